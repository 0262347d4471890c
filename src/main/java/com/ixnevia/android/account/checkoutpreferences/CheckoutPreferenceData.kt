/*
 * Holds the account's checkout preference state and turns it into a flat list of ViewType rows for
 * the checkout preferences screen. That state is the stored choices, addresses, saved cards,
 * hosted payment types and collection stores. Callers fill the mutable fields first; assigning
 * preferenceAddress also fills the default, delivery and billing address fields.
 * getCheckoutPreferences then starts from the header row built by disabledCheckoutPreferences and
 * appends the delivery type, address or store, delivery method and payment sections in that fixed
 * order. isEnabled checks the stored choices against the loaded data, and when they all match it
 * clears defaultEnabled and records a tracking interaction.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesAlternatePaymentAdapter
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesDeliveryAddressAdapter
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesDeliveryTypeAdapter
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesHeaderAdapter
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesPaymentAdapter
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesSectionHeaderAdapter
import com.ixnevia.android.account.checkoutpreferences.model.AddressStandardAddress
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod
import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceAddress
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType

class CheckoutPreferenceData {

    /**
     * Stored selections. When null, isEnabled returns false and shouldShowCtaOrderConfirmation
     * returns true, provided its setting is on.
     */
    var checkoutPreferences: CheckoutPreferences? = null
    var defaultAddress: AddressStandardAddress? = null
    /**
     * Read by the header only when isEnabled is false, because the || short-circuits. isEnabled
     * resets it to false every time it succeeds.
     */
    var defaultEnabled: Boolean = false
    var preferenceAddress: PreferenceAddress? = null
        set(value) {
            field = value

            // The default address is the entry whose id equals defaultAddressId. It becomes null
            // when nothing matches or when the assigned value is null.
            defaultAddress = value?.addresses
                    ?.find { it.id == value.defaultAddressId }
                    ?.address
            // Assigning preferenceAddress overwrites both address lists, so assign
            // deliveryAddresses or billingAddresses directly only after it.
            deliveryAddresses = value?.deliveryAddresses
            billingAddresses = value?.billingAddresses
        }

    var deliveryAddresses: List<PreferenceListAddress>? = null
    var billingAddresses: List<PreferenceListAddress>? = null
    var savedCards: ArrayList<SavedCards>? = null
    var availablePaymentMethods : DifferentPaymentMethods? = null

    /**
     * Collects stores as added, duplicates included. distinctCollectionPoints removes repeated ids
     * before rows are built.
     */
    val collectionPoints:MutableList<CollectionStoresInfo> = arrayListOf()

    /**
     * Regex.matches needs the whole address type to match, not a substring. The pattern is
     * compiled on every call. A null list stays null, which getCheckoutPreferences treats
     * differently from an empty result.
     */
    fun filteredBillingAddresses(): List<PreferenceListAddress>? {
        return billingAddresses?.filter { Regex(NNSettingsString("BillingAddressTypeFilterRegex")).matches(it.address.type) }
    }

    fun filteredDeliveryAddresses(): List<PreferenceListAddress>? {
        return deliveryAddresses?.filter { Regex(NNSettingsString("ShippingAddressTypeFilterRegex")).matches(it.address.type) }
    }

    /**
     * Builds a new list on each access, holding one header row. The header reads isEnabled, so
     * every access can record the tracking interaction and reset defaultEnabled.
     */
    val disabledCheckoutPreferences: ArrayList<ViewType>
        get() {
            val disabledCheckoutPreference = arrayListOf<ViewType>()

            disabledCheckoutPreference
                    .add(CheckoutPreferencesHeaderAdapter.HeaderType("CheckoutPreferencesHeaderTextOne",
                            "CheckoutPreferencesHeaderTextTwo",
                            "CheckoutPreferencesEnableSwitchText",
                            isEnabled || defaultEnabled))

            return disabledCheckoutPreference
        }

    /**
     * Read from settings on each access. getCheckoutPreferences sets selected and country on the
     * items it receives from here.
     */
    val deliveryMethods: List<DeliveryMethod>
        get() = NNSettingsList("CheckoutPreferenceDeliveryMethods", DeliveryMethod::class.java)

    val distinctCollectionPoints:List<CollectionStoresInfo>
        get() = collectionPoints.distinctBy{ it.id }

    // True only when the stored payment and the delivery address or store still exist
    val isEnabled: Boolean
        get() {
            val preferences = checkoutPreferences ?: return false
            val payment = preferences.payment ?: return false

            // Cards are looked up in savedCards and other payments among the hosted payment types.
            // When that source is not loaded the result is null, and orTrue settles that case.
            val paymentMissing = if (payment.isCard) {
                savedCards?.none { it.id == payment.id }
            } else {
                availablePaymentMethods?.hostedPaymentTypes()?.none { it.id == payment.id }
            }
            if (paymentMissing.orTrue()) return false

            // Example: the preference equals the delivery type value and deliveryAddress has id
            // "A1". The check passes only if an address with id "A1" survives the shipping type
            // filter. Any other preference, null included, returns false.
            when (preferences.deliveryType?.preference) {
                NNSettingsString("CheckoutPreferencesDeliveryTypeValue") -> {
                    val deliveryAddress = preferences.deliveryAddress ?: return false
                    if (filteredDeliveryAddresses()?.none { it.id == deliveryAddress.id }.orTrue()) return false
                }
                NNSettingsString("CheckoutPreferencesCollectionTypeValue") -> {
                    val collectionPoint = preferences.collectionPoint ?: return false
                    // A store only needs a non-empty id; it is not checked against
                    // collectionPoints.
                    if (collectionPoint.id?.isEmpty().orTrue()) return false
                }
                else -> return false
            }

            // These side effects run only after every check has passed.
            defaultEnabled = false
            RITracking.trackInteraction(NNSettingsString("QubitInteractionCheckoutPreferencesEnabled"),
                    NNSettingsString("QubitInteractionCheckoutSettings"))
            return true
        }

    /**
     * Returns true when the order confirmation should offer to complete the preferences. Example:
     * payment "p1", method "std", the delivery type and address "a1" give false. The same data
     * with the collection type and an empty store id gives true.
     */
    fun shouldShowCtaOrderConfirmation(): Boolean {
        if (!NNSettingsBool("OrderCompleteShowPreferencesButton")) return false

        return checkoutPreferences?.run {
            val paymentSet = payment?.id?.isNotEmpty().orFalse()
            // deliverySet is false whenever the payment is unset, so a missing payment alone also
            // yields true.
            val deliverySet = paymentSet && deliveryMethod?.preference?.isNotEmpty().orFalse()

            when {
                !deliverySet -> true
                deliveryType?.preference == NNSettingsString("CheckoutPreferencesDeliveryTypeValue") &&
                        deliveryAddress?.id?.isNotEmpty().orFalse() -> false
                // Reached for the delivery type with no address id and for any type that is
                // neither delivery nor collection.
                deliveryType?.preference != NNSettingsString("CheckoutPreferencesCollectionTypeValue") -> true
                else -> !collectionPoint?.id?.isNotEmpty().orFalse()
            }
        } ?: true
    }

    /**
     * Assembles the whole screen from the current fields on each call, so load the fields before
     * calling. Row order is: header, delivery type options, address or store rows, delivery
     * methods, saved cards, then alternative payments.
     */
    fun getCheckoutPreferences(): ArrayList<ViewType> {
            val checkoutPreferences = disabledCheckoutPreferences
            //Section Header
            var selectedDeliveryAddress: PreferenceListAddress? = null
            var selectedCollectionAddress: CollectionStoresInfo? = null
            // A null or unknown preference maps to null. Then neither option is selected, no
            // address or store section is added and every delivery method is filtered out.
            val selectedDeliveryType = when (this@CheckoutPreferenceData.checkoutPreferences?.deliveryType?.preference) {
                CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY.apiValue() -> CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY
                CheckoutPreferencesDeliveryTypeAdapter.Type.COLLECTION.apiValue() -> CheckoutPreferencesDeliveryTypeAdapter.Type.COLLECTION
                else -> null
            }
            val selectedDeliveryAddressId: String?

            selectedDeliveryAddressId = this@CheckoutPreferenceData.checkoutPreferences?.deliveryAddress?.id

            checkoutPreferences
                    .add(CheckoutPreferencesSectionHeaderAdapter.SectionHeader(NNSettingsString("DeliveryOrCollectionSectionTitle")))
            checkoutPreferences
                    .add(CheckoutPreferencesDeliveryTypeAdapter.DeliveryType(NNSettingsString("DeliveryOrCollectionSectionDeliveryOptionTitle"),
                            NNSettingsString("DeliveryOrCollectionSectionDeliveryOptionSubtitle"),
                            CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY,
                            selectedDeliveryType?.let { it == CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY }.orFalse()))

            checkoutPreferences
                    .add(CheckoutPreferencesDeliveryTypeAdapter.DeliveryType(NNSettingsString("DeliveryOrCollectionSectionCollectionOptionTitle"),
                            NNSettingsString("DeliveryOrCollectionSectionCollectionOptionSubtitle"),
                            CheckoutPreferencesDeliveryTypeAdapter.Type.COLLECTION,
                            selectedDeliveryType?.let { it == CheckoutPreferencesDeliveryTypeAdapter.Type.COLLECTION }.orFalse()))


            when (selectedDeliveryType) {
                CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY -> {
                    // The selection is found only among filtered addresses. If the stored address
                    // fails the type filter, this stays null and the methods are matched against
                    // an empty country code.
                    selectedDeliveryAddress = filteredDeliveryAddresses()?.firstOrNull { address -> address.id == selectedDeliveryAddressId }

                    val deliveryAddresses = filteredDeliveryAddresses()

                    when {
                        // A null list, meaning no addresses are loaded, adds no address section,
                        // whereas an empty list adds a header and a placeholder row.
                        deliveryAddresses == null -> { }

                        deliveryAddresses.isEmpty() -> {
                            checkoutPreferences
                                    .add(CheckoutPreferencesSectionHeaderAdapter.SectionHeader(NNSettingsString("DeliveryAddressSectionTitle")
                                    ))
                            // deliveryType is true here because this branch runs only for
                            // DELIVERY.
                            checkoutPreferences
                                    .add(CheckoutPreferencesDeliveryAddressAdapter.DeliveryAddress(deliveryType = selectedDeliveryType == CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY))
                        }
                        else -> {
                            checkoutPreferences
                                    .add(CheckoutPreferencesSectionHeaderAdapter.SectionHeader(NNSettingsString("DeliveryAddressSectionTitle"),
                                            (preferenceAddress?.maxAddresses.orZero() > preferenceAddress?.addresses?.size.orZero())
                                                    .then(NNSettingsString("DeliveryAddressSectionAddTitle"))))

                            checkoutPreferences.addAll(deliveryAddresses.map { address ->
                                CheckoutPreferencesDeliveryAddressAdapter.DeliveryAddress(address, selectedDeliveryAddressId)
                            })
                        }
                    }
                }
                CheckoutPreferencesDeliveryTypeAdapter.Type.COLLECTION -> {
                    val collectionStores = this@CheckoutPreferenceData.distinctCollectionPoints

                    if(collectionStores.isNotEmpty()) {

                        checkoutPreferences
                            .add(CheckoutPreferencesSectionHeaderAdapter.SectionHeader(NNSettingsString("DeliveryCollectionSectionTitle"),NNSettingsString("DeliveryCollectionSectionFindStore")))

                        // The stored store id is compared against the de-duplicated stores, and
                        // the matching row is marked selected.
                        val id = this@CheckoutPreferenceData.checkoutPreferences?.collectionPoint?.id

                        selectedCollectionAddress = collectionStores.firstOrNull { address -> address.id == id }

                        collectionStores.forEach { collection ->
                            checkoutPreferences
                                .add(CheckoutPreferencesDeliveryAddressAdapter.DeliveryAddress(
                                    collection.id,
                                    collection.displayFirstValue(),
                                    collection.displayFormat(),
                                    selectedCollectionAddress?.id == collection.id))
                        }
                    }else{
                        checkoutPreferences
                            .add(CheckoutPreferencesSectionHeaderAdapter.SectionHeader(NNSettingsString("DeliveryCollectionSectionTitle")))
                        // The comparison is always false in the COLLECTION branch, so this
                        // placeholder gets deliveryType false.
                        checkoutPreferences
                            .add(CheckoutPreferencesDeliveryAddressAdapter.DeliveryAddress(deliveryType = selectedDeliveryType == CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY))

                    }
                }
                else -> {}
            }

            //Delivery method
            checkoutPreferences.add(CheckoutPreferencesSectionHeaderAdapter.SectionHeader(NNSettingsString("DeliveryMethodSectionTitle"
            )))

            // A method is kept only when countryAllowed accepts the selected address or store
            // country. With nothing selected the code passed in is an empty string.
            val deliveryMethodIds = deliveryMethods
                            .filter {
                                 when(selectedDeliveryType){
                                                        CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY ->
                                                            it.countryAllowed(selectedDeliveryAddress?.address?.countryCode.orEmpty())
                                                        CheckoutPreferencesDeliveryTypeAdapter.Type.COLLECTION ->
                                                            it.countryAllowed(selectedCollectionAddress?.countryCode.orEmpty())

                                                        else -> false
                                                    }
                            }

            // onEach changes the items in place and returns them. A method is selected when its
            // serviceLevel equals the stored delivery method preference. Its country falls back
            // from address, to store, to the default country setting.
            checkoutPreferences.addAll(deliveryMethodIds.onEach {
                it.selected = it.serviceLevel == this@CheckoutPreferenceData.checkoutPreferences?.deliveryMethod?.preference
                it.country = selectedDeliveryAddress?.address?.countryCode ?: selectedCollectionAddress?.countryCode ?: NNSettingsString("CheckoutPreferencesDefaultCountryCode")
            })

            //Cards

            checkoutPreferences.add(CheckoutPreferencesSectionHeaderAdapter.SectionHeader(NNSettingsString("PaymentMethodSectionTitle"
            )))

            //region || savedCards ||
            savedCards?.takeIf{ it.isEmpty() }?.run {
                // An empty card list adds one placeholder row. add returns a non-null Boolean, so
                // the elvis branch is skipped. A null savedCards adds no card rows at all.
                checkoutPreferences.add(CheckoutPreferencesPaymentAdapter.PaymentPrefs("PaymentEmptyLayoutTitle", "PaymentEmptyLayoutSubtitle"))
            }?:savedCards?.run{
                // For a non-empty list, prefSelected is set on every saved card before the rows
                // are mapped from them.
                val preferredPayment = this@CheckoutPreferenceData.checkoutPreferences?.payment

                forEach {
                    // Marked only when the stored payment is a card with the same id; otherwise
                    // false.
                    it.prefSelected = preferredPayment?.run { isCard.orFalse() && id == it.id } ?:false
                }

                checkoutPreferences.addAll(map {
                    it.copy(address = it.address?.copy())
                })
            }
            //endregion || savedCards ||

            //region alternative payment

            val noAltBillBool = NNSettingsList("AlternativePaymentMethodRequiresBillingPreference", String::class.java)
            // Each hosted payment type adds one row; a null availablePaymentMethods adds none.
            availablePaymentMethods?.hostedPaymentTypes()?.forEach { alternative ->

                val selected = this@CheckoutPreferenceData.checkoutPreferences?.payment?.run { (isCard != true && alternative.id == id) }
                        .orFalse()
                // Billing text is shown only for the selected alternative whose id appears in the
                // settings list. It is looked up in the unfiltered billingAddresses by the stored
                // billing address id, and no match gives an empty string.
                val address = if (selected && noAltBillBool.any { it == alternative.id }) {
                    billingAddresses
                            ?.find { it.id == this@CheckoutPreferenceData.checkoutPreferences?.billingAddress?.id }
                            ?.address?.displayFormat() ?: ""
                } else {
                    ""
                }


                checkoutPreferences.add(
                        CheckoutPreferencesAlternatePaymentAdapter.AlternateType(alternative.name, alternative.id, address, selected = selected)
                )
            }
            //endregion alternative payment

            return checkoutPreferences
        }

}
