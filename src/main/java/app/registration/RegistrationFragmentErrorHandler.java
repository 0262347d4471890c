/*
 * When a registration request fails, hides the host activity's loader if there is one and shows a
 * short toast with the text stored under the RegistrationErrorMessage setting.
 */
package app.registration;

import android.widget.Toast;

import com.ixnevia.android.base.RIActivity;
import com.ixnevia.android.registration.RegistrationFragment;

import app.extensions.ExtensionsKt;
import app.net.request.ErrorListener;

public final class RegistrationFragmentErrorHandler implements ErrorListener {
	public final RegistrationFragment fragment;

	public RegistrationFragmentErrorHandler(RegistrationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(Throwable error) {
		// hostActivity is nullable; when it is null the loader step is skipped but the toast still
		// appears.
		RIActivity hostActivity = fragment.hostActivity;
		if (hostActivity != null) {
			hostActivity.hideLoader();
		}
		com.cyrolor.framework.nnbase.extensions.GlobalExtKt.toast(app.settings.SettingsAccessor.string("RegistrationErrorMessage"), Toast.LENGTH_SHORT);
	}
}
