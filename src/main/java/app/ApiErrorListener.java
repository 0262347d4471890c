package app;

import app.net.error.HttpStatusException;
import app.net.error.WrappedException;
import app.net.request.ErrorListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Logs parse and HTTP failures before forwarding the throwable to an optional listener.
 */
public final class ApiErrorListener implements ErrorListener {
	public final ApiRequest apiRequest;
	public final ErrorListener listener;

	public ApiErrorListener(ApiRequest apiRequest, ErrorListener listener2) {
		this.apiRequest = apiRequest;
		this.listener = listener2;
	}

	@Override // app.net.request.ErrorListener
	public final void onErrorResponse(Throwable th) {
		ApiRequest apiRequest = this.apiRequest;
		ErrorListener listener2 = this.listener;
		Intrinsics.checkNotNullParameter(apiRequest, "this$0");
		if (th instanceof WrappedException) {
			apiRequest.logApiError("Parse JSON exception");
		} else if (th instanceof HttpStatusException) {
			// Example: a 404 status is logged as "HTTP Error: 404".
			apiRequest.logApiError(Intrinsics.stringPlus("HTTP Error: ", Integer.valueOf(((HttpStatusException) th).getStatusCode())));
		}
		// Other throwable types are forwarded without logging.
		if (listener2 != null) {
			listener2.onErrorResponse(th);
		}
	}
}
