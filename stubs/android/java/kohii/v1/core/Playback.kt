// Stand-in for Kohii 1.1 (kohii-core, kohii-exoplayer 1.1.0.2011003), which runs only on ExoPlayer 2.11.3 that no registry serves: binds media to player views through the ExoPlayer stand-in, renders nothing.
package kohii.v1.core

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * One media bound to one player view. It tells its artwork listener whether the still image
 * should show: while the player is not ready.
 */
class Playback internal constructor(
  val container: PlayerView,
  val player: SimpleExoPlayer,
  val manager: Manager?,
  private val artworkHintListener: ArtworkHintListener?
) : Player.EventListener {

  /** Told whether to show the artwork, at which position and in which player state. */
  interface ArtworkHintListener {
    fun onArtworkHint(playback: Playback, shouldShow: Boolean, position: Long, state: Int)
  }

  init {
    player.addListener(this)
  }

  override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    artworkHintListener?.onArtworkHint(this, playbackState != Player.STATE_READY, player.currentPosition, playbackState)
  }

  internal fun release() {
    player.release()
    if (container.player === player) container.player = null
  }
}
