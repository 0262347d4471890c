/*
 * When a gift card request fails, turns off the gift card flag in the shared checkout session and
 * then runs the callback, which gets no error details.
 */
package app.checkout.callbacks;

import kotlin.jvm.functions.Function0;

import app.net.request.ErrorListener;

public final class ClearGiftCardOnError implements ErrorListener
{

    public final Function0 callback;

    public ClearGiftCardOnError(final Function0 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error)
    {
        CheckoutSession.INSTANCE.getData().setGiftCardEnabled(false);
        this.callback.invoke();
    }
}
