/*
 * Lets startup continue after a failed network request: the error itself is ignored and the
 * activity moves on to its push check.
 */
package app;

import com.ixnevia.android.StartupActivity;

import app.net.request.ErrorListener;
import kotlin.jvm.internal.Intrinsics;

public final class StartupErrorListener implements ErrorListener {
	public final StartupActivity activity;

	public StartupErrorListener(StartupActivity startupActivity) {
		this.activity = startupActivity;
	}

	@Override // app.net.request.ErrorListener
	public final void onErrorResponse(Throwable error) {
		StartupActivity startupActivity = this.activity;
		Intrinsics.checkNotNullParameter(startupActivity, "this$0");
		startupActivity.checkPush();
	}
}
