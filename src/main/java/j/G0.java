/*
 * Mirror of F0: presents an l1 as a standard java.util.stream.BaseStream. close, isParallel and
 * iterator are forwarded directly, and every call that returns a stream is re-wrapped through m0.
 * Spliterators go through h_2.a because l1 returns a j$.util.Spliterator while BaseStream needs a
 * java.util.Spliterator.
 */
package j$;

import j$.util.stream.l1;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.stream.BaseStream;

public final class G0 implements BaseStream {

    final l1 a;

    private G0(l1 stream) {
        a = stream;
    }

    public static BaseStream m0(l1 stream) {
        if (stream == null) {
            return null;
        } else if (stream instanceof F0) {
            return ((F0) stream).a;
        } else {
            return new G0(stream);
        }
    }

    @Override // java.util.stream.BaseStream
    public void close() {
        a.close();
    }

    @Override // java.util.stream.BaseStream
    public boolean isParallel() {
        return a.isParallel();
    }

    /**
     * On the l1 side the plain Iterator comes from iterator_2. The s1, C1 and H1 implementations
     * keep the name iterator for their primitive iterators.
     */
    @Override // java.util.stream.BaseStream
    public Iterator iterator() {
        return a.iterator_2();
    }

    @Override // java.util.stream.BaseStream
    public BaseStream onClose(Runnable closeHandler) {
        return m0(a.onClose(closeHandler));
    }

    @Override // java.util.stream.BaseStream
    public BaseStream parallel() {
        return m0(a.parallel_2());
    }

    @Override // java.util.stream.BaseStream
    public BaseStream sequential() {
        return m0(a.sequential_2());
    }

    @Override // java.util.stream.BaseStream
    public Spliterator spliterator() {
        return h_2.a(a.spliterator());
    }

    @Override // java.util.stream.BaseStream
    public BaseStream unordered() {
        return m0(a.unordered());
    }
}
