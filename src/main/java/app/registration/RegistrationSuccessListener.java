/*
 * Handles a completed reCAPTCHA check during registration: either completes registration with the
 * stored username, password and token as the SDK captcha type, or stops loading when the token is
 * empty.
 */
package app.registration;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixnevia.android.registration.RegistrationActivity;

import app.login.LoginRepository;

public final class RegistrationSuccessListener implements OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {
	public final RegistrationActivity activity;
	public final String username;
	public final String password;

	public RegistrationSuccessListener(RegistrationActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
		// Cleared before branching, so the flag is false whichever path follows.
		activity.isVerifying = false;
		String tokenResult = response.getTokenResult();
		// An empty token means the check did not produce a usable result
		if (tokenResult.length() > 0) {
			// The credentials were captured when this listener was built, so they match what was
			// entered when verification started.
			activity.completeRegistration(username, password, tokenResult, LoginRepository.CaptchaAccountType.SDK);
		} else {
			activity.setLoading(false);
		}
	}
}
