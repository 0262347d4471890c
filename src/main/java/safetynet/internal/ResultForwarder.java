/*
 * Bridges service callbacks to a pending operation. A reCAPTCHA answer and its status are wrapped
 * in a SafetyNetResult and set as the owning op's result.
 */
package safetynet.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.RecaptchaResultData;

public final class ResultForwarder extends SafetyNetCallbacksDefaults {
    public final RecaptchaBaseOp owner;

    public ResultForwarder(RecaptchaBaseOp op) {
        owner = op;
    }

    public final void onRecaptchaResult(Status status, RecaptchaResultData data) {
        owner.setResult(new SafetyNetResult(status, data));
    }
}
