/*
 * Starts a reCAPTCHA verification. It checks the site key, then enqueues a RecaptchaExecuteOp on
 * the given client. The returned pending result is completed once the op's result is set.
 */
package safetynet.internal;

import android.text.TextUtils;

import app.play.services.sdk.common.api.GoogleApiClient;
import app.play.services.sdk.common.api.PendingResult;
import safetynet.RecaptchaApi;

/**
 * An implementation of RecaptchaApi.
 */
public final class RecaptchaApiImpl implements RecaptchaApi {
    @Override
    public final PendingResult<RecaptchaResult> verifyWithRecaptcha(GoogleApiClient client, String siteKey) {
        // TextUtils.isEmpty treats null and a zero-length key alike, so either one throws before
        // anything is enqueued.
        if (TextUtils.isEmpty(siteKey)) {
            throw new IllegalArgumentException("Null or empty site key in verifyWithRecaptcha");
        }

        PendingResult<RecaptchaResult> task = client.enqueue(new RecaptchaExecuteOp(client, siteKey));
        return task;
    }
}
