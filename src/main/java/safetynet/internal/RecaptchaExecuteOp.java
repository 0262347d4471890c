/*
 * Sends one reCAPTCHA request. When the framework executes the op against the connected client, it
 * passes the op's callback and site key to the service proxy.
 */
package safetynet.internal;

import android.os.RemoteException;

import app.play.services.sdk.common.api.Api;
import app.play.services.sdk.common.api.GoogleApiClient;
import app.play.services.sdk.common.internal.BaseGmsClient;

public final class RecaptchaExecuteOp extends RecaptchaBaseOp {
    public final String siteKey;

    public RecaptchaExecuteOp(GoogleApiClient client, String siteKey) {
        super(client);
        this.siteKey = siteKey;
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        // Both casts expect a SafetyNetGmsClient whose getService returns a SafetyNetServiceProxy;
        // anything else throws ClassCastException.
        BaseGmsClient connection = (SafetyNetGmsClient) client;
        SafetyNetCallback callback = this.callback;
        String siteKey = this.siteKey;
        ((SafetyNetServiceProxy) connection.getService()).sendRecaptchaRequest(callback, siteKey);
    }
}
