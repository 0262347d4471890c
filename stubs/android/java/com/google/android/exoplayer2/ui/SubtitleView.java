// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry serves: a player that takes media but decodes and renders nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

/** The subtitle layer over the video (it shows nothing here, but takes taps). */
public final class SubtitleView extends View {
    public SubtitleView(Context context) {
        super(context);
    }
}
