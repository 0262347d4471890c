/*
 * Builds and drives a single form page for its FormPresenter. populateView lays out the page from
 * createPageLayout to the footer in one of two ways: the last page shows its fields as a thank-you
 * header with a close button and an active footer, while other pages get a required-field label,
 * the fields, navigation buttons and a passive footer. Proceeding validates fields in order, then
 * passes the form presenter either the triggered rule's target or the page default. Cancel and
 * screenshot requests go straight to the form presenter.
 */
package e.o.a.a.m0.pagetype.presenter

import app.resource.ids.Layouts
import app.resource.ids.ViewIds
import app.feedback.ui.core.sdk.field.model.type.FieldType
import form.feedback.FormType
import form.feedback.view.FormPresenter
import e.o.a.a.m0.pagetype.view.PageViewContract
import com.usabilla.sdk.ubform.sdk.UbScreenshot
import com.usabilla.sdk.ubform.sdk.field.model.ButtonModel
import com.usabilla.sdk.ubform.sdk.field.view.common.FieldView
import com.usabilla.sdk.ubform.sdk.page.model.PageModel

/**
 * Presenter for all pages in the form.
 */
internal class PagePresenter constructor(formPresenter: FormPresenter, pageModel: PageModel) : BasePagePresenter(pageModel, formPresenter.formModel.theme), PageViewContract {

    init {
        // The base constructor takes only the model and theme, so the form presenter is set here.
        this.formPresenter = formPresenter
    }

    override fun populateView() {
        pageView?.createPageLayout(themeConfig.colors.background)

        if (pageModel.isLast) {
            addHeaderText(pageModel.fields)
            val form = formPresenter?.formModel
            if (form != null && form.areNavigationButtonsVisible) {
                pageView?.addLastPageButton(ViewIds.ub_page_last_button_cancel, form.textButtonClose, themeConfig)
            }
            pageView?.addFooter(themeConfig, true)
        } else {
            // The error message label is shown only when the page has a required field and the
            // form defines a message.
            if (pageModel.containsRequiredField()) {
                val errorMessage = formPresenter?.formModel?.errorMessage
                if (errorMessage != null) {
                    pageView?.addRequiredTopLabel(errorMessage, themeConfig)
                }
            }
            createFields()

            val form = formPresenter?.formModel
            if (form != null && form.areNavigationButtonsVisible) {

                pageView?.initializeNavigationPageButtonLayout(themeConfig.colors.accent)
                pageView?.addNavigationButtonCancel(form.textButtonClose, themeConfig)

                // Submit pages use the form's submit text. Otherwise the first CONTINUE field's
                // continueText is used, falling back to textButtonNext when there is no such field
                // or its text is null.
                if (pageModel.shouldShowSubmitButton) {
                    pageView?.addNavigationButtonContinue(form.textButtonSubmit, themeConfig)
                } else {

                    val continueButtonModel = pageModel.fields.asSequence()
                            .filter {
                                it.fieldType === FieldType.CONTINUE
                            }.map {
                                it as ButtonModel
                            }.firstOrNull()

                    val label = continueButtonModel?.continueText ?: form.textButtonNext

                    pageView?.addNavigationButtonContinue(label, themeConfig)
                }
            }
            pageView?.addFooter(themeConfig, false)
        }
    }

    override fun getLayoutResource(): Int {
        return Layouts.ub_page
    }

    override fun buttonCancelClicked() {
        formPresenter?.buttonCancelClicked()
    }

    override fun buttonProceedClicked() {
        var isPageValid = true
        var firstInvalidField: FieldView<*>? = null
        // Validation stops at the first invalid field, so later fields keep their current error
        // labels. With three fields where the second fails, the first label is hidden, the second
        // is shown, the third is left alone and the page scrolls to the second.
        for (fieldPresenter in fieldPresenters) {
            isPageValid = fieldPresenter.validate()
            fieldPresenter.showErrorLabel(!isPageValid)
            if (!isPageValid) {
                firstInvalidField = fieldPresenter.fieldView
                break
            }
        }

        if (firstInvalidField != null) {
            pageView?.smoothScrollTo(firstInvalidField)
        }

        if (!isPageValid) {
            return
        }

        var jumpTo = pageModel.defaultJumpTo
        val rule = triggeredPageRule
        // A matched page rule overrides the page's default jump target.
        if (rule != null) {
            jumpTo = rule.jumpTo
        }

        formPresenter?.buttonProceedClicked(jumpTo)
    }

    override fun footerLogoClicked() {
        val formModel = formPresenter?.formModel
        // When the logo is not clickable the method returns without opening anything; campaign
        // forms report "active" and all other form types "passive".
        val from = if (formModel != null && formModel.isFooterLogoClickable) {
            when (formModel.formType) {
                FormType.CAMPAIGN -> "active"
                else -> "passive"
            }
        } else return
        pageView?.openPoweredByPage(from)
    }

    override fun startScreenshotActivity(screenshot: UbScreenshot?) {
        formPresenter?.startScreenshotActivity(screenshot)
    }
}
