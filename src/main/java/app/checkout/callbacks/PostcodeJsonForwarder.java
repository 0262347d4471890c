/*
 * Passes a JSON response to the callback after making sure it has a "{POSTCODE}" key, copying the
 * "{zipcode}" value into it when that key is missing.
 */
package app.checkout.callbacks;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class PostcodeJsonForwarder implements ResponseListener
{

    public final Function1 callback;

    public PostcodeJsonForwarder(final Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response)
    {
        try
        {
            JSONObject json = (JSONObject) response;

            // Fall back to the zip code when no postcode is present
            if (!json.has("{POSTCODE}"))
            {
                // optString returns an empty string when "{zipcode}" is absent, so "{POSTCODE}" is
                // then set to "" rather than left out.
                json.putOpt("{POSTCODE}", json.optString("{zipcode}"));
            }

            this.callback.invoke(json);
        }
        catch (Throwable thrown)
        {
            // Any Throwable, including a checked JSONException from putOpt, leaves through rethrow
            // unchanged, so callers see the original exception.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
