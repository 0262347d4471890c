// Stand-in for Kohii 1.1 (kohii-core, kohii-exoplayer 1.1.0.2011003), which runs only on ExoPlayer 2.11.3 that no registry serves: binds media to player views through the ExoPlayer stand-in, renders nothing.
package kohii.v1.media

import android.net.Uri

/** The media to play: its address and, when known, its MIME type. */
data class MediaItem(val uri: Uri, val mimeType: String? = null)
