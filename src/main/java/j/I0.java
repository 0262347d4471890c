/*
 * Presents an m1 as a standard java.util.stream.Collector. Each accessor fetches the matching
 * component from the held m1 and converts it with its own helper before returning it. The factory
 * a is the only way to build an instance, and it unwraps an H0 so that a round trip returns the
 * original collector.
 */
package j$;

import j$.util.stream.m1;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

public final class I0 implements Collector {

    final m1 a;

    private I0(m1 collector) {
        this.a = collector;
    }

    public static Collector a(m1 collector) {
        if (collector == null) {
            return null;
        } else if (collector instanceof H0) {
            // An H0 wraps a Collector in field a, so that Collector is returned instead of a new
            // I0.
            return ((H0) collector).a;
        } else {
            return new I0(collector);
        }
    }

    @Override // java.util.stream.Collector
    public Supplier supplier() {
        return y0.a(this.a.supplier());
    }

    @Override // java.util.stream.Collector
    public BiConsumer accumulator() {
        return r.a(this.a.accumulator());
    }

    @Override // java.util.stream.Collector
    public BinaryOperator combiner() {
        return u.a(this.a.combiner());
    }

    /**
     * The same Set the m1 returns, with no copy or conversion.
     */
    @Override // java.util.stream.Collector
    public Set characteristics() {
        return this.a.characteristics();
    }

    @Override // java.util.stream.Collector
    public Function finisher() {
        return L.a(this.a.finisher());
    }
}
