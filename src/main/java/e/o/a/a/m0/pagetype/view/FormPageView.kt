/*
 * Lists the operations a page presenter calls on its page view. populateView calls
 * createPageLayout first, adds content next, sets up the navigation button layout before adding
 * its buttons, and adds the footer last. The cancel and continue methods return the buttons they
 * create.
 */
package e.o.a.a.m0.pagetype.view

import android.view.View
import android.widget.Button
import app.feedback.ui.core.sdk.field.presenter.common.FieldPresenter
import com.usabilla.sdk.ubform.sdk.field.model.common.FieldModel
import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme
import org.json.JSONException

/**
 * Representation of a page holding all the views of a form page.
 */
internal interface FormPageView {

    fun smoothScrollTo(view: View)

    fun addThankYouTitle(title: String, theme: UbInternalTheme)

    fun addThankYouParagraph(description: String, theme: UbInternalTheme)

    fun addLastPageButton(buttonId: Int, buttonText: String, theme: UbInternalTheme)

    /**
     * The presenter passes the theme's background color here.
     */
    fun createPageLayout(primaryColor: Int)

    /**
     * Must precede the navigation button calls, which place buttons in this layout.
     */
    fun initializeNavigationPageButtonLayout(primaryColor: Int)

    fun addNavigationButtonCancel(buttonText: String, theme: UbInternalTheme): Button

    fun addNavigationButtonContinue(buttonText: String, theme: UbInternalTheme): Button

    fun openPoweredByPage(from: String)

    fun addFooter(theme: UbInternalTheme, active: Boolean)

    fun addRequiredTopLabel(errorMessage: String, theme: UbInternalTheme)

    @Throws(JSONException::class)
    fun addFields(fields: List<FieldModel<*>>, hasBannerFields: Boolean)

    /**
     * Called instead of addFields when field presenters already exist.
     */
    fun removeReferenceToParentForFieldViews(fieldPresenters: List<FieldPresenter<*, *>>)
}
