package com.ixnevia.android.account.checkoutpreferences

import kotlin.jvm.functions.Function0

/**
 * Callback for [CheckoutPreferencesPresenter]; [kind] selects the action:
 * 0 enables the default preference, 1 refreshes the disabled list and hides the loader.
 */
class PresenterAction(kind: Int, presenter: Any) : Function0<Unit> {

    private val presenter = presenter
    private val kind = kind

    private fun enableAction() {
        CheckoutPreferencesManager.data.defaultEnabled = true
        (presenter as CheckoutPreferencesPresenter).updateAdapter()
    }

    private fun updateAdapter() {
        (presenter as CheckoutPreferencesPresenter).getDisabledList()
        presenter.view?.let { it.hideLoader() }
    }

    override operator fun invoke() {
        when (kind) {
            0 -> enableAction()
            1 -> updateAdapter()
            else -> throw NullPointerException()
        }
    }
}
