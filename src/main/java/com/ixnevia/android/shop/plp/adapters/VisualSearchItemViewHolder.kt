/*
 * Fills the mid-list visual-search banner once, at construction, from settings strings, and makes
 * the whole item a debounced click target. A click records a tracking interaction, then runs the
 * callback. Nothing is rebound per position.
 */
package com.ixnevia.android.shop.plp.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import app.tracking.TrackingManager
import com.ixnevia.android.utils.NNSettingsString
import app.extensions.onClickDebounced
import app.extensions.underline

class VisualSearchItemViewHolder(view: View, visualSearchCallback: () -> Unit) :
    RecyclerView.ViewHolder(view) {

    init {
        with(view) {
            findViewById<TextView>(R.id.product_visual_search_body).run {
                text = NNSettingsString("VisualSearchMidBannerTitle")
            }

            findViewById<TextView>(R.id.product_visual_search_button).run {
                // The button text is underlined, but taps are handled by the item-wide listener
                // below.
                text = NNSettingsString("VisualSearchMidBannerButton").underline()
            }

            // The whole item is clickable, not only the button
            onClickDebounced {
                // Same interaction type as the bottom banner but a different location key, so the
                // two banners can be told apart.
                TrackingManager.trackInteraction(
                    NNSettingsString("QubitInteractionVisualSearchType"),
                    NNSettingsString("QubitInteractionVisualSearchPLPMid")
                )
                visualSearchCallback()
            }
        }
    }

}
