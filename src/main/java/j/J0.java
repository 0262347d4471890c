/*
 * Presents a java.util.stream.DoubleStream as the s1 interface. Intermediate calls forward to the
 * held stream and wrap the returned stream through m0, or through L0.m0, N0.m0 or P0.m0 when the
 * element type changes. Lambdas passed in are converted by per-type helpers first. Optional
 * results go through j$.time.a.p. A standard stream can be operated on only once, so after any
 * intermediate or terminal call a J0 must not be reused.
 */
package j$;

import j$.util.OptionalDouble;
import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.stream.C1;
import j$.util.stream.H1;
import j$.util.stream.Stream;
import j$.util.stream.l1;
import j$.util.stream.s1;

import java.util.Iterator;
import java.util.stream.DoubleStream;

public final class J0 implements s1 {

    /**
     * The held stream is never replaced, so one J0 always refers to one stream.
     */
    final DoubleStream a_4;

    private J0(DoubleStream stream) {
        this.a_4 = stream;
    }

    /**
     * Only a non-null stream that is not a K0 gets a new J0. A K0 yields its a_4 directly, which
     * keeps round trips from nesting wrappers.
     */
    public static s1 m0(DoubleStream stream) {
        if (stream == null) {
            return null;
        } else if (stream instanceof K0) {
            return ((K0) stream).a_4;
        } else {
            return new J0(stream);
        }
    }

    @Override // j$.util.stream.l1
    public void close() {
        this.a_4.close();
    }

    @Override // j$.util.stream.l1
    public boolean isParallel() {
        return this.a_4.isParallel();
    }

    @Override // j$.util.stream.l1
    public Iterator iterator_2() {
        return this.a_4.iterator();
    }

    /**
     * Both this method and iterator_2 call iterator() on the held stream, which is terminal, so
     * only one of them can be used per J0.
     */
    @Override // j$.util.stream.s1
    public j$.util.p_2.a iterator() {
        return a.a(this.a_4.iterator());
    }

    @Override // j$.util.stream.l1
    public Spliterator spliterator() {
        return g_2.a(this.a_4.spliterator());
    }

    /**
     * Differs from spliterator only in the converter, i_2.a, and in the return type. Either call
     * consumes the held stream.
     */
    @Override // j$.util.stream.s1
    public Spliterator.a spliterator_2() {
        return i_2.a(this.a_4.spliterator());
    }

    /**
     * l1 methods must return l1, so they wrap through F0.m0 and the result exposes only the base
     * operations. Call parallel or sequential below to keep the s1 operations.
     */
    @Override // j$.util.stream.l1
    public l1 onClose(Runnable closeHandler) {
        return F0.m0(this.a_4.onClose(closeHandler));
    }

    @Override // j$.util.stream.l1
    public l1 parallel_2() {
        return F0.m0(this.a_4.parallel());
    }

    /**
     * Returns an s1 through m0, whereas sequential_2 returns the same stream in its l1 view.
     */
    @Override // j$.util.stream.s1
    public s1 sequential() {
        return m0(this.a_4.sequential());
    }

    @Override // j$.util.stream.l1
    public l1 sequential_2() {
        return F0.m0(this.a_4.sequential());
    }

    @Override // j$.util.stream.s1
    public s1 parallel() {
        return m0(this.a_4.parallel());
    }

    @Override // j$.util.stream.l1
    public l1 unordered() {
        return F0.m0(this.a_4.unordered());
    }

    /**
     * The mapper's field a goes straight to mapToInt with no converter. A null mapper becomes a
     * null argument rather than being rejected here.
     */
    @Override // j$.util.stream.s1
    public C1 o(F mapper) {
        return L0.m0(this.a_4.mapToInt(mapper == null ? null : mapper.a));
    }

    @Override // j$.util.stream.s1
    public s1 t(j$.util.function.s predicate) {
        return m0(this.a_4.filter(E.a(predicate)));
    }

    @Override // j$.util.stream.s1
    public s1 H(j$.util.function.u mapper) {
        return m0(this.a_4.map(K.a(mapper)));
    }

    @Override // j$.util.stream.s1
    public Stream boxed() {
        return P0.m0(this.a_4.boxed());
    }

    /**
     * limit(2) on 1.0, 2.0, 3.0 leaves 1.0, 2.0. DoubleStream.limit throws
     * IllegalArgumentException for a negative maxSize.
     */
    @Override // j$.util.stream.s1
    public s1 limit(long maxSize) {
        return m0(this.a_4.limit(maxSize));
    }

    /**
     * Skipping more than the stream holds gives an empty stream, not an error. For example,
     * skip(5) on three elements leaves none.
     */
    @Override // j$.util.stream.s1
    public s1 skip(long n) {
        return m0(this.a_4.skip(n));
    }

