/*
 * Publishes each countdown response as a sticky EventBus event, so subscribers that register later
 * still receive the latest one.
 */
package app;

import com.ixnevia.android.homescreen.model.CountDownResponse;

import org.greenrobot.eventbus.EventBus;

import app.net.request.ResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class CountDownListener implements ResponseListener {
	/**
	 * The listener has no fields, so one shared instance serves every request.
	 */
	public static final CountDownListener INSTANCE = new CountDownListener();

	@Override // app.net.request.ResponseListener
	public final void onResponse(Object response) {
		CountDownResponse countDownResponse = (CountDownResponse) response;
		Intrinsics.checkNotNullParameter(countDownResponse, "it");
		EventBus.getDefault().postSticky(countDownResponse);
	}
}
