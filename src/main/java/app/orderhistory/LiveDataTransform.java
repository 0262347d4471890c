/*
 * Adapts a Kotlin function reference to the androidx Function interface: apply casts it to
 * Function1 and returns its result for the input.
 */
package app.orderhistory;

import kotlin.jvm.functions.Function1;

public final class LiveDataTransform implements androidx.arch.core.util.Function {
    public final kotlin.reflect.KFunction function;

    public LiveDataTransform(kotlin.reflect.KFunction function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object input) {
        // A reference that is not a Function1 throws ClassCastException here.
        Function1 function = (Function1) this.function;
        return function.invoke(input);
    }
}