    /**
     * The action runs only when a later terminal operation pulls elements through, not when d is
     * called.
     */
    @Override // j$.util.stream.s1
    public s1 d(j$.util.function.q_2 action) {
        return m0(this.a_4.peek(A.a(action)));
    }

    /**
     * Reduction without an identity: an empty stream gives an empty optional, and a single element
     * 4.0 gives 4.0 without op being called.
     */
    @Override // j$.util.stream.s1
    public OptionalDouble C(j$.util.function.p_2 op) {
        return j$.time.a.p(this.a_4.reduce(y.a(op)));
    }

    /**
     * If any element is NaN the result is NaN. An empty stream gives an empty optional.
     */
    @Override // j$.util.stream.s1
    public OptionalDouble min() {
        return j$.time.a.p(this.a_4.min());
    }

    @Override // j$.util.stream.s1
    public OptionalDouble max() {
        return j$.time.a.p(this.a_4.max());
    }

    @Override // j$.util.stream.s1
    public H1 v(j$.util.function.t mapper) {
        return N0.m0(this.a_4.mapToLong(I.a(mapper)));
    }

    /**
     * Equality follows Double.compare, so 0.0 and -0.0 stay separate and repeated NaN values
     * collapse into one.
     */
    @Override // j$.util.stream.s1
    public s1 distinct() {
        return m0(this.a_4.distinct());
    }

    @Override // j$.util.stream.s1
    public s1 sorted() {
        return m0(this.a_4.sorted());
    }

    @Override // j$.util.stream.s1
    public s1 u(j$.util.function.r mapper) {
        return m0(this.a_4.flatMap(C.a(mapper)));
    }

    /**
     * Keeps encounter order even on a parallel stream, unlike l below, which uses forEach.
     */
    @Override // j$.util.stream.s1
    public void k0(j$.util.function.q_2 action) {
        this.a_4.forEachOrdered(A.a(action));
    }

    /**
     * Floating-point addition: a parallel run may group the additions differently, so the last
     * bits of the result can vary between runs.
     */
    @Override // j$.util.stream.s1
    public double sum() {
        return this.a_4.sum();
    }

    /**
     * An empty stream gives an empty optional. The values 1.0 and 2.0 give 1.5.
     */
    @Override // j$.util.stream.s1
    public OptionalDouble average() {
        return j$.time.a.p(this.a_4.average());
    }

    @Override // j$.util.stream.s1
    public j$.util.l_2 summaryStatistics() {
        // The held stream's summaryStatistics runs first and consumes it. The next line then
        // always throws an Error, so this method never returns a value.
        this.a_4.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.DoubleSummaryStatistics");
    }

    /**
     * Short-circuits at the first match. On an empty stream W returns false, while O and J both
     * return true.
     */
    @Override // j$.util.stream.s1
    public boolean W(j$.util.function.s predicate) {
        return this.a_4.anyMatch(E.a(predicate));
    }

    @Override // j$.util.stream.s1
    public boolean O(j$.util.function.s predicate) {
        return this.a_4.allMatch(E.a(predicate));
    }

    @Override // j$.util.stream.s1
    public boolean J(j$.util.function.s predicate) {
        return this.a_4.noneMatch(E.a(predicate));
    }

    /**
     * findFirst respects encounter order, while findAny may return any element on a parallel
     * stream.
     */
    @Override // j$.util.stream.s1
    public OptionalDouble findFirst() {
        return j$.time.a.p(this.a_4.findFirst());
    }

    @Override // j$.util.stream.s1
    public OptionalDouble findAny() {
        return j$.time.a.p(this.a_4.findAny());
    }

    @Override // j$.util.stream.s1
    public Stream I(j$.util.function.r mapper) {
        return P0.m0(this.a_4.mapToObj(C.a(mapper)));
    }

    @Override // j$.util.stream.s1
    public void l(j$.util.function.q_2 action) {
        this.a_4.forEach(A.a(action));
    }

    @Override // j$.util.stream.s1
    public double[] toArray() {
        return this.a_4.toArray();
    }

    /**
     * An empty stream returns identity unchanged. With an adding op, G(0.0, op) on 1.5 and 2.5
     * gives 4.0.
     */
    @Override // j$.util.stream.s1
    public double G(double identity, j$.util.function.p_2 op) {
        return this.a_4.reduce(identity, y.a(op));
    }

    @Override // j$.util.stream.s1
    public long count() {
        return this.a_4.count();
    }

    /**
     * Mutable reduction: the supplier makes a container, the accumulator folds each double into
     * it, and in parallel runs the combiner merges containers. Each of the three is converted
     * before the call.
     */
    @Override // j$.util.stream.s1
    public Object D(j$.util.function.J supplier, j$.util.function.G accumulator, BiConsumer combiner) {
        return this.a_4.collect(y0.a(supplier), q0.a(accumulator), r.a(combiner));
    }
}
