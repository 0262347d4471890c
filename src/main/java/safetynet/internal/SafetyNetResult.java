/*
 * Holds the outcome of a reCAPTCHA call: the service status and, when present, the result data.
 * getTokenResult reads the token from that data.
 */
package safetynet.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.RecaptchaResultData;

import safetynet.RecaptchaApi;

public final class SafetyNetResult implements RecaptchaApi.RecaptchaResult {
    public final Status status;
    public final RecaptchaResultData response;

    public SafetyNetResult(Status status, RecaptchaResultData data) {
        this.status = status;
        response = data;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final String getTokenResult() {
        // A failed op stores null data, so this returns null instead of throwing.
        return response == null ? null : response.getToken();
    }
}
