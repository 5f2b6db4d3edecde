// Stands in for androidx.lifecycle's MutableLiveData (no plain jar serves it).
package androidx.lifecycle;

public class MutableLiveData extends LiveData {
    public Object getValue() {
        return value == NOT_SET ? null : value;
    }
}
