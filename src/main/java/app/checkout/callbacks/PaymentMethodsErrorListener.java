package app.checkout.callbacks;

import app.text.LayoutInflaterUtils;

import kotlin.jvm.functions.Function1;

import app.net.request.ErrorListener;

/**
 * Error listener that ignores the error and passes the default API error message to the failure
 * callback.
 */
public final class PaymentMethodsErrorListener implements ErrorListener
{

    public final Function1 failureCallback;

    public PaymentMethodsErrorListener(Function1 failureCallback)
    {
        this.failureCallback = failureCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error)
    {
        // The trailing 2 and null look like the caller-side mask for a defaulted Kotlin parameter.
        LayoutInflaterUtils.invokeWithMessage(this.failureCallback, "$failure", "DefaultApiErrorMessage", null, 2, null);
    }
}
