/*
 * Presents a j$.util.function.q_2 as a standard DoubleConsumer that forwards accept to it. The
 * constructor is private, so instances come only from the factory a.
 */
package j$;

import java.util.function.DoubleConsumer;

public final class A implements DoubleConsumer {

    final j$.util.function.q_2 a;

    private A(j$.util.function.q_2 function) {
        this.a = function;
    }

    public static DoubleConsumer a(j$.util.function.q_2 function) {
        if (function == null) {
            return null;
        } else if (function instanceof z) {
            return ((z) function).a;
        } else {
            return new A(function);
        }
    }

    @Override // java.util.function.DoubleConsumer
    public void accept(double value) {
        this.a.accept(value);
    }

    @Override // java.util.function.DoubleConsumer
    public DoubleConsumer andThen(DoubleConsumer after) {
        // The composition is done on the q_2 side through k, with after converted by z.b. The
        // result then goes back through a, so it is unwrapped or wrapped like any other value.
        return a(this.a.k(z.b(after)));
    }
}
