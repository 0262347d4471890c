// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry serves: a player that takes media but decodes and renders nothing.
package com.google.android.exoplayer2.source;

/** Media a player can be prepared with. */
public interface MediaSource {
}
