package app.instore

import app.ApiRequest
import app.net.request.ResponseListener
import com.ixnevia.android.instore.model.BarcodeProductRequest
import com.ixnevia.android.instore.model.BarcodeProductResponse

/**
 * Looks a scanned (or typed) barcode up in a store (GetProductByBarcode): the product and size it
 * belongs to, with the store's stock, and the product's other sizes the store holds.
 */
@Suppress("UNCHECKED_CAST")
object BarcodeValidator {
    fun validateResults(barcode: String, storeId: String, onResult: (BarcodeProductResponse) -> Unit, onError: () -> Unit) {
        ApiRequest.init(BarcodeProductResponse::class.java)
            .apiKey("GetProductByBarcode")
            .post(BarcodeProductRequest(barcode.trim(), storeId.toIntOrNull()))
            .listener(BarcodeResponseListener(onResult) as ResponseListener<BarcodeProductResponse>)
            .errorListener(ErrorCallbackListener(onError))
            .go()
    }
}
