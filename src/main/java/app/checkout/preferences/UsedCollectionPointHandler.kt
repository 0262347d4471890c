/*
 * Loads several pieces of checkout state one after another once saved addresses are available: the
 * used collection point, saved cards, checkout preferences, available payment methods and, when a
 * collection point is set, its details. Each load is started from the success callback of the one
 * before, so the order is fixed, and every result is dropped. Any failure along the way calls
 * onFailure and stops the chain, while onSuccess runs only at the last step.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress

class UsedCollectionPointHandler(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : (List<PreferenceListAddress>) -> Unit {
    override fun invoke(ignored: List<PreferenceListAddress>) {
        // The address list that triggers this handler is not used; it only starts the sequence.
        CheckoutPreferencesRepository.getUsedCollectionPoint(
            CollectionStoresListHandler(onSuccess, onFailure),
            UsedCollectionPointFallback(onFailure)
        )
    }

    class CollectionStoresListHandler(
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit
    ) : (List<CollectionStoresInfo>) -> Unit {
        override fun invoke(ignored: List<CollectionStoresInfo>) {
            CheckoutPreferencesRepository.getSavedCards(
                SavedCardsForPrefsHandler(onSuccess, onFailure),
                SavedCardsFailureForwarder(onFailure)
            )
        }

        class SavedCardsForPrefsHandler(
            private val onSuccess: () -> Unit,
            private val onFailure: () -> Unit
        ) : (java.util.ArrayList<com.ixnevia.android.account.cards.model.SavedCards>) -> Unit {
            override fun invoke(ignored: java.util.ArrayList<com.ixnevia.android.account.cards.model.SavedCards>) {
                // The preferences result is ignored; the final step reads the collection point
                // from CheckoutStore instead.
                CheckoutPreferencesRepository.getCheckoutPreferences(
                    CheckoutPrefsForPaymentMethodsHandler(onSuccess, onFailure),
                    VoidFallbackForwarder(onFailure)
                )
            }

            class CheckoutPrefsForPaymentMethodsHandler(
                private val onSuccess: () -> Unit,
                private val onFailure: () -> Unit
            ) : (CheckoutPreferences) -> Unit {
                override fun invoke(ignored: CheckoutPreferences) {
                    CheckoutPreferencesRepository.getAvailablePaymentMethods(
                        CollectionPointDetailsHandler(onSuccess, onFailure),
                        PaymentMethodsErrorForwarder(onFailure)
                    )
                }

                class CollectionPointDetailsHandler(
                    private val onSuccess: () -> Unit,
                    private val onFailure: () -> Unit
                ) : (DifferentPaymentMethods) -> Unit {
                    override fun invoke(ignored: DifferentPaymentMethods) {
                        // The id comes from shared store state rather than from a callback
                        // argument. A null preferences object or a missing collection point both
                        // count as nothing left to fetch, so the chain ends in success.
                        val prefs = CheckoutStore.data.checkoutPreferences
                        val collectionPointId = prefs?.collectionPoint?.id
                        if (collectionPointId != null) {
                            // Details are fetched only to complete the chain; the returned store
                            // info is dropped and only onSuccess is signalled.
                            CheckoutPreferencesRepository.getCollectionPointDetails(
                                collectionPointId,
                                CollectionPointDetailsSuccessForwarder(onSuccess),
                                CollectionPointDetailsErrorForwarder(onFailure)
                            )
                        } else {
                            onSuccess()
                        }
                    }

                    class CollectionPointDetailsSuccessForwarder(
                        private val callback: () -> Unit
                    ) : (CollectionStoresInfo) -> Unit {
                        override fun invoke(ignored: CollectionStoresInfo) {
                            callback()
                        }
                    }

                    /**
                     * Constructed with onFailure, so despite its generic callback name it reports
                     * failure of the details request.
                     */
                    class CollectionPointDetailsErrorForwarder(
                        private val callback: () -> Unit
                    ) : (String) -> Unit {
                        override fun invoke(ignored: String) {
                            callback()
                        }
                    }
                }

                /**
                 * Like the other failure forwarders, this drops the message, so callers cannot
                 * tell which step failed.
                 */
                class PaymentMethodsErrorForwarder(
                    private val onFailure: () -> Unit
                ) : (String) -> Unit {
                    override fun invoke(ignored: String) {
                        onFailure()
                    }
                }
            }

            /**
             * Failure of getCheckoutPreferences arrives without a message, hence the no-argument
             * form.
             */
            class VoidFallbackForwarder(
                private val onFailure: () -> Unit
            ) : () -> Unit {
                override fun invoke() {
                    onFailure()
                }
            }
        }

        class SavedCardsFailureForwarder(
            private val onFailure: () -> Unit
        ) : (String) -> Unit {
            override fun invoke(ignored: String) {
                onFailure()
            }
        }
    }

    /**
     * Failure of the used collection point load arrives without a message and is passed straight
     * to onFailure.
     */
    class UsedCollectionPointFallback(
        private val onFailure: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            onFailure()
        }
    }
}
