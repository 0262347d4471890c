/*
 * Receives streamed items through onResponse and the end of the stream through onComplete or
 * onError.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications;

public interface NotificationResponseListener<T> {
	void onResponse(T response);
	void onComplete();
	void onError(Throwable error);
}
