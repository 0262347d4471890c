/*
 * Runnable that BaseRequest posts to the main-thread executor. It passes the parsed response to
 * the request's response listener, then finishes the request.
 */
package app.net.task;

/**
 * Notifies response listener of responses.
 */
public final class ResponseNotifier implements Runnable {
    public final BaseRequest request;
    public final Object response;

    @SuppressWarnings("unchecked")
    public ResponseNotifier(BaseRequest request, Object response) {
        this.request = request;
        this.response = response;
    }

    @Override public final void run() {
        request.responseListener.onResponse(response);
        request.finish();
    }
}
