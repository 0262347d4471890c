/*
 * Holds the font and image settings for a form, each defaulting to a new instance when omitted.
 */
package form.feedback.config

import com.usabilla.sdk.ubform.sdk.form.model.UbFonts
import com.usabilla.sdk.ubform.sdk.form.model.UbImages

class FormConfig(
    val fonts: UbFonts = UbFonts(),
    val images: UbImages = UbImages()
)
