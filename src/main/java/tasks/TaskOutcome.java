/*
 * Three accessors describe one finished task: a success flag, a value and an exception.
 */
package tasks;

/**
 * A finished task: whether it succeeded, and its value or error.
 */
public interface TaskOutcome {
    boolean succeeded();

    Object value();

    Exception error();
}
