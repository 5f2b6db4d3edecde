// Stands in for androidx.lifecycle's Observer (no plain jar serves it).
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
