/*
 * Contract the form view calls to cancel, proceed to a named page or open the screenshot flow,
 * with the form model exposed.
 */
package form.feedback.view

import app.feedback.sdk.core.form.ViewContract
import com.usabilla.sdk.ubform.sdk.UbScreenshot
import com.usabilla.sdk.ubform.sdk.form.model.FormModel

internal interface FormPresenter : ViewContract<FormView> {
    val formModel: FormModel

    fun startScreenshotActivity(screenshot: UbScreenshot)
    fun buttonCancelClicked()
    fun buttonProceedClicked(nameNextPage: String)
}
