/*
 * Holds a shopper's saved checkout preferences together with their addresses, saved cards, hosted
 * payment types and collection points, and turns them into the ordered row list for the
 * preferences screen. Callers fill the mutable properties, and setting preferenceAddress also
 * fills the delivery and billing address lists. Callers then read checkoutPreferencesItems, which
 * rebuilds every row on each access. isEnabled checks whether the stored choices still match
 * existing cards, payment types and addresses; on success it also resets defaultEnabled and sends
 * a tracking interaction, and the header row calls it on every rebuild. Delivery methods and the
 * billing-required payment ids are parsed from settings strings, and a parse error gives an empty
 * list.
 */
package app.checkout.preferences

import app.checkout.listeners.AlternatePaymentAdapter.AlternateType as AlternatePaymentItem
import app.checkout.listeners.DeliveryAddressAdapter.DeliveryAddress as DeliveryAddressItem
import app.checkout.listeners.DeliveryTypeAdapter.DeliveryType
import app.checkout.listeners.DeliveryTypeAdapter.DeliveryTypeItem
import app.checkout.listeners.PaymentAdapter2.EmptyPaymentItem
import app.checkout.listeners.HeaderAdapter.HeaderItem
import app.checkout.listeners.SectionHeaderAdapter.SectionHeader
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import app.text.LayoutInflaterUtils
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod
import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceAddress
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.utils.ViewType

class CheckoutPreferencesState {

    var checkoutPreferences: CheckoutPreferences? = null
    var preferenceAddress: PreferenceAddress? = null
        set(value) {
            field = value

            value?.let {
                val defaultAddress = value.addresses?.firstOrNull { it.id == value.defaultAddressId }
                defaultAddress?.address
            }

            // Both lists follow the new value, so assigning null clears them as well.
            deliveryAddresses = value?.deliveryAddresses
            billingAddresses = value?.billingAddresses
        }
    var deliveryAddresses: List<PreferenceListAddress>? = null
    var billingAddresses: List<PreferenceListAddress>? = null
    var savedCards: ArrayList<SavedCards>? = null
    var availablePaymentMethods: DifferentPaymentMethods? = null
    /**
     * May hold the same store more than once; the row builder reads it through
     * getDistinctCollectionPoints.
     */
    val collectionPoints: MutableList<CollectionStoresInfo> = mutableListOf()

    /**
     * Lets the header switch show as on even while isEnabled is false; every successful isEnabled
     * call clears it.
     */
    var defaultEnabled: Boolean = false

    fun getDistinctCollectionPoints(): List<CollectionStoresInfo> {
        // Keeps the first entry for each id and drops later ones, keeping the original order.
        return collectionPoints.distinctBy { it.id }
    }

