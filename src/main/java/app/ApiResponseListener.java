/*
 * Wraps a ResponseListener so that server-reported errors inside an ApiResponse are logged through
 * ApiRequest before the result reaches the delegate. Results of any other type pass straight
 * through.
 */
package app;

import com.ixnevia.android.base.model.ApiResponse;

import java.util.List;

import app.net.request.ResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseListener implements ResponseListener {
	public final ResponseListener delegate;
	public final ApiRequest apiRequest;

	public ApiResponseListener(ResponseListener delegateListener, ApiRequest apiRequest) {
		this.delegate = delegateListener;
		this.apiRequest = apiRequest;
	}

	@Override // app.net.request.ResponseListener
	public final void onResponse(Object result) {
		ResponseListener delegateListener = this.delegate;
		ApiRequest apiRequest = this.apiRequest;
		Intrinsics.checkNotNullParameter(apiRequest, "this$0");
		if (result instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) result;
			// Each error with a non-null type is logged once, in list order. Errors whose type is
			// null are skipped without a log entry.
			if (response.getHasErrors()) {
				List<ApiResponse.ServerErrorResponse> errors = response.getErrors();
				for (ApiResponse.ServerErrorResponse error : errors) {
					String errorType = error.getErrorType();
					if (errorType != null) {
						apiRequest.logApiError(errorType);
					}
				}
			}
		}
		// The delegate gets the result even when it carried errors. A null delegate means the
		// listener only logs.
		if (delegateListener != null) {
			delegateListener.onResponse(result);
		}
	}
}
