/*
 * Handles the action-proxy reply during startup: a recognized action is stored on the activity and
 * routing continues, and anything else falls back to the push check.
 */
package app;

import com.ixnevia.android.StartupActivity;
import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse;

import app.net.request.ResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class ActionProxyListener implements ResponseListener {
	public final StartupActivity activity;

	public ActionProxyListener(StartupActivity startupActivity) {
		this.activity = startupActivity;
	}

	@Override // app.net.request.ResponseListener
	public final void onResponse(Object result) {
		StartupActivity startupActivity = this.activity;
		// The cast throws ClassCastException if the listener is handed anything other than an
		// ActionProxyResponse.
		ActionProxyResponse response = (ActionProxyResponse) result;
		Intrinsics.checkNotNullParameter(startupActivity, "this$0");
		Intrinsics.checkNotNullParameter(response, "it");
		// When isAction rejects the action, neither setActionFromIntent nor routeToNextScreen
		// runs, and checkPush is the only path taken.
		if (DeepLinkHandler.FACTORY.isAction(response.getAction())) {
			startupActivity.setActionFromIntent(response.getAction());
			startupActivity.routeToNextScreen();
			return;
		}
		startupActivity.checkPush();
	}
}
