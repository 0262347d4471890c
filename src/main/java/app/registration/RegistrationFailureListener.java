/*
 * When the verification task fails, clears the activity's verifying flag, turning off loading only
 * if a verification was in progress.
 */
package app.registration;

import com.google.android.gms.tasks.OnFailureListener;
import com.ixnevia.android.registration.RegistrationActivity;

public final class RegistrationFailureListener implements OnFailureListener {
	public final RegistrationActivity activity;

	public RegistrationFailureListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Exception exception) {
		// Checked before the flag is reset below; reversing the order would mean loading is never
		// cleared here.
		if (activity.isVerifying) {
			activity.setLoading(false);
		}
		activity.isVerifying = false;
	}
}
