// Stands in for androidx.lifecycle's MutableLiveData (no plain jar serves it): d is getValue.
package androidx.lifecycle;

public class D_2 extends B_2 {
    public Object d() {
        return value == NOT_SET ? null : value;
    }
}
