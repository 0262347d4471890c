package app.checkout.garrilin.delivery.listeners

import com.ixnevia.android.checkout.garrilin.GarriLinPresenter

class CollectionStoreErrorListener(private val presenter: GarriLinPresenter) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.view?.displaySnackbar(message)
        presenter.view?.hideLoader()
    }
}
