/*
 * Campaign page rules: counts the pages shown in the progress bar, stops proceeding at a toast
 * page, and picks the submission call for each step.
 */
package form.feedback.presenter

import app.feedback.sdk.core.form.campaign.CampaignSubmissionManager
import e.o.a.a.m0.pagetype.PageType
import com.usabilla.sdk.ubform.sdk.field.model.common.ClientModel
import com.usabilla.sdk.ubform.sdk.form.model.FormModel
import com.usabilla.sdk.ubform.sdk.page.model.PageModel

internal class CampaignPageHandler(
        private val pages: List<PageModel>,
        private val submissionManager: CampaignSubmissionManager
) : PageHandler {
    override val maxPages: Int
        get() = pages.filter {
            it.type != PageType.BANNER.type
        }.indexOfLast { it.type == PageType.FORM.type } + 1

    override fun shouldContinueToNextPage(currentPageType: String, nextPageType: String): Boolean {
        return nextPageType != PageType.TOAST.type
    }

    override fun submitForm(currentPageType: String, nextPageType: String, formModel: FormModel, clientModel: ClientModel) {
        when {
            // Checked first: moving to a toast sends the final patch whatever the current page is;
            // page types matched by no branch submit nothing.
            nextPageType == PageType.TOAST.type -> submissionManager.submitCampaignPatchFinal(formModel)
            currentPageType == PageType.BANNER.type -> submissionManager.submitCampaignPost(formModel)
            currentPageType == PageType.FORM.type -> submissionManager.submitCampaignPatchUpdate(formModel)
        }
    }

    override fun getProgress(currentNumber: Int): Int {
        return currentNumber
    }
}
