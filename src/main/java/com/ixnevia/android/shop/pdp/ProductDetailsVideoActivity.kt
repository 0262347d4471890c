package com.ixnevia.android.shop.pdp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.VideoView
import app.extensions.loadImage
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import com.cyrolor.framework.nnbase.extensions.gone
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity

/**
 * A product's video (GOTO_VIDEO::url[::placeholder picture]), played full screen; the picture
 * shows until the video starts.
 */
class ProductDetailsVideoActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>() {

    override fun createPresenter() = MainScreenPresenterImpl<MainScreenView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details_video)
        val url = intent.getStringExtra(EXTRA_VIDEO_URL) ?: run {
            finish()
            return
        }
        val placeholder = findViewById<ImageView>(R.id.pdp_video_placeholder)
        placeholder.loadImage(intent.getStringExtra(EXTRA_PLACEHOLDER))
        findViewById<VideoView>(R.id.pdp_video).run {
            setVideoURI(Uri.parse(url))
            setOnPreparedListener { placeholder.gone() }
            setOnCompletionListener { finish() }
            start()
        }
    }

    companion object {
        const val EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL"
        const val EXTRA_PLACEHOLDER = "EXTRA_PLACEHOLDER"

        fun createIntent(context: Context, args: List<String>): Intent? =
            if (args.size < 3) null
            else Intent(context, ProductDetailsVideoActivity::class.java)
                .putExtra(EXTRA_VIDEO_URL, args[2])
                .putExtra(EXTRA_PLACEHOLDER, args.getOrNull(3).orEmpty())
    }
}
