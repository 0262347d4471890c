/*
 * Toggles playback of the holder's video on a long press by setting play-when-ready to the
 * opposite of whether the player is playing.
 */
package app.editorial.adapter;

import android.view.View;

import com.google.android.exoplayer2.Player;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;

public final class VideoLongClickListener implements View.OnLongClickListener {

    public final ImageWidgetAdapter.ImageWidgetViewHolder holder;

    public VideoLongClickListener(final ImageWidgetAdapter.ImageWidgetViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View v) {
        Player player = holder
            .getVideo()
            .getPlayer();
        if (player != null) {
            // The player is read again for the check: a playing player gets
            // setPlayWhenReady(false), and one that is not playing gets true.
            Player currentPlayer = holder.getVideo().getPlayer();
            player.setPlayWhenReady(
                !BooleanUtils.orFalse(
                    currentPlayer == null ?
                        null :
                        Boolean.valueOf(currentPlayer.isPlaying())
                )
            );
        }
        // Returning true consumes the long press even when there is no player, so no ordinary
        // click follows it.
        return true;
    }
}
