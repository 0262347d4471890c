/*
 * Presents a standard BaseStream as the l1 interface. Every call is forwarded to the held stream,
 * and calls that return a stream pass their result back through m0, so a chain of calls stays
 * wrapped. m0 here and G0.m0 undo each other, which stops wrappers from nesting when values cross
 * between the two interfaces.
 */
package j$;

import j$.util.Spliterator;
import j$.util.stream.l1;

import java.util.Iterator;
import java.util.stream.BaseStream;

public final class F0 implements l1 {

    final BaseStream a;

    private F0(BaseStream stream) {
        a = stream;
    }

    public static l1 m0(BaseStream stream) {
        if (stream == null) {
            return null;
        } else if (stream instanceof G0) {
            return ((G0) stream).a;
        } else {
            return new F0(stream);
        }
    }

    @Override // j$.util.stream.l1
    public void close() {
        a.close();
    }

    @Override // j$.util.stream.l1
    public boolean isParallel() {
        return a.isParallel();
    }

    @Override // j$.util.stream.l1
    public Iterator iterator_2() {
        return a.iterator();
    }

    @Override // j$.util.stream.l1
    public l1 onClose(Runnable closeHandler) {
        return m0(a.onClose(closeHandler));
    }

    @Override // j$.util.stream.l1
    public l1 parallel_2() {
        return m0(a.parallel());
    }

    @Override // j$.util.stream.l1
    public l1 sequential_2() {
        return m0(a.sequential());
    }

    /**
     * The held stream yields a java.util.Spliterator, which g_2.a turns into the
     * j$.util.Spliterator that l1 declares.
     */
    @Override // j$.util.stream.l1
    public Spliterator spliterator() {
        return g_2.a(a.spliterator());
    }

    @Override // j$.util.stream.l1
    public l1 unordered() {
        return m0(a.unordered());
    }
}
