/*
 * Plays the first video that passes FilterManager's content filter, along with a placeholder
 * image, a title and up to two call-to-action buttons. setKohii and setManager must be called
 * before bindData reaches a video URL or applySound runs, because their getters throw
 * IllegalStateException while unset. The sound choice is stored in Preferences under VideoSound,
 * reset to off on construction and re-applied on every bind. onArtworkHint swaps the placeholder
 * for the player once playback is ready, and currentVideo stops the same video from being bound
 * twice.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.HomeScreenVideos
import com.ixnevia.android.homescreen.model.Video
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.UserSession
import app.extensions.loadImage
import app.filter.FilterManager
import app.homescreen.request.CachedRequest
import app.homescreen.modules.actions.VideoActionClickListener
import app.homescreen.modules.actions.VideoCtaClickListener
import app.homescreen.modules.actions.VideoHideRunnable
import app.telemetry.Preferences
import com.squareup.picasso.Callback
import kohii.v1.core.Binder
import kohii.v1.core.Playback
import kohii.v1.core.Scope
import kohii.v1.exoplayer.Kohii
import kohii.v1.core.Manager
import kohii.v1.media.MediaItem
import kohii.v1.media.VolumeInfo

class RIVideoModule(
  context: Context,
  dataBaseUrl: String,
  actionCallback: (String) -> Unit
) : BaseModule<HomeScreenVideos>(context, dataBaseUrl, actionCallback),
  Playback.ArtworkHintListener {

  init {
    inflateLayout(R.layout.module_video)
    wrapContentHeight = false
    // Each new module starts muted, whatever sound state an earlier instance left behind.
    Preferences.putBoolean("VideoSound", false)
  }

  private var kohii: Kohii? = null
  fun getKohii(): Kohii = kohii ?: throw IllegalStateException("Uninitialised kohii")

  fun setKohii(value:Kohii){
    kohii = value
  }

  private var manager: Manager? = null
  fun getManager(): Manager = manager ?: throw IllegalStateException("Uninitialised Manager")

  fun setManager(value:Manager){
    manager = value
  }

  private var currentVideo: Video? = null

  /**
   * There is no backing field: every read and write goes straight to Preferences, so the value
   * outlives this instance until the next construction resets it.
   */
  private var videoSound: Boolean
    get() = Preferences.getBoolean("VideoSound", false)
    set(value) {
      Preferences.putBoolean("VideoSound", value)
    }

  fun applySound(soundOn: Boolean) {
    // Sound on maps to VolumeInfo.DEFAULT_ACTIVE; otherwise the fallback VolumeInfo(true, 0f)
    // applies. The volume is applied at manager scope, and then the icon's selected state and the
    // stored preference are updated to match.
    getManager().applyVolumeInfo(
      soundOn.then { VolumeInfo.DEFAULT_ACTIVE }
        ?: VolumeInfo(true, 0f),
      getManager(),
      Scope.MANAGER
    )

    findViewById<ImageView>(ViewIds.video_audio).isSelected = soundOn
    videoSound = soundOn
  }

  override fun onArtworkHint(
    playback: Playback,
    shouldShow: Boolean,
    position: Long,
    state: Int
  ) {
    // The shouldShow check runs before the state check. So a call with shouldShow true and state
    // STATE_READY shows the placeholder and then hides it again at once, leaving the player
    // visible.
    if (shouldShow) {
      findViewById<ImageView>(ViewIds.video_image).show()
    }
    when (state) {
      Player.STATE_READY -> {
        findViewById<ImageView>(ViewIds.video_image).gone()
        findViewById<PlayerView>(ViewIds.video_texture).show()
        findViewById<ImageView>(ViewIds.video_audio).show()
        findViewById<ImageView>(ViewIds.video_audio).isSelected = Preferences.getBoolean("VideoSound", false)
      }
    }
  }

  override fun retrieveData() {
    // hide the module when the session says it should not be shown
    if (UserSession.shouldShowHomescreenModule(module?.type).not()) {
      post(
        VideoHideRunnable(this)
      )
      return
    }

    // The cache time is the module's reloadTimeMillis, with orZero supplying the fallback when the
    // module or that value is null.
    CachedRequest.init(HomeScreenVideos::class.java)
      .url(dataUrl)
      .listener(this)
      .errorListener(this)
      .homescreenModule(module)
      .cache(module?.reloadTimeMillis.orZero())
      .go()
  }

  override fun bindData(moduleData: HomeScreenVideos): Boolean {
    return FilterManager.getInstance().filterContent(moduleData.videos)
      .firstOrNull()
      ?.let { video ->

        if (currentVideo == video) {
          applySound(videoSound)
          return true // already bound to this video
        }

        // no image nor video
        if (video.videoUrl.isBlank() && video.placeholderUrl.isBlank()) {
          return false
        }

        // The progress overlay stays until the placeholder load ends: success hides the overlay,
        // and error hides both the overlay and the image.
        findViewById<FrameLayout>(ViewIds.video_progress).show()

        findViewById<ImageView>(ViewIds.video_image).loadImage(video.placeholderUrl,
          object : Callback {
            override fun onError() {
              findViewById<ImageView>(ViewIds.video_image).gone()
              findViewById<FrameLayout>(ViewIds.video_progress).gone()
            }

            override fun onSuccess() {
              findViewById<FrameLayout>(ViewIds.video_progress).gone()
            }
          }
        )

        findViewById<TextView>(ViewIds.video_cta_primary).apply {
          text = video.ctaText
          backgroundTintList = ColorStateList.valueOf(video.ctaBackgroundColour())
          setTextColor(video.ctaTextColour())
          setOnClickListener(VideoActionClickListener(this@RIVideoModule, video))
          showIf { video.ctaText.isNotEmpty() }
        }

        findViewById<TextView>(ViewIds.video_cta_secondary).apply {
          text = video.ctaText2
          backgroundTintList = ColorStateList.valueOf(video.ctaBackgroundColour())
          setTextColor(video.ctaTextColour())
          setOnClickListener(VideoCtaClickListener(this@RIVideoModule, video))
          showIf { video.ctaText2.isNotEmpty() }
        }

        findViewById<TextView>(ViewIds.video_title).apply {
          showIf { video.titleText.isNotEmpty() }
          text = video.titleText
          setTextColor(video.titleTextColour())
        }

        // This is recorded even for image-only videos, so the next bind with an equal video takes
        // the early return above.
        currentVideo = video

        if (video.videoUrl.isBlank().not()) {
          val src = MediaItem(Uri.parse(video.videoUrl))
          // Repeat-all loops the clip, and registering this module as the artwork hint listener
          // routes player state to onArtworkHint.
          Binder(getKohii(), src).run {
            options.repeatMode = Player.REPEAT_MODE_ALL
            options.artworkHintListener = this@RIVideoModule
            bind(findViewById<PlayerView>(ViewIds.video_texture))
          }

          applySound(videoSound)
          // tapping the audio icon or the subtitles toggles the sound
          findViewById<ImageView>(ViewIds.video_audio).setOnClickListener { applySound(!videoSound) }

          // subtitleView may be null, in which case only the audio icon toggles the sound.
          findViewById<PlayerView>(ViewIds.video_texture).subtitleView?.apply {
            setOnClickListener { applySound(!videoSound) }
          }

          findViewById<PlayerView>(ViewIds.video_texture).show()
        }

        true
      }
      ?: false
  }

  companion object {
    const val defaultValue = 0
  }
}
