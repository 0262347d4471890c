package app.personalise;

import com.ixnevia.android.homescreen.model.JustForYou;

import app.extensions.ExtensionsKt;
import app.net.request.ErrorListener;

/**
 * Method handler to post empty just for you information to the app when request fails
 */
public final class JustForYouErrorHandler implements ErrorListener {
	public static final JustForYouErrorHandler instance = new JustForYouErrorHandler();

	public JustForYouErrorHandler() {
	}

	@Override
	public final void onErrorResponse(Throwable it) {
		// Stores an empty result so listeners get a value instead of waiting forever, then clears
		// the loading flag after posting.
		JustForYouManager.justForYou = new JustForYou();
		ExtensionsKt.postEvent(JustForYouManager.justForYou, true);
		JustForYouManager.loading = false;
	}
}
