package app.elratec;

/**
 * Same flow as the session callbacks: handled session actions swallow the reply, the rest goes to
 * the delegate.
 */
public class ResponseCallback extends SessionResponseForwardCallback {
    public ResponseCallback(ApiCallback callback) {
        super(callback);
    }
}
