package androidx.collection;

/**
 * Stand-in for AndroidX's LongSparseArray: the framework's LongSparseArray.
 */
public class LongSparseArray<E> extends android.util.LongSparseArray<E> {

    public LongSparseArray(int initialCapacity) {
        super(initialCapacity);
    }
}
