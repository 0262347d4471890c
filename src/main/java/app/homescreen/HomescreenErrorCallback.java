/*
 * Reacts to any failed homescreen request by ignoring the throwable and having the fragment show
 * its default homescreen.
 */
package app.homescreen;

import com.cyrolor.framework.nnhomescreens.HomescreenFragment;

import app.net.request.ErrorListener;

public final class HomescreenErrorCallback implements ErrorListener {
	public final HomescreenFragment homescreen;

	public HomescreenErrorCallback(HomescreenFragment homescreen) {
		this.homescreen = homescreen;
	}

	@Override
	public final void onErrorResponse(Throwable error) {
		homescreen.showDefaultHomescreen();
	}
}
