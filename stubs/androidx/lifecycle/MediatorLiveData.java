// Stands in for androidx.lifecycle's MediatorLiveData, of which only its Source is used (no plain jar serves it).
package androidx.lifecycle;

public final class MediatorLiveData {
    /**
     * A source's entry: the observer that the source's values are handed to.
     */
    public static class Source implements Observer {
        public final Observer observer;

        // The source is observed by whoever plugs this entry into it, so only the observer is kept.
        public Source(LiveData source, Observer observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(Object value) {
            observer.onChanged(value);
        }
    }
}
