/*
 * One-method contract that answers a store request with a result.
 */
package store;

public interface DataSource {
    Object handleRequest(Request request);
}
