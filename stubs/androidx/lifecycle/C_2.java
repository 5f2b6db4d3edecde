// Stands in for androidx.lifecycle's MediatorLiveData.Source (no plain jar serves it): b is its observer.
package androidx.lifecycle;

public class C_2 implements E_2 {
    public final E_2 b;

    // The source is observed by whoever plugs this entry into it, so only the observer is kept.
    public C_2(B_2 source, E_2 observer) {
        this.b = observer;
    }

    @Override
    public void onChanged(Object value) {
        b.onChanged(value);
    }
}
