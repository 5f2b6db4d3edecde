package async;

/**
 * Where a call that may suspend resumes once its result is ready.
 */
public interface Resumption {
}
