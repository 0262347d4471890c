/*
 * Merges several listener interfaces into one and gives empty defaults for the cue and metadata
 * callbacks.
 */
package player.events

import com.google.android.exoplayer2.metadata.Metadata

import e.f.a.c.e1.l_2
import e.f.a.c.k1.e_2
import e.f.a.c.m1.b_2
import e.f.a.c.m1.k_2
import e.f.a.c.q0
import e.f.a.c.r1.q_2

interface PlaybackListener : q0.b_2, q_2, l_2, k_2, e_2 {
    /**
     * Does nothing with the cues unless an implementer overrides it.
     */
    override fun onCues(cues: List<b_2>) {
    }

    override fun onMetadata(metadata: Metadata) {
    }
}
