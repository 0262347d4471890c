/*
 * Supplies the drawable resource id for the video play icon.
 */
package com.ixnevia.android.shop.pdp

import com.ixnevia.android.R

object VideoPlayIconProvider : () -> Int {
    override fun invoke() = R.drawable.icn_video_play
}
