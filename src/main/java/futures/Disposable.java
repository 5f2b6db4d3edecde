/*
 * A callback that receives a throwable reported to it.
 */
package futures;

public interface Disposable {
    void onError(Throwable throwable);
}
