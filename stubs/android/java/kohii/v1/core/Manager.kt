// Stand-in for Kohii 1.1 (kohii-core, kohii-exoplayer 1.1.0.2011003), which runs only on ExoPlayer 2.11.3 that no registry serves: binds media to player views through the ExoPlayer stand-in, renders nothing.
package kohii.v1.core

import android.view.View
import kohii.v1.media.VolumeInfo

/**
 * The playbacks of one host (a fragment or an activity), in the containers (buckets) added to it.
 * Holds the host's volume and whether playback is locked (paused by the user).
 */
class Manager internal constructor(val host: Any) {

  internal val buckets = mutableListOf<View>()
  internal val playbacks = mutableListOf<Playback>()
  var volumeInfo: VolumeInfo = VolumeInfo.DEFAULT_ACTIVE
    private set
  var isLocked = false
    internal set(value) {
      field = value
      playbacks.forEach { it.player.playWhenReady = !value }
    }

  /** Adds a container whose player views this manager plays. */
  fun addBucket(view: View): Manager {
    if (view !in buckets) buckets += view
    return this
  }

  internal fun holds(view: View): Boolean {
    var v: Any? = view
    while (v is View) {
      if (v in buckets) return true
      v = v.parent
    }
    return false
  }

  /** Applies the volume to the playbacks the scope names (here all of this manager's). */
  fun applyVolumeInfo(volumeInfo: VolumeInfo, target: Any, scope: Scope) {
    this.volumeInfo = volumeInfo.copy()
    playbacks.forEach { it.player.volume = if (volumeInfo.mute) 0f else volumeInfo.volume }
  }

  internal fun add(playback: Playback) {
    playbacks.removeAll { it.container === playback.container }
    playbacks += playback
    playback.player.volume = if (volumeInfo.mute) 0f else volumeInfo.volume
    playback.player.playWhenReady = !isLocked
  }

  internal fun release() {
    playbacks.forEach { it.release() }
    playbacks.clear()
    buckets.clear()
  }
}
