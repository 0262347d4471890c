// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry serves: a player that takes media but decodes and renders nothing.
package com.google.android.exoplayer2;

/** The player calls the app makes; states and repeat modes keep ExoPlayer's values. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /** Player events; every callback is optional. */
    interface EventListener {
        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    /** Volume control of a player with audio. */
    interface AudioComponent {
        void setVolume(float volume);

        float getVolume();
    }

    AudioComponent getAudioComponent();

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    /** Playing means asked to play and ready; this stand-in never becomes ready. */
    boolean isPlaying();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void seekTo(long positionMs);

    long getCurrentPosition();

    void release();
}
