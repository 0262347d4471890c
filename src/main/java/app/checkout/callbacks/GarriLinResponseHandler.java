/*
 * Sorts a GarriLin details response into three cases: an error flag sends the error message to the
 * failure callback, a non-null result goes to the success callback, and a success with no result
 * also goes to the failure callback. The failure callback may be null and is then skipped; the
 * success callback is not null-checked and is called whenever a result exists.
 */
package app.checkout.callbacks;

import com.ixnevia.android.base.model.ApiResponse;
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResponse;
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResult;

import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class GarriLinResponseHandler implements ResponseListener
{

    public final Function1 failureCallback;
    public final Function1 successCallback;

    public GarriLinResponseHandler(final Function1 failureCallback, final Function1 successCallback)
    {
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
    }

    @Override
    public final void onResponse(Object response)
    {
        ApiResponse apiResponse = (GarriLinDetailsResponse) response;
        if (apiResponse.getHasErrors())
        {
            if (this.failureCallback != null)
            {
                this.failureCallback.invoke(apiResponse.getErrorMessage());
            }
        }
        else
        {
            // getResponse is cast to GarriLinDetailsResult, so a payload of another type throws
            // ClassCastException here.
            GarriLinDetailsResult result = (GarriLinDetailsResult) apiResponse.getResponse();
            // A success response with no result is reported to the failure callback, if any.
            if (result != null)
            {
                this.successCallback.invoke(result);
            }
            else if (this.failureCallback != null)
            {
                this.failureCallback.invoke(apiResponse.getErrorMessage());
            }
        }

    }
}
