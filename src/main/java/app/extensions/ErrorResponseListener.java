package app.extensions;

import app.net.request.ErrorListener;
import app.net.error.HttpStatusException;
import app.net.util.JsonMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls the listener with the parsed error body and the original error, or with null and the error
 * when the error is not an HttpStatusException.
 */
public final class ErrorResponseListener implements ErrorListener {
    public final Function2 errorListener;
    public final Class clazz;

    public ErrorResponseListener(final Function2 errorListener, final Class clazz) {
        this.errorListener = errorListener;
        this.clazz = clazz;
    }

    @Override
    public final void onErrorResponse(final Throwable t) {
        final Function2 obj = this.errorListener;
        final Class clazz = this.clazz;
        Intrinsics.checkNotNullParameter(obj, "$errorListener");
        Intrinsics.checkNotNullParameter(clazz, "$clazz");
        HttpStatusException ex;
        if (t instanceof HttpStatusException) {
            ex = (HttpStatusException)t;
        }
        else {
            ex = null;
        }
        // a stays null only on the non HTTP path, so exactly one invocation happens per error.
        Unit a;
        if (ex == null) {
            a = null;
        }
        else {
            // Parse the error body into the requested type
            final Object object = JsonMapper.object(ex.getResponseBody(), clazz);
            Intrinsics.checkNotNullExpressionValue(t, "error");
            // Receives the parsed body and the original throwable, not the cast
            // HttpStatusException.
            obj.invoke(object, t);
            a = Unit.INSTANCE;
        }
        if (a == null) {
            Intrinsics.checkNotNullExpressionValue(t, "error");
            obj.invoke(null, t);
        }
    }
}
