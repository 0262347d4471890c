/*
 * Presents a standard java.util.stream.Collector as the m1 interface. Each accessor asks the held
 * collector for its component at call time and converts it on the way out, so nothing is cached
 * between calls.
 */
package j$;

import j$.util.function.BiConsumer;
import j$.util.function.Function;
import j$.util.stream.m1;

import java.util.Set;
import java.util.stream.Collector;

public final class H0 implements m1 {

    final Collector a;

    private H0(Collector collector) {
        this.a = collector;
    }

    public static m1 a(Collector collector) {
        if (collector == null) {
            return null;
        } else if (collector instanceof I0) {
            return ((I0) collector).a;
        } else {
            return new H0(collector);
        }
    }

    @Override // j$.util.stream.m1
    public j$.util.function.J supplier() {
        return x0.a(this.a.supplier());
    }

    @Override // j$.util.stream.m1
    public BiConsumer accumulator() {
        return q_2.b(this.a.accumulator());
    }

    @Override // j$.util.stream.m1
    public j$.util.function.n_2 combiner() {
        return t.b(this.a.combiner());
    }

    /**
     * The Set is passed through with no conversion, so both views share one instance.
     */
    @Override // j$.util.stream.m1
    public Set characteristics() {
        return this.a.characteristics();
    }

    @Override // j$.util.stream.m1
    public Function finisher() {
        return $r8$wrapper$java$util$function$Function$_V_WRP.convert(this.a.finisher());
    }
}
