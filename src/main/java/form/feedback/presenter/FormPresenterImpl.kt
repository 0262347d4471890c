/*
 * Drives a form's pages through the host, the view and a page handler. A proceed submits through
 * the handler first, then either advances or finishes the form; cancel finishes at an end page and
 * otherwise only broadcasts. The current page lives in formModel.currentPageIndex, and
 * populateView needs an attached view to build and show the pages.
 */
package form.feedback.presenter

import form.feedback.FormHost
import form.feedback.view.FormPresenter
import form.feedback.view.FormView
import e.o.a.a.m0.pagetype.PageType
import e.o.a.a.m0.pagetype.presenter.PagePresenter
import com.usabilla.sdk.ubform.sdk.UbScreenshot
import com.usabilla.sdk.ubform.sdk.entity.FeedbackResult
import com.usabilla.sdk.ubform.sdk.field.model.common.ClientModel
import com.usabilla.sdk.ubform.sdk.form.model.FormModel

internal class FormPresenterImpl(
        private val formFragment: FormHost,
        override val formModel: FormModel,
        private val pageHandler: PageHandler,
        private val clientModel: ClientModel,
        private val inviteEnabled: Boolean
) : FormPresenter {

    val minPageSize = 2
    val maxPages: Int
        get() = pageHandler.maxPages

    /**
     * Null while detached; every view call is null-safe and is skipped then.
     */
    private var view: FormView? = null
    val pagePresenters: ArrayList<PagePresenter> = arrayListOf()

    override fun buttonCancelClicked() {
        formFragment.removeFormFromView()

        // An end page goes through finishForm, which may show the store review dialog; other pages
        // broadcast the entries and the closing result directly.
        val pageModel = formModel.getPages()[formModel.currentPageIndex]
        val feedbackResult = formModel.generateFeedbackResultFromPage()

        if (pageModel.type == PageType.END.type) {
            finishForm(feedbackResult, formModel.generateEntriesString())
        } else {
            formFragment.sendEntriesBroadcast(formModel.generateEntriesString())
            formFragment.sendFormClosingBroadcast(feedbackResult)
        }
    }

    override fun buttonProceedClicked(nameNextPage: String) {
        val currentPageIndex = formModel.currentPageIndex
        // Jumps to the page named nameNextPage, or to the next index if no page has that name;
        // e.g. at index 1 with an unknown name, the next index is 2.
        val nextPageIndex = formModel.getPages().indexOfFirst { it.name == nameNextPage }.takeIf { it != -1 } ?: currentPageIndex + 1

        val currentPageModel = formModel.getPages()[currentPageIndex]
        // Guarded so an index past the end gives an empty type instead of throwing.
        val nextPageType = if (nextPageIndex < formModel.getPages().count()) formModel.getPages()[nextPageIndex].type else ""

        // Submission runs before the continue check, so a campaign's final patch is sent before a
        // toast closes the form.
        pageHandler.submitForm(currentPageModel.type, nextPageType, formModel, clientModel)

        if (pageHandler.shouldContinueToNextPage(currentPageModel.type, nextPageType)) {
            goToPage(nextPageIndex)
            updateButtonText()
        } else {
            // A toast stop uses the toast-based result and shows its text after removing the form;
            // other stops use the current page's result.
            if (nextPageType == PageType.TOAST.type) {
                val toastText = formModel.getPages()[nextPageIndex].toastText
                val feedbackResult = formModel.generateFeedbackResultFromToast()

                formFragment.removeFormFromView()
                finishForm(feedbackResult, formModel.generateEntriesString())
                formFragment.showToast(toastText)
            } else {
                val feedbackResult = formModel.generateFeedbackResultFromPage()
                formFragment.removeFormFromView()
                finishForm(feedbackResult, formModel.generateEntriesString())
            }
        }
    }

    private fun updateButtonText() {
        val currentPageIndex = formModel.currentPageIndex
        val buttonText = formModel.getButtonTextForIndex(currentPageIndex)
        val sdkCallbackReference = formModel.sdkCallbackReference

        // The SDK callback hears about the label only when the page has non-blank button text.
        if (buttonText.isNotBlank()) {
            sdkCallbackReference?.get()?.mainButtonTextUpdated(buttonText)
        }
    }

    override fun attachView(view: FormView) {
        this.view = view
        clientModel.subscribe()
    }

    override fun detachView() {
        this.view = null
        clientModel.unsubscribe()
    }

    override fun populateView() {
        view?.setupProgressBar(formModel.getTheme().colors.background, formModel.getTheme().colors.accent, maxPages)
        view?.setTheme(formModel.getTheme())
        view?.let { v ->
            formModel.getPages().forEach {
                val pagePresenter = PagePresenter(this, it)
                pagePresenters.add(pagePresenter)
            }

            v.initializeViewpager(pagePresenters)
        }

        // E.g. a two-page form hides the bar even when the model asks for it to be shown.
        if (formModel.getPages().size <= minPageSize || formModel.isProgressBarVisible.not()) {
            view?.hideProgressBar()
        }

        goToPage(formModel.currentPageIndex)
        updateButtonText()
    }

    /**
     * Sets the shared index before moving the view; the handler maps the index to progress, which
     * for campaigns is the index itself.
     */
    private fun goToPage(index: Int) {
        formModel.currentPageIndex = index
        view?.goToSpecificPage(index)
        val progress = pageHandler.getProgress(index)
        view?.updateProgress(progress)
    }

    fun finishForm(feedbackResult: FeedbackResult, entries: String) {
        // The review dialog is offered only if invites are enabled and the model agrees; otherwise
        // the entries are regenerated here and broadcast before the closing broadcast.
        val play = inviteEnabled && formModel.shouldInviteForPlayStoreReview()

        if (play) {
            formFragment.showPlayStoreDialog(feedbackResult, entries)
        } else {
            val generatedEntries = formModel.generateEntriesString()
            formFragment.sendEntriesBroadcast(generatedEntries)
            formFragment.sendFormClosingBroadcast(feedbackResult)
        }
    }

    override fun startScreenshotActivity(screenshot: UbScreenshot) {
        formFragment.openCamera(formModel.getTheme(), screenshot)
    }
}
