/*
 * Shows the push notification once the request succeeds, taking the message and image URL from the
 * returned Notification and the Bundle captured at construction.
 */
package app.dorsalin;

import android.os.Bundle;

import com.cyrolor.framework.nnnotifications.notifications.notifications.model.Notification;
import com.ixnevia.android.push.FirebaseListenerService;

import app.net.request.ResponseListener;

public final class NotificationResponseHandler implements ResponseListener<Notification> {
	public final FirebaseListenerService service;
	public final Bundle data;

	public NotificationResponseHandler(FirebaseListenerService service, Bundle data) {
		this.service = service;
		this.data = data;
	}

	@Override
	public final void onResponse(Notification notification) {
		String message = notification.getMessage();
		String imageUrl = notification.getImageUrl();
		// The same showNotification call as NotificationErrorHandler, but with the fetched image
		// URL in place of an empty string.
		service.showNotification(message, data, imageUrl);
	}
}
