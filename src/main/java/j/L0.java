/*
 * Presents a java.util.stream.IntStream as the C1 interface, following the same shape as J0 and
 * N0. Each call forwards to the held stream. Results that are still int streams are wrapped
 * through m0, and those that change element type are wrapped through J0.m0, N0.m0 or P0.m0.
 * Callbacks are converted by helpers such as U.a, P.a and N.a before they reach the stream. The
 * held stream can be operated on once only, so an L0 is spent after its first intermediate or
 * terminal call.
 */
package j$;

import j$.util.OptionalDouble;
import j$.util.OptionalInt;
import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.stream.C1;
import j$.util.stream.H1;
import j$.util.stream.Stream;
import j$.util.stream.l1;
import j$.util.stream.s1;

import java.util.Iterator;
import java.util.stream.IntStream;

public final class L0 implements C1 {

    final IntStream a_4;

    private L0(IntStream stream) {
        this.a_4 = stream;
    }

    /**
     * A non-null stream that is not an M0 gets a fresh L0. An M0 returns its a_4 directly, so
     * converting back and forth does not nest wrappers.
     */
    public static C1 m0(IntStream stream) {
        if (stream == null) {
            return null;
        } else if (stream instanceof M0) {
            return ((M0) stream).a_4;
        } else {
            return new L0(stream);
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
     * Declared by l1, so the result is wrapped through F0.m0 and offers only base operations.
     * parallel and sequential below keep the C1 operations.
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
     * Returns a C1 through m0, while sequential_2 returns the same underlying stream seen as an
     * l1.
     */
    @Override // j$.util.stream.C1
    public C1 sequential() {
        return m0(this.a_4.sequential());
    }

    @Override // j$.util.stream.l1
    public l1 sequential_2() {
        return F0.m0(this.a_4.sequential());
    }

    @Override // j$.util.stream.C1
    public C1 parallel() {
        return m0(this.a_4.parallel());
    }

    @Override // j$.util.stream.l1
    public l1 unordered() {
        return F0.m0(this.a_4.unordered());
    }

    /**
     * Keeps the elements for which the predicate holds, so filtering 1, 2, 3, 4 for even values
     * leaves 2, 4.
     */
    @Override // j$.util.stream.C1
    public C1 X(j$.util.function.y predicate) {
        return m0(this.a_4.filter(U.a(predicate)));
    }

    @Override // j$.util.stream.C1
    public C1 y(j$.util.function.A mapper) {
        return m0(this.a_4.map(a0.a(mapper)));
    }

    @Override // j$.util.stream.C1
    public Stream F(j$.util.function.x mapper) {
        return P0.m0(this.a_4.mapToObj(j$.S.a(mapper)));
    }

    /**
     * The mapper's field a is passed straight to mapToDouble with no helper. A null mapper is
     * passed on as null.
     */
    @Override // j$.util.stream.C1
    public s1 i0(V mapper) {
        return J0.m0(this.a_4.mapToDouble(mapper == null ? null : mapper.a));
    }

    @Override // j$.util.stream.C1
    public Stream boxed() {
        return P0.m0(this.a_4.boxed());
    }

    /**
     * Negative maxSize makes IntStream.limit throw IllegalArgumentException. limit(0) gives an
     * empty stream.
     */
    @Override // j$.util.stream.C1
    public C1 limit(long maxSize) {
        return m0(this.a_4.limit(maxSize));
    }

    /**
     * Skipping past the end yields an empty stream, not an error.
     */
    @Override // j$.util.stream.C1
    public C1 skip(long n) {
        return m0(this.a_4.skip(n));
    }

    /**
     * The action only runs when a later terminal operation draws elements.
     */
    @Override // j$.util.stream.C1
    public C1 a0(j$.util.function.w action) {
        return m0(this.a_4.peek(P.a(action)));
    }

    /**
     * No identity: an empty stream gives an empty optional, and a lone element is returned without
     * op being applied.
     */
    @Override // j$.util.stream.C1
    public OptionalInt Z(j$.util.function.v op) {
        return j$.time.a.q(this.a_4.reduce(N.a(op)));
    }

    @Override // j$.util.stream.C1
    public OptionalInt min() {
        return j$.time.a.q(this.a_4.min());
    }

    @Override // j$.util.stream.C1
    public OptionalInt max() {
        return j$.time.a.q(this.a_4.max());
    }

    @Override // j$.util.stream.C1
    public H1 h(j$.util.function.z mapper) {
        return N0.m0(this.a_4.mapToLong(Y.a(mapper)));
    }

    /**
     * Each int widens exactly, since every int fits in a double, so 7 becomes 7.0.
     */
    @Override // j$.util.stream.C1
    public s1 asDoubleStream() {
        return J0.m0(this.a_4.asDoubleStream());
    }

    /**
     * Widens each value without loss, so -3 becomes -3L.
     */
    @Override // j$.util.stream.C1
    public H1 asLongStream() {
        return N0.m0(this.a_4.asLongStream());
    }

    @Override // j$.util.stream.C1
    public C1 distinct() {
        return m0(this.a_4.distinct());
    }

    /**
     * Ascending numeric order, so 3, -1, 2 becomes -1, 2, 3.
     */
    @Override // j$.util.stream.C1
    public C1 sorted() {
        return m0(this.a_4.sorted());
    }

    /**
     * Calls iterator() on the held stream, as iterator_2 does. That is a terminal step, so only
     * one of the two can be used per L0.
     */
    @Override // j$.util.stream.C1
    public j$.util.p_2.b_2 iterator() {
        return c_2.a(this.a_4.iterator());
    }

    @Override // j$.util.stream.l1
    public Spliterator spliterator() {
        return g_2.a(this.a_4.spliterator());
    }

    /**
     * Uses k_2.a instead of g_2.a. Like spliterator, it consumes the held stream.
     */
    @Override // j$.util.stream.C1
    public Spliterator.b_2 spliterator_2() {
        return k_2.a(this.a_4.spliterator());
    }

    /**
     * Keeps encounter order on parallel streams, whereas Q uses forEach and does not.
     */
    @Override // j$.util.stream.C1
    public void E(j$.util.function.w action) {
        this.a_4.forEachOrdered(P.a(action));
    }

    @Override // j$.util.stream.C1
    public int[] toArray() {
        return this.a_4.toArray();
    }

    /**
     * An empty stream returns identity, and each element is combined in through op.
     */
    @Override // j$.util.stream.C1
    public int K(int identity, j$.util.function.v op) {
        return this.a_4.reduce(identity, N.a(op));
    }

    /**
     * The result is an int and overflows silently, so Integer.MAX_VALUE and 1 sum to
     * Integer.MIN_VALUE. Convert with asLongStream first when totals may exceed the int range.
     */
    @Override // j$.util.stream.C1
    public int sum() {
        return this.a_4.sum();
    }

    /**
     * Empty gives an empty optional. 1 and 2 give 1.5.
     */
    @Override // j$.util.stream.C1
    public OptionalDouble average() {
        return j$.time.a.p(this.a_4.average());
    }

    @Override // j$.util.stream.C1
    public j$.util.m_2 summaryStatistics() {
        // The terminal summaryStatistics consumes the stream, and then an Error is always thrown,
        // so no value is ever returned.
        this.a_4.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.IntSummaryStatistics");
    }

    /**
     * Short-circuits on the first match. For an empty stream b is false, while L and R are true.
     */
    @Override // j$.util.stream.C1
    public boolean b(j$.util.function.y predicate) {
        return this.a_4.anyMatch(U.a(predicate));
    }

    @Override // j$.util.stream.C1
    public boolean L(j$.util.function.y predicate) {
        return this.a_4.allMatch(U.a(predicate));
    }

    @Override // j$.util.stream.C1
    public boolean R(j$.util.function.y predicate) {
        return this.a_4.noneMatch(U.a(predicate));
    }

    /**
     * Keeps encounter order. findAny below may pick any element when run in parallel.
     */
    @Override // j$.util.stream.C1
    public OptionalInt findFirst() {
        return j$.time.a.q(this.a_4.findFirst());
    }

    @Override // j$.util.stream.C1
    public OptionalInt findAny() {
        return j$.time.a.q(this.a_4.findAny());
    }

    /**
     * Each int maps to an IntStream whose elements are spliced in place, so mapping 2 to 2, 2 and
     * 3 to nothing turns 2, 3 into 2, 2.
     */
    @Override // j$.util.stream.C1
    public C1 M(j$.util.function.x mapper) {
        return m0(this.a_4.flatMap(j$.S.a(mapper)));
    }

    @Override // j$.util.stream.C1
    public void Q(j$.util.function.w action) {
        this.a_4.forEach(P.a(action));
    }

    @Override // j$.util.stream.C1
    public long count() {
        return this.a_4.count();
    }

    /**
     * Mutable reduction with a converted supplier, accumulator and combiner. The combiner merges
     * partial containers in parallel runs.
     */
    @Override // j$.util.stream.C1
    public Object j0(j$.util.function.J supplier, j$.util.function.H accumulator, BiConsumer combiner) {
        return this.a_4.collect(y0.a(supplier), s0.a(accumulator), r.a(combiner));
    }
}
