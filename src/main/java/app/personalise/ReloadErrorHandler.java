package app.personalise;

import app.net.request.ErrorListener;

/**
 * Reports a failed request to the just for you manager
 */
public final class ReloadErrorHandler implements ErrorListener {
	public static final ReloadErrorHandler instance = new ReloadErrorHandler();

	public ReloadErrorHandler() {
	}

	@Override
	public final void onErrorResponse(Throwable it) {
		// Failure handling is left to the manager.
		JustForYouManager.INSTANCE.handleLoadError();
	}
}
