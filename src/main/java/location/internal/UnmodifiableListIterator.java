/*
 * Extends the read-only iterator to ListIterator: set and add, like the inherited remove, always
 * throw UnsupportedOperationException, so subclasses supply only the navigation methods.
 */
package location.internal;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {


    @Override
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }
}
