/*
 * Handles touches on an image widget's video. It hides the holder's image view while the player
 * reports playing, and locks the adapter's kohii manager while a press is held, unlocking it when
 * the press ends or is cancelled.
 */
package app.editorial.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;
import com.cyrolor.framework.nnbase.extensions.ViewVisibility;

public final class VideoTouchListener implements View.OnTouchListener {

    public final ImageWidgetAdapter.ImageWidgetViewHolder holder;
    public final ImageWidgetAdapter owner;

    public VideoTouchListener(
        final ImageWidgetAdapter.ImageWidgetViewHolder holder,
        final ImageWidgetAdapter owner
    ) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        Player player = holder
            .getVideo()
            .getPlayer();
        // A missing player goes into BooleanUtils.orFalse as null; the image is hidden on any
        // touch action, not only ACTION_DOWN, whenever the player is playing.
        if (BooleanUtils.orFalse(player == null ? null : Boolean.valueOf(player.isPlaying()))) {
            ViewVisibility.gone(holder.getImage());
        }

        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener, so
        // the matching unlock on UP or CANCEL can run; moves and other actions return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.kohii.lockManager(owner.manager);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.kohii.unlockManager(owner.manager);
                return true;
            default: return false;
        }
    }
}
