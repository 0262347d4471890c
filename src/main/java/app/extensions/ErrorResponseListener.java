/*
 * Error listener that turns a failed request into one call to a two-argument callback. The
 * callback receives a parsed error body, or null, plus the original throwable. For an
 * HttpStatusException, the response body is mapped into clazz through JsonMapper. Any other
 * throwable yields null as the first argument. The Unit result serves as a flag that tells the two
 * paths apart.
 */
package app.extensions;

import app.net.request.ErrorListener;
import app.net.error.HttpStatusException;
import app.net.util.JsonMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponseListener implements ErrorListener {
    public final Function2 errorListener;
    public final Class clazz;

    public ErrorResponseListener(final Function2 errorListener, final Class clazz) {
        this.errorListener = errorListener;
        this.clazz = clazz;
    }

    @Override
    public final void onErrorResponse(final Throwable error) {
        final Class clazz = this.clazz;
        Intrinsics.checkNotNullParameter(errorListener, "$errorListener");
        Intrinsics.checkNotNullParameter(clazz, "$clazz");
        HttpStatusException ex;
        // Only HTTP status failures carry a response body, so every other throwable skips parsing.
        if (error instanceof HttpStatusException) {
            ex = (HttpStatusException)error;
        }
        else {
            ex = null;
        }
        // result stays null only on the non HTTP path, so exactly one invocation happens per error.
        Unit result;
        if (ex == null) {
            result = null;
        }
        else {
            // Parse the error body into the requested type
            final Object object = JsonMapper.object(ex.getResponseBody(), clazz);
            Intrinsics.checkNotNullExpressionValue(error, "error");
            // Example: a status error whose body maps to clazz gives invoke(parsedBody, error),
            // while a timeout or I/O failure gives invoke(null, error).
            errorListener.invoke(object, error);
            result = Unit.INSTANCE;
        }
        if (result == null) {
            // A null error throws here rather than reaching the callback.
            Intrinsics.checkNotNullExpressionValue(error, "error");
            errorListener.invoke(null, error);
        }
    }
}
