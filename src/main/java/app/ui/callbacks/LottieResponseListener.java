package app.ui.callbacks;

import com.ixnevia.android.views.RILottieAnimationView;

import app.net.request.ResponseListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Load the animation from the received Lottie file
 */
public final class LottieResponseListener implements ResponseListener {

    public final RILottieAnimationView view;
    public final String key;

    public LottieResponseListener(RILottieAnimationView view, String key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public final void onResponse(Object o) {
        RILottieAnimationView this$0 = view;
        String key = this.key;
        File it = (File) o;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(key, "$key");
        Intrinsics.checkNotNullParameter(it, "it");

        // Built the same way as the error path, so a newly downloaded file gets a fresh cache key.
        this$0.loadCachedFile(it, key + it.lastModified());
    }
}
