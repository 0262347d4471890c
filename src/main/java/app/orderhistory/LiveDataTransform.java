package app.orderhistory;

import kotlin.jvm.functions.Function1;

/**
 * Adapter that runs a stored Kotlin function as a LiveData mapping step.
 */
public final class LiveDataTransform implements d.c.a.c.a {
    public final k.q0.j_2 function;

    public LiveDataTransform(k.q0.j_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // The stored function is used as a Function1; a value of another type fails the cast.
        Function1 function = this.function;
        return function.invoke(obj);
    }
}
