/*
 * Flips the video sound preference on each tap and lets the image widget adapter apply the new
 * state to this holder.
 */
package app.editorial.adapter;

import android.view.View;

import app.telemetry.Preferences;

public final class VideoSoundClickListener implements View.OnClickListener {

    public final ImageWidgetAdapter owner;
    public final ImageWidgetAdapter.ImageWidgetViewHolder holder;

    public VideoSoundClickListener(
        final ImageWidgetAdapter owner,
        final ImageWidgetAdapter.ImageWidgetViewHolder holder
    ) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // Toggles the stored video sound setting
        boolean soundOn = !Preferences.getBoolean("VideoSound", false);
        // soundOn is the opposite of the stored "VideoSound" value, which defaults to false, so
        // with nothing stored the first tap passes true.
        owner.applySoundState(soundOn, holder);
    }
}
