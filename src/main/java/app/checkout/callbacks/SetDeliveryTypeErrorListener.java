/*
 * Handles a failed delivery type update by calling LayoutInflaterUtils.invokeWithMessage with the
 * failure callback, "$failure" and the "DefaultApiErrorMessage" key; the Throwable goes unused.
 */
package app.checkout.callbacks;

import app.text.LayoutInflaterUtils;

import kotlin.jvm.functions.Function1;

import app.net.request.ErrorListener;

public final class SetDeliveryTypeErrorListener implements ErrorListener
{

    public final Function1 failureCallback;

    public SetDeliveryTypeErrorListener(Function1 failureCallback)
    {
        this.failureCallback = failureCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error)
    {
        LayoutInflaterUtils.invokeWithMessage(this.failureCallback, "$failure", "DefaultApiErrorMessage", null, 2, null);
    }
}
