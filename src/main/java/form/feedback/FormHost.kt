/*
 * Extends the base host with a way to open the camera for a screenshot, styled by the form's
 * internal theme.
 */
package form.feedback

import app.feedback.sdk.core.form.BaseHost
import com.usabilla.sdk.ubform.sdk.UbScreenshot
import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme

internal interface FormHost : BaseHost {
    fun openCamera(theme: UbInternalTheme, screenshot: UbScreenshot)
}
