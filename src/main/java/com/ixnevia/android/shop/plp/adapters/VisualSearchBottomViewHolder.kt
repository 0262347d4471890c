/*
 * Fills the bottom visual-search banner of a product list once, at construction, from settings
 * strings. Its debounced button click records a tracking interaction and then runs the callback.
 * Nothing is rebound per position, so a reused holder keeps the same content.
 */
package com.ixnevia.android.shop.plp.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import app.tracking.TrackingManager
import com.ixnevia.android.utils.NNSettingsString
import app.extensions.onClickDebounced

class VisualSearchBottomViewHolder(view: View, visualSearchCallback: () -> Unit) :
    RecyclerView.ViewHolder(view) {

    init {
        with(view) {
            findViewById<TextView>(R.id.product_visual_bottom_body).run {
                text = NNSettingsString("VisualSearchBottomBannerTitle")
            }

            findViewById<TextView>(R.id.product_visual_button).run {
                text = NNSettingsString("VisualSearchBottomBannerButtonText")

                onClickDebounced {
                    TrackingManager.trackInteraction(
                        NNSettingsString("QubitInteractionVisualSearchType"),
                        NNSettingsString("QubitInteractionVisualSearchPLPBottom")
                    )
                    // Runs after tracking, so the interaction is recorded even if the callback
                    // leaves the screen.
                    visualSearchCallback()
                }
            }
        }
    }

}
