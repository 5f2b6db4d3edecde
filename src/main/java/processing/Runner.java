/*
 * Callback contract for work run after a result arrives.
 */
package processing;

/**
 * Work to run once a result has arrived.
 */
public interface Runner {
    void run();
}
