// Stand-in for Kohii 1.1 (kohii-core, kohii-exoplayer 1.1.0.2011003), which runs only on ExoPlayer 2.11.3 that no registry serves: binds media to player views through the ExoPlayer stand-in, renders nothing.
package kohii.v1.media

/** Whether sound is muted, and the volume from 0 to 1. */
data class VolumeInfo(var mute: Boolean = false, var volume: Float = 1f) {
  companion object {
    @JvmField val DEFAULT_ACTIVE = VolumeInfo(false, 1f)
  }
}
