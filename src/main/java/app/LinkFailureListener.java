/*
 * When fetching a dynamic link fails, logs the exception at debug level and continues startup as
 * if the link were empty.
 */
package app;

import com.google.android.gms.tasks.OnFailureListener;
import com.ixnevia.android.StartupActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LinkFailureListener implements OnFailureListener {
	public final StartupActivity activity;

	public LinkFailureListener(StartupActivity startupActivity) {
		this.activity = startupActivity;
	}

	@Override
	public final void onFailure(Exception exception) {
		StartupActivity startupActivity = this.activity;
		Intrinsics.checkNotNullParameter(startupActivity, "this$0");
		Throwable cause = exception.getCause();
		timber.log.Timber.Forest log = timber.log.Timber.Forest;
		String message = exception.getMessage();
		// A null exception message is logged as an empty string.
		if (message == null) {
			message = "";
		}
		log.d(cause, message);
		// Startup continues through the same handleDynamicLink entry point that a successful fetch
		// uses, but here it gets an empty string.
		startupActivity.handleDynamicLink("");
	}
}
