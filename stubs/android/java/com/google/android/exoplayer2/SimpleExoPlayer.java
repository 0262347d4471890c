// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry serves: a player that takes media but decodes and renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state the app sets (media, play-when-ready, repeat mode, position, volume) and tells
 * its listeners about it. With no decoder it stays buffering once prepared, so it never plays.
 */
public class SimpleExoPlayer implements Player, Player.AudioComponent {

    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long position;
    private float volume = 1f;

    SimpleExoPlayer() {
    }

    /** Builds a player for a context. */
    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    /** Takes the media; resetPosition starts it from the beginning. */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) position = 0;
        setState(STATE_BUFFERING);
        for (EventListener l : new ArrayList<>(listeners)) l.onLoadingChanged(true);
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public AudioComponent getAudioComponent() {
        return this;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public void release() {
        mediaSource = null;
        playWhenReady = false;
        setState(STATE_IDLE);
        listeners.clear();
    }
}
