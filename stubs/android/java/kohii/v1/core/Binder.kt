// Stand-in for Kohii 1.1 (kohii-core, kohii-exoplayer 1.1.0.2011003), which runs only on ExoPlayer 2.11.3 that no registry serves: binds media to player views through the ExoPlayer stand-in, renders nothing.
package kohii.v1.core

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import kohii.v1.exoplayer.Kohii
import kohii.v1.media.MediaItem

/** Binds a media item to a player view with the given options. */
class Binder(private val engine: Kohii, private val media: MediaItem) {

  /** Playback options: tag, repeat mode and artwork listener. */
  class Options {
    var tag: Any? = null
    var repeatMode: Int = Player.REPEAT_MODE_OFF
    var artworkHintListener: Playback.ArtworkHintListener? = null
  }

  val options = Options()

  /** Prepares a player for the media in the container, in the manager whose bucket holds it. */
  fun bind(container: PlayerView): Playback {
    val manager = engine.managerFor(container)
    manager?.playbacks?.firstOrNull { it.container === container }?.release()
    val player = SimpleExoPlayer.Builder(container.context).build()
    val playback = Playback(container, player, manager, options.artworkHintListener)
    player.repeatMode = options.repeatMode
    container.player = player
    player.prepare(
      ProgressiveMediaSource.Factory(DefaultHttpDataSourceFactory("Kohii", null, 8000, 8000, true))
        .createMediaSource(media.uri), true, true
    )
    manager?.add(playback) ?: run { player.playWhenReady = true }
    return playback
  }
}
