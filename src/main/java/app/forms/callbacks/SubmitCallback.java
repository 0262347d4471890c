/*
 * Passes a form submit response back to the fragment, which either starts the next submit or
 * handles success, as fixed by startNext at construction.
 */
package app.forms.callbacks;

import com.cyrolor.framework.nnforms.form.FormsFragment;

import app.net.request.ResponseListener;

public final class SubmitCallback implements ResponseListener {

	public final FormsFragment fragment;
	public final boolean startNext;

	public SubmitCallback(FormsFragment fragment, boolean startNext) {
		this.fragment = fragment;
		this.startNext = startNext;
	}

	@Override
	public final void onResponse(Object response) {
		if (startNext) {
			fragment.startNextSubmit(response);
		} else {
			fragment.dealWithSuccess(response);
		}
	}
}
