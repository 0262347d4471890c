/*
 * Runnable that BaseRequest posts to the main-thread executor. It hands the error to the request's
 * error listener, then finishes the request.
 */
package app.net.task;

/**
 * Notifies error listener of errors.
 */
public final class ErrorNotifier implements Runnable {
    public final BaseRequest request;
    public final Throwable error;

    public ErrorNotifier(BaseRequest request, Throwable error) {
        this.request = request;
        this.error = error;
    }

    @Override public final void run() {
        request.errorListener.onErrorResponse(error);
        request.finish();
    }
}
