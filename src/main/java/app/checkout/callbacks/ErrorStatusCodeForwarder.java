/*
 * Reduces a request failure to a status code for an optional callback: an HttpStatusException
 * gives its own code, any other error gives 0, and with a null callback nothing happens.
 */
package app.checkout.callbacks;

import kotlin.jvm.functions.Function1;

import app.net.request.ErrorListener;
import app.net.error.HttpStatusException;

public final class ErrorStatusCodeForwarder implements ErrorListener
{

    public final Function1 callback;

    public ErrorStatusCodeForwarder(final Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error)
    {
        if (error instanceof HttpStatusException)
        {
            HttpStatusException statusException = (HttpStatusException) error;
            if (this.callback != null)
            {
                this.callback.invoke(statusException.getStatusCode());
            }
        }
        else if (this.callback != null)
        {
            // 0 stands for an error that carries no status code, such as any Throwable that is not
            // an HttpStatusException.
            this.callback.invoke(0);
        }


    }
}
