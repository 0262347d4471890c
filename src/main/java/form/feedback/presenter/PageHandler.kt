/*
 * Strategy the form presenter uses for the page rules of each form type: progress-bar size,
 * whether a proceed continues, what to submit, and the progress for each page index.
 */
package form.feedback.presenter

import com.usabilla.sdk.ubform.sdk.field.model.common.ClientModel
import com.usabilla.sdk.ubform.sdk.form.model.FormModel

internal interface PageHandler {
    val maxPages: Int
    fun shouldContinueToNextPage(currentPageType: String, nextPageType: String): Boolean
    fun submitForm(currentPageType: String, nextPageType: String, formModel: FormModel, clientModel: ClientModel)
    fun getProgress(currentNumber: Int): Int
}
