/*
 * Passes a fetched dynamic link to the startup activity as a string. When there is no link data,
 * or the data carries no URI, startup falls back to checkPush instead.
 */
package app;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.ixnevia.android.StartupActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
	public final StartupActivity activity;

	public LinkSuccessListener(StartupActivity startupActivity) {
		this.activity = startupActivity;
	}

	@Override
	public final void onSuccess(PendingDynamicLinkData dynamicLinkData) {
		StartupActivity startupActivity = this.activity;
		Intrinsics.checkNotNullParameter(startupActivity, "this$0");
		// result stays null unless a link was handed over, so it acts as the flag that picks the
		// branch. For example, a null dynamicLinkData leaves it null and checkPush runs.
		Unit result = null;
		if (dynamicLinkData != null) {
			Uri link = dynamicLinkData.getLink();
			if (link != null) {
				String uri = link.toString();
				Intrinsics.checkNotNullExpressionValue(uri, "it.toString()");
				startupActivity.handleDynamicLink(uri);
				result = Unit.INSTANCE;
			}
		}
		if (result == null) {
			startupActivity.checkPush();
		}
	}
}
