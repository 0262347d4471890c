/*
 * View side of the form: the presenter sets the theme, builds the page pager from page presenters,
 * then drives page changes and a progress bar sized by setupProgressBar's maxNumber.
 */
package form.feedback.view

import form.feedback.presenter.FormPresenterImpl
import e.o.a.a.m0.pagetype.presenter.PagePresenter
import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme

internal interface FormView {
    fun setFormPresenter(formPresenter: FormPresenterImpl)
    fun setTheme(theme: UbInternalTheme)
    fun initializeViewpager(pagePresenters: List<PagePresenter>)
    fun goToSpecificPage(currentPage: Int)
    fun hideProgressBar()
    fun setupProgressBar(backgroundColor: Int, color: Int, maxNumber: Int)
    fun updateProgress(itemPage: Int)
}
