/*
 * Reports any request failure to the callback as a null result and drops the error, so the
 * callback must accept null.
 */
package app.checkout.callbacks;

import kotlin.jvm.functions.Function1;

import app.net.request.ErrorListener;

public final class ForwardNullErrorCallback implements ErrorListener
{

    public final Function1 callback;

    public ForwardNullErrorCallback(final Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error)
    {
        this.callback.invoke(null);
    }
}