    /**
     * Recomputed on every read in this order: header, delivery-or-collection choice, address or
     * store section, delivery methods, then payment rows. Reading it calls isEnabled, so it can
     * reset defaultEnabled and send tracking.
     */
    val checkoutPreferencesItems: ArrayList<ViewType> get() {
        val items = arrayListOf<ViewType>()
        items.addAll(getDisabledCheckoutPreferences())

        // Any other preference value, or no preferences, gives null. Null leaves both options
        // unselected, adds no address or store section and filters out every delivery method
        // below.
        val selectedDeliveryType = when (checkoutPreferences?.deliveryType?.preference) {
            DeliveryType.DELIVERY.apiValue() -> DeliveryType.DELIVERY
            DeliveryType.COLLECTION.apiValue() -> DeliveryType.COLLECTION
            else -> null
        }

        // Delivery or collection
        val deliveryOrCollectionHeader = NNSettingsString("DeliveryOrCollectionSectionTitle")
        items.add(SectionHeader(title = deliveryOrCollectionHeader))
        items.add(
            DeliveryTypeItem(
                title = NNSettingsString("DeliveryOrCollectionSectionDeliveryOptionTitle"),
                subText = NNSettingsString("DeliveryOrCollectionSectionDeliveryOptionSubtitle"),
                type = DeliveryType.DELIVERY,
                selected = (selectedDeliveryType == DeliveryType.DELIVERY)
            )
        )
        items.add(
            DeliveryTypeItem(
                title = NNSettingsString("DeliveryOrCollectionSectionCollectionOptionTitle"),
                subText = NNSettingsString("DeliveryOrCollectionSectionCollectionOptionSubtitle"),
                type = DeliveryType.COLLECTION,
                selected = (selectedDeliveryType == DeliveryType.COLLECTION)
            )
        )

        // Delivery Address
        var selectedCountryCode: String? = null
        when (selectedDeliveryType) {
            DeliveryType.DELIVERY -> {
                // The country of the preferred delivery address decides which delivery methods are
                // listed; it stays null if that address is missing or removed by the type filter.
                selectedCountryCode = filteredDeliveryAddresses()
                    ?.firstOrNull { it.id == checkoutPreferences?.deliveryAddress?.id }?.address?.countryCode

                // A null address list adds no address section at all, while an empty one adds a
                // header and an empty-state row.
                filteredDeliveryAddresses()?.let { deliveryAddresses ->
                    if (deliveryAddresses.isEmpty()) {
                        val title = NNSettingsString("DeliveryAddressSectionTitle")
                        items.add(SectionHeader(title = title))
                        // deliveryType is always true here because this branch only runs for
                        // DELIVERY.
                        val item = DeliveryAddressItem(deliveryType = (selectedDeliveryType == DeliveryType.DELIVERY))
                        items.add(item)
                    } else {
                        // The add action is only offered while the address limit has not been reached
                        val addAddressAction = (preferenceAddress?.maxAddresses.orZero() >
                                preferenceAddress?.addresses?.size.orZero())
                            .then { NNSettingsString("DeliveryAddressSectionAddAddress") }
                        // The limit counts every entry in preferenceAddress.addresses, not only
                        // the filtered ones. Example: maxAddresses 5 with 3 stored addresses gives
                        // 5 > 3, while a missing maxAddresses counts as 0 and the test is false.
                        val title = NNSettingsString("DeliveryAddressSectionTitle")
                        items.add(SectionHeader(title = title, buttonText = addAddressAction))
                        items.addAll(
                            deliveryAddresses.map {
                                DeliveryAddressItem(
                                    it,
                                    selectedId = checkoutPreferences?.deliveryAddress?.id
                                )
                            }
                        )
                    }
                }
            }
            DeliveryType.COLLECTION -> {
                // Duplicate ids are removed first, so each store appears once.
                val distinctCollections = getDistinctCollectionPoints()
                if (distinctCollections.isNotEmpty()) {
                    val collectionSectionTitle = NNSettingsString("DeliveryCollectionSectionTitle")
                    val collectionSectionAction = NNSettingsString("DeliveryCollectionSectionFindStore")
                    // Only a non-empty store list gets the find-store button.
                    items.add(SectionHeader(title = collectionSectionTitle, buttonText = collectionSectionAction))
                    // If the preferred collection point is not in the list, no row is selected and
                    // the country code stays null.
                    val selectedAddress = distinctCollections.find { it.id == checkoutPreferences?.collectionPoint?.id }
                    selectedCountryCode = selectedAddress?.countryCode

                    distinctCollections.forEach {
                        items.add(
                            DeliveryAddressItem(
                                id = it.id, deliveryType = false,
                                fullName = it.displayFirstValue(),
                                fullAddress = it.displayFormat(),
                                addressSelected = (selectedAddress?.id == it.id)
                            )
                        )
                    }
                } else {
                    // With no stores, the header has no button and a single empty-state row
                    // follows, built with deliveryType false.
                    val collectionSectionTitle = NNSettingsString("DeliveryCollectionSectionTitle")
                    items.add(SectionHeader(title = collectionSectionTitle))
                    items.add(
                        DeliveryAddressItem(
                            deliveryType = (selectedDeliveryType == DeliveryType.DELIVERY)
                        )
                    )
                }
            }
            else -> {}
        }

        // Delivery Method
        val deliveryMethodsHeader = NNSettingsString("DeliveryMethodSectionTitle")
        items.add(SectionHeader(title = deliveryMethodsHeader))
        val deliveryMethods: List<DeliveryMethod> = getDeliveryMethods()

        // Both types use the same country test, and an empty string is passed when no country was
        // found. An unknown delivery type drops every method.
        val filteredDeliveryMethods = deliveryMethods.filter {
            when (selectedDeliveryType) {
                DeliveryType.DELIVERY -> it.countryAllowed(selectedCountryCode.orEmpty())
                DeliveryType.COLLECTION -> it.countryAllowed(selectedCountryCode.orEmpty())
                else -> false
            }
        }

        filteredDeliveryMethods.forEach {
            // Selection and country are written into the parsed method objects before they become
            // rows; without a selected country the settings default code is used.
            it.selected = (it.serviceLevel == checkoutPreferences?.deliveryMethod?.preference)
            it.country = selectedCountryCode ?: NNSettingsString("CheckoutPreferencesDefaultCountryCode")
        }
        items.addAll(filteredDeliveryMethods)

        // Payment
        val paymentMethodsHeader = NNSettingsString("PaymentMethodSectionTitle")
        items.add(SectionHeader(title = paymentMethodsHeader))
        // A null card list adds only the payment header; an empty one adds an empty-state row
        // whose arguments are settings keys.
        savedCards?.let { savedCards ->
            if (savedCards.isEmpty()) {
                items.add(EmptyPaymentItem(emptyTitle = "PaymentEmptyLayoutTitle", emptySubTitle = "PaymentEmptyLayoutSubtitle"))
            } else {
                savedCards.forEach {
                    // Marks a card only when the preferred payment is a card and its id equals
                    // this card's id; the flag is written to the cards held in savedCards.
                    it.prefSelected = (checkoutPreferences?.payment?.isCard().orFalse() && checkoutPreferences?.payment?.id == it.id)
                }
                items.addAll(savedCards.map { it.copy(address = it.address?.copy()) })
            }
        }
        // The setting is read as a JSON array of hosted payment ids that show a billing address
        // when selected; a parse failure leaves it empty, so no hosted type shows billing text.
        val billingPreferenceListType = LayoutInflaterUtils.collectionType(List::class.java, String::class.java)
        val differentPaymentsRequiresBillingPreference: List<String> = try {
            JsonMapper.get().readValue<List<String>>(
                NNSettingsString("AlternativePaymentMethodRequiresBillingPreference"),
                billingPreferenceListType
            )
        } catch (e: Exception) {
            emptyList()
        }
        availablePaymentMethods?.hostedPaymentTypes()?.forEach {
            // A payment whose isCard result is null counts as a card here, so it never selects a
            // hosted type.
            val selectedAndRequiresBillling = (!checkoutPreferences?.payment?.isCard().orTrue()
                    && checkoutPreferences?.payment?.id == it.id)
            var addressString = ""
            if (selectedAndRequiresBillling && it.id in differentPaymentsRequiresBillingPreference) {
                // Looks up the preferred billing address in the full billingAddresses list, not
                // filteredBillingAddresses; if none matches, billing stays an empty string.
                val billingAddress = billingAddresses?.firstOrNull { a -> a.id == checkoutPreferences?.billingAddress?.id }?.address
                addressString = billingAddress?.displayFormat().orEmpty()
            }

            items.add(AlternatePaymentItem(
                name = it.name,
                id = it.id,
                billing = addressString,
                selected = !checkoutPreferences?.payment?.isCard().orTrue() && checkoutPreferences?.payment?.id == it.id
            ))
        }

        return items
    }

