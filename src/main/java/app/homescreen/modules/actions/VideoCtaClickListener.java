/*
 * Performs the video's second call-to-action on a tap. The action comes from getCtaAction2,
 * whereas VideoActionClickListener uses getCtaAction. Both the module and the video must be
 * non-null, or the click throws.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.model.Video;
import com.ixnevia.android.homescreen.modules.RIVideoModule;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCtaClickListener implements View.OnClickListener {
    public final RIVideoModule module;
    public final Video video;

    public VideoCtaClickListener(RIVideoModule module, Video video) {
        this.module = module;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(video, "$video");
        module.performAction(video.getCtaAction2());
    }
}
