package app.ui.callbacks;

import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse;
import com.ixnevia.android.views.QubitBannerView;

import app.DeepLinkHandler;
import app.extensions.ExtensionsKt;
import app.net.request.ResponseListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Manage the response from the proxy service
 * <p>
 * If the response holds an action we pass it to the callback,
 * otherwise we invoke the callback with a built action to load the URL
 */
public final class QubitBannerResponseListener implements ResponseListener {

    public final QubitBannerView view;
    public final String url;

    public QubitBannerResponseListener(QubitBannerView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onResponse(Object result) {
        QubitBannerView banner = view;
        String url = this.url;
        // The response is assumed to be an ActionProxyResponse; any other type throws on the cast.
        ActionProxyResponse response = (ActionProxyResponse) result;
        Intrinsics.checkNotNullParameter(banner, "this$0");
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(response, "it");

        // A usable action from the proxy takes precedence over the stored URL.
        if (ExtensionsKt.isAction(response.getAction())) {
            Function1<String, Unit> callback = banner.getCallback();
            if (callback != null) {
                // The callback is optional; without one the response is dropped.
                callback.invoke(response.getAction());
            }
        } else {
            Function1<String, Unit> callback = banner.getCallback();
            if (callback != null) {
                // Otherwise a GOTO_URL action is built from the URL captured with this listener.
                callback.invoke(DeepLinkHandler.IntentFactory.buildAction("GOTO_URL", url));
            }
        }
    }
}
