/*
 * Presents a java.util.stream.LongStream as the H1 interface. Calls forward to the held stream,
 * long results are wrapped through m0, and type-changing results go through J0.m0, L0.m0 or P0.m0.
 * Callbacks are converted by helpers such as i0.a, o0.a and c0.a, and optional results go through
 * j$.time.a.r or j$.time.a.p. Since the held stream can be operated on only once, an N0 is spent
 * after any intermediate or terminal call and must not be reused.
 */
package j$;

import j$.util.OptionalDouble;
import j$.util.OptionalLong;
import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.stream.C1;
import j$.util.stream.H1;
import j$.util.stream.Stream;
import j$.util.stream.l1;
import j$.util.stream.s1;

import java.util.Iterator;
import java.util.stream.LongStream;

public final class N0 implements H1 {

    final LongStream a_4;

    private N0(LongStream stream) {
        this.a_4 = stream;
    }

    /**
     * A non-null stream that is not an O0 is wrapped anew. An O0 gives back its a_4, so round
     * trips do not stack wrappers.
     */
    public static H1 m0(LongStream stream) {
        if (stream == null) {
            return null;
        } else if (stream instanceof O0) {
            return ((O0) stream).a_4;
        } else {
            return new N0(stream);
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
     * Calls the terminal iterator() of the held stream, as iterator_2 does, so only one iterator
     * can be obtained per N0.
     */
    @Override // j$.util.stream.H1
    public j$.util.p_2.c_2 iterator() {
        return e_2.a(this.a_4.iterator());
    }

    @Override // j$.util.stream.l1
    public Spliterator spliterator() {
        return g_2.a(this.a_4.spliterator());
    }

    /**
     * Converts with m_2.a rather than g_2.a. Like spliterator, it consumes the held stream.
     */
    @Override // j$.util.stream.H1
    public Spliterator.c_2 spliterator_2() {
        return m_2.a(this.a_4.spliterator());
    }

    /**
     * l1 methods return l1, so results go through F0.m0 and lose the H1 operations. Use parallel
     * or sequential below to keep them.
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
     * Returns an H1 through m0, while sequential_2 gives the l1 view of the same stream.
     */
    @Override // j$.util.stream.H1
    public H1 sequential() {
        return m0(this.a_4.sequential());
    }

    @Override // j$.util.stream.l1
    public l1 sequential_2() {
        return F0.m0(this.a_4.sequential());
    }

    @Override // j$.util.stream.H1
    public H1 parallel() {
        return m0(this.a_4.parallel());
    }

    @Override // j$.util.stream.l1
    public l1 unordered() {
        return F0.m0(this.a_4.unordered());
    }

    /**
     * Only elements passing the predicate remain, so filtering 5, 10, 15 for values above 7 leaves
     * 10, 15.
     */
    @Override // j$.util.stream.H1
    public H1 g0(j$.util.function.E predicate) {
        return m0(this.a_4.filter(i0.a(predicate)));
    }

    @Override // j$.util.stream.H1
    public H1 x(j$.util.function.F mapper) {
        return m0(this.a_4.map(o0.a(mapper)));
    }

    @Override // j$.util.stream.H1
    public Stream N(j$.util.function.D mapper) {
        return P0.m0(this.a_4.mapToObj(g0.a(mapper)));
    }

    /**
     * The mapper's field a is handed to mapToDouble directly. A null mapper becomes a null
     * argument.
     */
    @Override // j$.util.stream.H1
    public s1 j(j0 mapper) {
        return J0.m0(this.a_4.mapToDouble(mapper == null ? null : mapper.a));
    }

    /**
     * A negative maxSize makes LongStream.limit throw IllegalArgumentException.
     */
    @Override // j$.util.stream.H1
    public H1 limit(long maxSize) {
        return m0(this.a_4.limit(maxSize));
    }

    /**
     * Skipping more elements than exist leaves an empty stream.
     */
    @Override // j$.util.stream.H1
    public H1 skip(long n) {
        return m0(this.a_4.skip(n));
    }

    /**
     * The action runs only once a later terminal operation pulls elements through.
     */
    @Override // j$.util.stream.H1
    public H1 q(j$.util.function.C action) {
        return m0(this.a_4.peek(e0.a(action)));
    }

    /**
     * An empty stream returns identity. Otherwise each element is folded in through op.
     */
    @Override // j$.util.stream.H1
    public long A(long identity, j$.util.function.B op) {
        return this.a_4.reduce(identity, c0.a(op));
    }

    /**
     * Without an identity, an empty stream gives an empty optional and a lone element is returned
     * unchanged.
     */
    @Override // j$.util.stream.H1
    public OptionalLong i(j$.util.function.B op) {
        return j$.time.a.r(this.a_4.reduce(c0.a(op)));
    }

    @Override // j$.util.stream.H1
    public OptionalLong min() {
        return j$.time.a.r(this.a_4.min());
    }

    @Override // j$.util.stream.H1
    public OptionalLong max() {
        return j$.time.a.r(this.a_4.max());
    }

    /**
     * Like j, this passes mapper.a straight through, or null when mapper is null.
     */
    @Override // j$.util.stream.H1
    public C1 w(l0 mapper) {
        return L0.m0(this.a_4.mapToInt(mapper == null ? null : mapper.a));
    }

    @Override // j$.util.stream.H1
    public H1 distinct() {
        return m0(this.a_4.distinct());
    }

    /**
     * Ascending order, so 9, -4, 0 becomes -4, 0, 9.
     */
    @Override // j$.util.stream.H1
    public H1 sorted() {
        return m0(this.a_4.sorted());
    }

    @Override // j$.util.stream.H1
    public H1 r(j$.util.function.D mapper) {
        return m0(this.a_4.flatMap(g0.a(mapper)));
    }

    /**
     * Keeps encounter order on parallel streams, unlike f, which uses forEach.
     */
    @Override // j$.util.stream.H1
    public void Y(j$.util.function.C action) {
        this.a_4.forEachOrdered(e0.a(action));
    }

    /**
     * long overflow wraps silently, so Long.MAX_VALUE and 1 sum to Long.MIN_VALUE.
     */
    @Override // j$.util.stream.H1
    public long sum() {
        return this.a_4.sum();
    }

    @Override // j$.util.stream.H1
    public long[] toArray() {
        return this.a_4.toArray();
    }

    /**
     * Empty gives an empty optional. 2 and 3 give 2.5.
     */
    @Override // j$.util.stream.H1
    public OptionalDouble average() {
        return j$.time.a.p(this.a_4.average());
    }

    @Override // j$.util.stream.H1
    public j$.util.n_2 summaryStatistics() {
        // summaryStatistics consumes the stream, and then an Error is always thrown, so this
        // method never returns normally.
        this.a_4.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.LongSummaryStatistics");
    }

    /**
     * Short-circuits on the first match. An empty stream makes b0 false but f0 and c true.
     */
    @Override // j$.util.stream.H1
    public boolean b0(j$.util.function.E predicate) {
        return this.a_4.anyMatch(i0.a(predicate));
    }

    @Override // j$.util.stream.H1
    public boolean f0(j$.util.function.E predicate) {
        return this.a_4.allMatch(i0.a(predicate));
    }

    @Override // j$.util.stream.H1
    public boolean c(j$.util.function.E predicate) {
        return this.a_4.noneMatch(i0.a(predicate));
    }

    /**
     * Honors encounter order, while findAny may return any element in parallel runs.
     */
    @Override // j$.util.stream.H1
    public OptionalLong findFirst() {
        return j$.time.a.r(this.a_4.findFirst());
    }

    @Override // j$.util.stream.H1
    public OptionalLong findAny() {
        return j$.time.a.r(this.a_4.findAny());
    }

    /**
     * Longs beyond 2^53 in magnitude may round, so 9007199254740993L becomes 9007199254740992.0.
     */
    @Override // j$.util.stream.H1
    public s1 asDoubleStream() {
        return J0.m0(this.a_4.asDoubleStream());
    }

    @Override // j$.util.stream.H1
    public Stream boxed() {
        return P0.m0(this.a_4.boxed());
    }

    @Override // j$.util.stream.H1
    public void f(j$.util.function.C action) {
        this.a_4.forEach(e0.a(action));
    }

    @Override // j$.util.stream.H1
    public long count() {
        return this.a_4.count();
    }

    /**
     * Mutable reduction: the converted supplier, accumulator and combiner build, fill and, in
     * parallel runs, merge result containers.
     */
    @Override // j$.util.stream.H1
    public Object d0(j$.util.function.J supplier, j$.util.function.I accumulator, BiConsumer combiner) {
        return this.a_4.collect(y0.a(supplier), u0.a(accumulator), r.a(combiner));
    }
}
