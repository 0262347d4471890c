/*
 * Wraps an ErrorListener so that each network error is first logged through ApiRequest.logApiError
 * and then passed on unchanged to the wrapped listener, if one is set.
 */
package app;

import app.net.error.HttpStatusException;
import app.net.error.WrappedException;
import app.net.request.ErrorListener;
import kotlin.jvm.internal.Intrinsics;

public final class ApiErrorListener implements ErrorListener {
	public final ApiRequest apiRequest;
	public final ErrorListener listener;

	public ApiErrorListener(ApiRequest apiRequest, ErrorListener listener) {
		this.apiRequest = apiRequest;
		this.listener = listener;
	}

	@Override // app.net.request.ErrorListener
	public final void onErrorResponse(Throwable error) {
		ApiRequest apiRequest = this.apiRequest;
		ErrorListener listener = this.listener;
		Intrinsics.checkNotNullParameter(apiRequest, "this$0");
		// Only WrappedException and HttpStatusException are logged; any other Throwable is
		// forwarded with no log entry. A status of 404, for example, is logged as "HTTP Error:
		// 404".
		if (error instanceof WrappedException) {
			apiRequest.logApiError("Parse JSON exception");
		} else if (error instanceof HttpStatusException) {
			apiRequest.logApiError(Intrinsics.stringPlus("HTTP Error: ", Integer.valueOf(((HttpStatusException) error).getStatusCode())));
		}
		if (listener != null) {
			listener.onErrorResponse(error);
		}
	}
}
