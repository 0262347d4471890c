/*
 * Handles a failed collection store update by calling LayoutInflaterUtils.invokeWithMessage with
 * the failed callback, the "$failed" label and the "DefaultApiErrorMessage" key; the error is
 * discarded.
 */
package app.checkout.callbacks;

import app.text.LayoutInflaterUtils;

import kotlin.jvm.functions.Function1;

import app.net.request.ErrorListener;

public final class SetCollectionStoreErrorListener implements ErrorListener
{

    public final Function1 failedCallback;

    public SetCollectionStoreErrorListener(Function1 failedCallback)
    {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error)
    {
        LayoutInflaterUtils.invokeWithMessage(this.failedCallback, "$failed", "DefaultApiErrorMessage", null, 2, null);
    }
}
