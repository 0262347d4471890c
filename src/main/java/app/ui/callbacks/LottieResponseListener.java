/*
 * Takes the downloaded Lottie file from a successful response and hands it to the animation view
 * to load, keyed by the given key plus the file's last-modified time.
 */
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
    public final void onResponse(Object result) {
        RILottieAnimationView lottieView = view;
        String key = this.key;
        File file = (File) result;
        Intrinsics.checkNotNullParameter(lottieView, "this$0");
        Intrinsics.checkNotNullParameter(key, "$key");
        Intrinsics.checkNotNullParameter(file, "it");

        // Appending lastModified changes the cache key whenever the file is rewritten, e.g. key
        // "anim" and time 1000 give "anim1000".
        lottieView.loadCachedFile(file, key + file.lastModified());
    }
}
