package app.homescreen.modules.actions;

import android.view.View;

import com.cyrolor.framework.nnhomescreens.modules.BaseModule;
import com.ixnevia.android.homescreen.model.Video;
import com.ixnevia.android.homescreen.modules.RIVideoModule;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the video's second call to action when tapped.
 */
public final class VideoCtaClickListener implements View.OnClickListener {
    public final RIVideoModule module;
    public final Video video;

    public VideoCtaClickListener(RIVideoModule module, Video video) {
        this.module = module;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        BaseModule baseModule = this.module;
        Video clickedVideo = this.video;
        Intrinsics.checkNotNullParameter(baseModule, "this$0");
        Intrinsics.checkNotNullParameter(clickedVideo, "$video");
        // Uses getCtaAction2; VideoActionClickListener uses the primary action.
        baseModule.performAction(clickedVideo.getCtaAction2());
    }
}
