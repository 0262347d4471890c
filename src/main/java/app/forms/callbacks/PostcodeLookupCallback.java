/*
 * Handles a postcode lookup reply by casting it to PostcodeResponse and dismissing the progress
 * dialog, then showing the address list, or a toast when nothing matched.
 */
package app.forms.callbacks;

import android.widget.Toast;

import com.cyrolor.framework.nnforms.form.FormsFragment;
import com.cyrolor.framework.nnforms.form.model.PostcodeResponse;

import app.net.request.ResponseListener;

public final class PostcodeLookupCallback implements ResponseListener {
	public final FormsFragment fragment;

	public PostcodeLookupCallback(FormsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {
		// A response of another non-null type throws ClassCastException here; null passes the cast
		// and is handled below.
		PostcodeResponse postcodeResponse = (PostcodeResponse) response;
		fragment.dismissProgressDialog();
		// Counts as no match when the response is null, rows are null or empty, the first label is
		// null, or the first label equals "No matches" in any case (for example "NO MATCHES"); the
		// short-circuit order keeps later calls off null.
		if (postcodeResponse == null || postcodeResponse.getRows() == null || postcodeResponse.getRows().isEmpty() || postcodeResponse.getRows().get(0).getLabel() == null || postcodeResponse.getRows().get(0).getLabel().equalsIgnoreCase("No matches")) {
			if (fragment.isAdded()) {
				Toast.makeText(fragment.getLifecycleActivity(), "No matches for this postcode", Toast.LENGTH_SHORT).show();
			}
			// Returns without switching to manual entry, unlike PostcodeErrorCallback.
			return;
		}
		fragment.displayAddressList(postcodeResponse);
	}
}
