/*
 * Passes the raw response straight to the callback with no cast, session update or error check, so
 * the callback must handle whatever type the request produced.
 */
package app.checkout.callbacks;

import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class PostcodeResponseForwarder implements ResponseListener
{

    public final Function1 callback;

    public PostcodeResponseForwarder(final Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response)
    {
        this.callback.invoke(response);
    }
}
