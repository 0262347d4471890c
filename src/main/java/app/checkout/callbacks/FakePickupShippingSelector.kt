package app.checkout.callbacks

import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

class FakePickupShippingSelector(
    private val callback: (ShippingMethod?) -> Unit
) : (List<ShippingMethod>) -> Unit {

    // Prefers the method matching the fake pickup service level, else the first one
    override fun invoke(methods: List<ShippingMethod>) {
        callback.invoke(
            methods.find {
                it.serviceLevel == CustomerSession.getData()
                    .fakePickupShippingMethod
                    ?.serviceLevel
            } ?: methods.firstOrNull()
        )
    }

}
