// Stands in for androidx.lifecycle's Observer (no plain jar serves it).
package androidx.lifecycle;

public interface E_2 {
    void onChanged(Object value);
}
