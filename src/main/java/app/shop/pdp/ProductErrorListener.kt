package app.shop.pdp

import app.core.toast
import app.net.request.ErrorListener
import app.settings2.NNSettingsString

class ProductErrorListener(private val removeFirst: Boolean, private val presenter: ProductDetailPresenter) : ErrorListener {

    override fun onErrorResponse(throwable: Throwable) {
        toast(NNSettingsString("DefaultApiErrorMessage"))

        if (removeFirst && presenter.recentHistory.isNotEmpty())
            presenter.recentHistory.removeFirst()

        if (presenter.recentHistory.isEmpty())
            presenter.view?.finishActivity()
        else
            presenter.view?.hideLoader()
    }

}