    /**
     * Checks that the stored payment and delivery choices still match the loaded data. Example: a
     * card payment with id c1 passes only if savedCards contains c1. A hosted payment also fails
     * whenever isOnOrderConfirmationScreen is true, while card payments ignore that flag.
     */
    fun isEnabled(isOnOrderConfirmationScreen: Boolean = false) : Boolean {
        val preferences = checkoutPreferences ?: return false
        val paymentMethod = preferences.payment ?: return false
        if (paymentMethod.isCard()) {
            // A card preference fails while cards are not loaded, as well as when none matches.
            if (savedCards == null) {
                return false
            }
            if (savedCards.orEmpty().isEmpty() || savedCards?.none { it.id == paymentMethod.id }.orTrue()) {
                return false
            }
        } else {
            // A null list of hosted types counts as no match.
            if (availablePaymentMethods?.hostedPaymentTypes()?.none { it.id == paymentMethod.id }.orTrue() ||
                isOnOrderConfirmationScreen) {
                return false
            }
        }
        val deliveryType = preferences.deliveryType?.preference
        // The delivery type is compared with settings values here, not with DeliveryType.apiValue
        // as in checkoutPreferencesItems.
        if (deliveryType == NNSettingsString("CheckoutPreferencesDeliveryTypeValue")) {
            val deliveryAddress = preferences.deliveryAddress ?: return false
            // The address must pass the type filter; a null address list fails.
            if (filteredDeliveryAddresses()?.none {
                    it.id == deliveryAddress.id
                }.orTrue()) {
                return false
            }

        } else if (deliveryType == NNSettingsString("CheckoutPreferencesCollectionTypeValue")) {
            val collectionPoint = preferences.collectionPoint
            // Only a present collection point with a null or empty id fails; a missing collection
            // point passes.
            if (collectionPoint != null && collectionPoint.id?.isEmpty().orTrue()) {
                return false
            }
        } else {
            return false
        }

        // Runs on every successful call, including each header rebuild, so the interaction can be
        // tracked many times.
        defaultEnabled = false
        TrackingManager.trackInteraction(
            NNSettingsString("QubitInteractionCheckoutPreferencesEnabled"),
            NNSettingsString("QubitInteractionCheckoutSettings")
        )
        return true
    }

