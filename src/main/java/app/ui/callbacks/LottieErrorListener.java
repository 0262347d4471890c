package app.ui.callbacks;

import com.ixnevia.android.views.RILottieAnimationView;

import app.net.request.ErrorListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Manage the lottie error response when we failed to load the url
 * <p>
 * Falls back to loading the animation from the local file.
 */
public final class LottieErrorListener implements ErrorListener {

    public final RILottieAnimationView view;
    public final File file;
    public final String key;

    public LottieErrorListener(RILottieAnimationView view, File file, String key) {
        this.view = view;
        this.file = file;
        this.key = key;
    }

    @Override
    public final void onErrorResponse(Throwable throwable) {
        RILottieAnimationView lottieView = view;
        File localFile = file;
        String key = this.key;
        Intrinsics.checkNotNullParameter(lottieView, "this$0");
        Intrinsics.checkNotNullParameter(localFile, "$localFile");
        Intrinsics.checkNotNullParameter(key, "$key");

        // The file's modified time is part of the cache key, so a changed file gets a new key. For
        // example, key "a" and a time of 100 give "a100".
        lottieView.loadCachedFile(localFile, key + localFile.lastModified());
    }
}
