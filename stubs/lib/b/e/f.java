package b.e;

import android.util.LongSparseArray;

/**
 * Stand-in for AndroidX's LongSparseArray: d get, g put, h size, f key at, i value at.
 */
public class f<E> extends LongSparseArray<E> {

    public f(int initialCapacity) {
        super(initialCapacity);
    }

    public E d(long key) {
        return get(key);
    }

    public void g(long key, E value) {
        put(key, value);
    }

    public int h() {
        return size();
    }

    public long f(int index) {
        return keyAt(index);
    }

    public E i(int index) {
        return valueAt(index);
    }
}
