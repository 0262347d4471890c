/*
 * Shows a card-style alert with a title, an optional body, an optional underlined call-to-action
 * and an animation. Construction inflates the layout, sets the card background, 2 dp elevation and
 * 14 dp bottom padding, then hides the view. init with an AlertMessage fills and colours the
 * parts, tints the background and shows the view. The String overload reads an AlertMessage from
 * settings by key and forwards it to that init.
 */
package com.ixnevia.android.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import androidx.core.view.updatePadding
import app.extensions.underline
import app.settings.SettingsAccessor
import app.telemetry.ViewUtils
import app.ui.callbacks.AlertMessageClickListener
import com.ixnevia.android.R
import com.ixnevia.android.views.model.AlertMessage

public class RIAlertMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Replaced on each init with a config, including with null.
     */
    var callback: ((String) -> Unit)? = null

    init {
        layoutInflater()
                .inflate(R.layout.view_alert_message, this, true)
        setBackgroundResource(R.drawable.background_likes_counter)
        elevation = dpToPx(2).toFloat()

        updatePadding(
                bottom = dpToPx(14)
        )

        // Hidden until an init call supplies content.
        gone()
    }

    public fun init(config: AlertMessage, callback: ((String) -> Unit)?) {
        this.callback = callback

        val titleView = findViewById<TextView>(ViewIds.product_details_title)
        titleView.text = config.title
        titleView.setTextColor(ViewUtils.parseColour(config.textColour))

        val bodyView = findViewById<TextView>(ViewIds.product_details_text)
        // An empty body hides its view; a later call with a body shows it again.
        if (config.body.count() > ZERO_VALUE) {
            bodyView.show()
            bodyView.text = config.body
            bodyView.setTextColor(ViewUtils.parseColour(config.textColour))
        } else {
            bodyView.gone()
        }

        val ctaView = findViewById<TextView>(ViewIds.product_details_cta)
        // Same rule as the body: an empty button title hides the call-to-action, and any other
        // title shows it and sets its click listener.
        if (config.buttonTitle.count() > ZERO_VALUE) {
            ctaView.show()
            ctaView.text = config.buttonTitle.underline()
            ctaView.setTextColor(ViewUtils.parseColour(config.textColour))
            ctaView.setOnClickListener(
                    AlertMessageClickListener(
                            this, config
                    )
            )
        } else {
            ctaView.gone()
        }

        findViewById<RILottieAnimationView>(
                ViewIds.product_details_message_box_animation
        ).loadManagedAnimation(config.animation)

        // Tints the drawable set during construction rather than replacing it.
        backgroundTintList =
                ColorStateList.valueOf(ViewUtils.parseColour(config.backgroundColour))

        show()
        show()
    }

    /**
     * When the settings lookup returns null, nothing is changed and the view keeps its earlier
     * state, hidden if it was never filled.
     */
    public fun init(setting: String, callback: ((String) -> Unit)? = null) {
        SettingsAccessor.`object`(
                setting, "", AlertMessage::class.java
        )?.let {
            init(it, callback)
        }
    }

    companion object {
        /**
         * Used as the threshold in count() > ZERO_VALUE, so any text of one or more characters
         * counts as present.
         */
        const val ZERO_VALUE = 0
    }
}
