// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry serves: a player that takes media but decodes and renders nothing.
package com.google.android.exoplayer2.upstream;

/** Where media bytes come from. */
public interface DataSource {
    /** Makes data sources. */
    interface Factory {
    }
}
