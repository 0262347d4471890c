/*
 * Response listener that routes a proxy response either to an action handler or to a web view
 * fallback. The result is cast to ActionProxyResponse. When ExtensionsKt.isAction accepts its
 * action, actionCallback receives that action. Otherwise webViewCallback receives the url fixed at
 * construction. Exactly one of the two callbacks runs for each response.
 */
package app.extensions;

import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResponseListener implements ResponseListener {
    public final Function1 actionCallback;
    public final Function1 webViewCallback;
    public final String url;

    public ActionResponseListener(final Function1 actionCallback, final Function1 webViewCallback, final String url) {
        this.actionCallback = actionCallback;
        this.webViewCallback = webViewCallback;
        this.url = url;
    }

    @Override
    public final void onResponse(final Object result) {
        final Function1 actionCallback = this.actionCallback;
        final Function1 webViewCallback = this.webViewCallback;
        // A result of any other type fails with ClassCastException here, before either callback
        // runs.
        final ActionProxyResponse actionProxyResponse = (ActionProxyResponse)result;
        Intrinsics.checkNotNullParameter(actionCallback, "$actionCallback");
        Intrinsics.checkNotNullParameter(webViewCallback, "$webViewCallback");
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(actionProxyResponse, "it");
        // The action is forwarded only when isAction accepts it. Any rejected action falls back to
        // opening the stored url.
        if (ExtensionsKt.isAction(actionProxyResponse.getAction())) {
            actionCallback.invoke(actionProxyResponse.getAction());
        }
        else {
            // The url given at construction is used here. Nothing from the response is passed.
            webViewCallback.invoke(url);
        }
    }
}