    fun shouldShowCtaOrderConfirmation(): Boolean {
        // A false flag hides the button whatever the preferences are.
        if (!NNSettingsBool("OrderCompleteShowPreferencesButton")) {
            return false
        }

        // No stored preferences at all means the button is shown.
        checkoutPreferences ?: return true
        // Returns false only for complete preferences: payment id and delivery method set, plus an
        // address id for delivery or a store id for collection. Example: payment and method set,
        // type delivery but an empty address id, gives true.
        if (checkoutPreferences?.payment?.id?.isNotEmpty().orFalse() &&
            checkoutPreferences?.deliveryMethod?.preference?.isNotEmpty().orFalse()) {
            if (checkoutPreferences?.deliveryType?.preference == NNSettingsString("CheckoutPreferencesDeliveryTypeValue") &&
                checkoutPreferences?.deliveryAddress?.id?.isNotEmpty().orFalse()) {
                return false
            } else if (checkoutPreferences?.deliveryType?.preference == NNSettingsString("CheckoutPreferencesCollectionTypeValue") &&
                checkoutPreferences?.collectionPoint?.id?.isNotEmpty().orFalse()) {
                return false
            } else {
                return true
            }
        } else {
            return true
        }
    }

    fun filteredDeliveryAddresses() : List<PreferenceListAddress>? = deliveryAddresses?.filter {
        // matches needs the whole type string to fit the regex, which is built again for each
        // address. A null deliveryAddresses gives null, not an empty list.
        it.address.type.matches(Regex(NNSettingsString("ShippingAddressTypeFilterRegex")))
    }

    fun filteredBillingAddresses() : List<PreferenceListAddress>? = billingAddresses?.filter {
        // Same rule as the delivery filter, using the billing regex setting.
        it.address.type.matches(Regex(NNSettingsString("BillingAddressTypeFilterRegex")))
    }

    fun getDeliveryMethods(): List<DeliveryMethod> {
        val listType = LayoutInflaterUtils.collectionType(List::class.java, DeliveryMethod::class.java)
        return try {
            // Any exception while parsing yields an empty list, which leaves the delivery method
            // section with only its header.
            JsonMapper.get().readValue<List<DeliveryMethod>>(NNSettingsString("CheckoutPreferenceDeliveryMethods"), listType)
        } catch (e: Exception) {
            listOf()
        }
    }

    fun getDisabledCheckoutPreferences(): ArrayList<ViewType> {
        // isEnabled runs first, so when it succeeds defaultEnabled has just been cleared; when it
        // fails, the switch shows whatever defaultEnabled holds.
        return arrayListOf(
            HeaderItem(
                headerFirstKey = "CheckoutPreferencesHeaderTextOne",
                headerSecondKey = "CheckoutPreferencesHeaderTextTwo",
                headerSwitchKey = "CheckoutPreferencesEnableSwitchText",
                enabled = isEnabled() || defaultEnabled
            )
        )
    }

}
