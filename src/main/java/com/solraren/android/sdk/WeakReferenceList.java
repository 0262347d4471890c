/*
 * Keeps elements in insertion order in a doubly linked list whose nodes hold each element only
 * through a WeakReference. append links new nodes at the tail. last, findFirst and findLast walk
 * from one end and skip any element that nodeFilter rejects, which by default means one already
 * collected. Nodes whose element was collected stay linked until clear2 empties the whole list.
 */
package com.solraren.android.sdk;

import java.lang.ref.WeakReference;

public class WeakReferenceList<E> {

    public WeakNode<E> head;

    public WeakNode<E> tail;
    /**
     * The default filter rejects null, so cleared references are skipped; the field is public and
     * can be replaced.
     */
    public Filter<E> nodeFilter = new Filter<E>() {
        @Override
        public boolean accept(E element) {
            return element != null;
        }
    };

    /**
     * Clears each reference and detaches each node before dropping head and tail; next is saved
     * first because unlink nulls it.
     */
    public void clear2() {
        WeakNode<E> node = head;
        while (node != null) {
            WeakNode<E> next = node.next;
            WeakNode.getReference(node).clear();
                unlink(node);
            node = next;
        }
        head = null;
        tail = null;
    }

    public final void unlink(WeakNode<E> node) {
        node.previous = null;
        node.next = null;
    }

    public void add(E element) {
        append(element);
    }

    public void append(E element) {
        // With an empty list (tail null), the new node becomes both head and tail.
        WeakNode<E> tmp = tail;
        WeakNode<E> node = new WeakNode<E>(element);
        tail = node;
        if (tmp == null) {
            head = node;
        } else {
            node.previous = tmp;
            tmp.next = node;
        }
    }

    public E last() {
        WeakNode<E> node = this.tail;
        // Example: with a, b and c appended and c collected, last returns b.
        for (; (node != null); node = node.previous) {
            E value = node.get();
            if (nodeFilter.accept(value)) {
                return value;
            }
        }
        return null;
    }

    // Direction 2 searches from the head, any other value from the tail.
    public E find(Filter<E> preferred, int direction) {
        if (direction == 2) {
            return findFirst(preferred);
        }
        return findLast(preferred);
    }

    public final E findFirst(Filter<E> preferred) {
        WeakNode<E> node = this.head;
        for (; (node != null); node = node.next) {
            E value = node.get();
            if (nodeFilter.accept(value) && preferred.accept(value)) {
                return value;
            }
        }
        return null;
    }

    public final E findLast(Filter<E> preferred) {
        WeakNode<E> node = this.tail;
        for (; (node != null); node = node.previous) {
            E value = node.get();
            if (nodeFilter.accept(value) && preferred.accept(value)) {
                return value;
            }
        }
        return null;
    }

    public static final class WeakNode<T> {

        public WeakNode<T> next;
        public WeakNode<T> previous;
        public final WeakReference<T> reference;

        public WeakNode(T value) {
            this.reference = new WeakReference<T>(value);
        }

        public static WeakReference getReference(WeakNode node) {
            return node.reference;
        }

        public T get() {
            return reference.get();
        }
    }
}
