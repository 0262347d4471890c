package location.internal;

public final class ImmutableArrayList<E> extends ImmutableCollection<E> {
    public static final ImmutableCollection<Object> EMPTY =
            new ImmutableArrayList<Object>(new Object[0], 0);
    public final transient Object[] elements;

    public final transient int size;

    public ImmutableArrayList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    // Copies into dst starting at offset; returns the index just past the last copied element.
    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        System.arraycopy(elements, 0, dst, offset, size);
        return offset + size;
    }

    @Override
    public E get(int index) {
        Indexes.checkIndex(index, size, "index");
        return (E) elements[index];
    }

    // The backing array; this list's elements occupy [internalArrayStart(), internalArrayEnd()).
    @Override
    public Object[] internalArray() {
        return elements;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public int internalArrayEnd() {
        return size;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int size() {
        return size;
    }
}
