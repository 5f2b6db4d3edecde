package base;

/**
 * Work run on a thread that waits for it.
 */
public interface Task extends Runnable {
}
