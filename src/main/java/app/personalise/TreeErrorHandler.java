/*
 * On a failed request, ignores the error and calls JustForYouManager's getTree again.
 */
package app.personalise;

import app.net.request.ErrorListener;

public final class TreeErrorHandler implements ErrorListener {
	public static final TreeErrorHandler instance = new TreeErrorHandler();

	public TreeErrorHandler() {
	}

	@Override
	public final void onErrorResponse(Throwable it) {
		JustForYouManager.INSTANCE.getTree();
	}
}
