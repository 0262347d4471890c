/*
 * Ties every reCAPTCHA operation to SafetyNet.API, with SafetyNetGmsClient as the client type the
 * framework executes it against.
 */
package safetynet.internal;

import app.play.services.sdk.common.api.GoogleApiClient;
import app.play.services.sdk.common.api.Result;
import app.play.services.sdk.common.api.internal.ApiMethodImpl;
import safetynet.SafetyNet;

public abstract class RecaptchaTask<R extends Result> extends
        ApiMethodImpl<R, SafetyNetGmsClient> {
    public RecaptchaTask(GoogleApiClient client) {
        super(SafetyNet.API, client);
    }
}
