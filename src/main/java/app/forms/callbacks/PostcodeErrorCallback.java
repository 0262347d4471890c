/*
 * Handles a failed postcode lookup by dismissing the form's progress dialog. Then, only while the
 * fragment is added, it shows a short toast and switches the form to manual address entry.
 */
package app.forms.callbacks;

import android.widget.Toast;

import com.cyrolor.framework.nnforms.form.FormsFragment;

import app.net.request.ErrorListener;

public final class PostcodeErrorCallback implements ErrorListener {
	public final FormsFragment fragment;

	public PostcodeErrorCallback(FormsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(Throwable th) {
		// Runs before the isAdded check, so the dialog is dismissed even when the fragment is no
		// longer added.
		fragment.dismissProgressDialog();
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getLifecycleActivity(), "There was an error getting your postcode details, switching to manual entry", Toast.LENGTH_SHORT).show();
			fragment.switchToManualAddressEntry();
		}
	}
}
