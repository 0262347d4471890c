/*
 * Base for reCAPTCHA operations. Each op creates a ResultForwarder pointing back at itself, so a
 * service callback sets this op's result.
 */
package safetynet.internal;

import com.google.android.gms.common.api.Status;

import app.play.services.sdk.common.api.GoogleApiClient;
import app.play.services.sdk.common.api.Result;

public abstract class RecaptchaBaseOp extends RecaptchaTask {
    public final SafetyNetCallback callback;

    public RecaptchaBaseOp(GoogleApiClient client) {
        super(client);
        callback = new ResultForwarder(this);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the result carries only the status and no data, so its getTokenResult returns
        // null.
        return new SafetyNetResult(status, null);
    }
}
