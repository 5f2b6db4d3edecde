package store;

/**
 * A request a store's data source answers.
 */
public class Request {
}
