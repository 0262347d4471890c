/*
 * Falls back to showing the push notification with its original message and data when the
 * follow-up request fails, passing an empty string where the success path passes an image URL.
 */
package app.dorsalin;

import android.os.Bundle;

import com.ixnevia.android.push.FirebaseListenerService;

import app.net.request.ErrorListener;

public final class NotificationErrorHandler implements ErrorListener {
	public final FirebaseListenerService service;
	public final String message;
	public final Bundle data;

	public NotificationErrorHandler(FirebaseListenerService service, String message, Bundle data) {
		this.service = service;
		this.message = message;
		this.data = data;
	}

	@Override
	public final void onErrorResponse(Throwable error) {
		service.showNotification(message, data, "");
	}
}
