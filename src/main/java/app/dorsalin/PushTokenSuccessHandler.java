/*
 * Receives the Firebase instance ID result once the token task succeeds and hands its token to the
 * shared Dorsalin singleton.
 */
package app.dorsalin;

import com.dorsalin.sdk.Dorsalin;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

public final class PushTokenSuccessHandler implements OnSuccessListener<InstanceIdResult> {
	/**
	 * Holds no state, so this one shared instance can serve every token request.
	 */
	public static final PushTokenSuccessHandler instance = new PushTokenSuccessHandler();

	public PushTokenSuccessHandler() {
	}

	@Override
	public final void onSuccess(InstanceIdResult result) {
		Dorsalin dorsalin = Dorsalin.INSTANCE;

		String token = result.getToken();
		// Passes the current push token to Dorsalin for tracking.
		dorsalin.trackPushToken(token);
	}
}
