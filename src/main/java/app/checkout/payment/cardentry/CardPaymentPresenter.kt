/*
 * Runs the card payment step of checkout: paying with a saved card or entering a new one,
 * validating number, CVV and expiry, and choosing a billing address. init must run first, because
 * most methods read the payment types it loads from CheckoutSession. The chosen card and billing
 * address are written into CheckoutSession.data, which other checkout screens share.
 * proceedClicked leads to submitBillingAddress, whose success passes through checkState to either
 * billing state selection or the order summary.
 */
package app.checkout.payment.cardentry

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.color
import app.home.showLoader
import app.extensions.CardNumberValidator as LuhnValidator
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.CheckoutStep
import app.tracking.TrackingManager
import timber.log.Timber
import com.ixnevia.android.R
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.paymentmethod.model.AvailablePaymentTypes
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.forms.model.CardMask
import com.ixnevia.android.forms.model.CardMasks
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import java.util.Calendar

class CardPaymentPresenter(private val cardMasks: CardMasks?) : CheckoutPresenter<CardEntryView>() {

  /**
   * Set only in init; selecting a non-null card, cardNumberUpdate, cardEntryMode or the validators
   * before that throw UninitializedPropertyAccessException.
   */
  private lateinit var availableMethods: AvailablePaymentTypes

  /**
   * Saved card on screen, null in new card mode; its billing address id steers
   * loadDefaultBillingAddress.
   */
  private var selectedCard: SavedCard? = null

  /**
   * Chooses proceedClicked's branch and how validateCardCvv finds the card type.
   */
  private var newCardMode: Boolean = false

  // Either asks for the billing state or moves on to the order summary
  private fun checkState() {
    CheckoutApi.getCheckoutBasket(
        {
      if (it.billingStateRequired) {
        view?.goToStateSelection(
            false, ArrayList(it.billingStateList.orEmpty()), true)
      } else {
        view?.continueToOrderSummary()
      }
    }, {
      view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
      view?.hideLoader()
    })
  }

  fun submitBillingAddress(){
    // Only the address placed in the session by loadDefaultBillingAddress is sent; success
    // continues to checkState.
    val billingAddress = CheckoutSession.data.billingAddress
    if (billingAddress != null) {
      CheckoutApi.setBillingAddress(
          billingAddress,
          {
        checkState()
      }, {
        view?.displaySnackbar(it)
        view?.hideLoader()
      })
    } else {
      view?.displaySnackbar("PayWithCardNoBillingError")
      view?.hideLoader()
    }

  }

  fun addAddressClicked(){
    view?.goToNewAddress()
  }

  fun selectSavedCard(card: SavedCard?) {
    selectedCard = card
    card?.let { saved ->
      view?.setCardDetails(saved)
      // The CVV limit comes from the card type matching the saved brand, or the configured default
      // length when the brand is unknown.
      view?.setCvvLimit(availableMethods.cardTypeFromBrand(saved.brand)?.securityNumberLength ?: NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault"))
    }
    // This also runs for null, so entering new card mode clears the session's payment card.
    CheckoutSession.data.paymentCard = card
  }

  fun cardChanged(card: SavedCard) {
    selectSavedCard(card)
    newCardMode = false
    view?.setHeader(NNSettingsString("SavedCardSectionLabel"))
    loadDefaultBillingAddress()
  }

  fun cardEntryMode() {
    newCardMode = true
    view?.setupForCardEntry()
    selectSavedCard(null)
    view?.setHeader(NNSettingsString("AddCardSectionHeader"))
    // Shows the icons of masks whose brand code is among the accepted card types. With no masks,
    // nothing is shown; with no card types, the list is empty.
    cardMasks?.let { masks ->
      val codes = availableMethods.cardTypes?.map { it.brandCode } ?: emptyList()
      view?.showAvailableCardTypes(
          masks.cards.filter { codes.contains(it.brandCode) }.flatMap { it.iconTags })
    }
  }

  fun cardNumberUpdate(cardMask: CardMask) {
    // Keeps the CVV field length in step with the detected brand; for example, a brand whose
    // securityNumberLength is 4 allows four digits.
    view?.setCvvLimit(availableMethods.cardTypeFromBrand(cardMask.brandCode)?.securityNumberLength ?: NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault"))
  }

  fun changeAddressClicked() {
    view?.goToBillingSelection()
  }

  fun changeCardClicked(){
    view?.goToCardSelection()
  }

  fun init() {
    view?.showLoader(true, true)

    // The first saved card is preselected. With no saved cards, the screen opens for new card
    // entry; with no payment types at all, the activity is finished.
    CheckoutSession.data.availablePaymentType?.let {
      availableMethods = it
      val savedCard = availableMethods.cards.firstOrNull()
      savedCard?.let {
        cardChanged(it)
      } ?: run {
        cardEntryMode()
      }
    } ?: run {
      view?.finishActivity()
    }
    loadDefaultBillingAddress()
  }

  fun loadDefaultBillingAddress(){
    view?.showLoader(true, true)
    CheckoutApi.getAddresses({ addresses ->
      val addressDetails = addresses.getFilteredAddresses(AddressType.BILLING)

      // Picks the address whose id matches the selected card's billing address, else the one
      // flagged default, else the first. With no billing addresses, the session value is left
      // unchanged.
      if(addressDetails.isNotEmpty()){
        val selected: CheckoutAddress = addressDetails.firstOrNull {
          it.id == this.selectedCard?.billingAddress?.id
        } ?: addressDetails.firstOrNull { it.default } ?: addressDetails.first()

        CheckoutSession.data.billingAddress = selected
        view?.showSelectedAddress(selected)
      }
      view?.hideLoader()
      view?.setStickySummary(CheckoutSession.data.checkoutBasket)
      view?.showSummaryButton(
          NNSettingsString("PaymentOptionsViewPayWithCardButton"),
          R.drawable.btn_ripple_transactional,
          color(
              BaseApplication.getContext(), R.color.nri_body_default_text_color))

    }, {
      view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
      view?.finishActivity()
    })
  }

  fun proceedClicked(cardNumber: String, expire: String, cvv: String, save: Boolean) {
    view?.dismissKeyboard()
    // Keeps digits only, so "4111 1111-1111 1111" becomes "4111111111111111"; the validators get
    // the raw string and strip it themselves.
    var number = cardNumber.filter { it.isDigit() }
    // Both branches end in submitBillingAddress, so a billing address is required before any card
    // check.
    if(CheckoutSession.data.billingAddress == null){
      view?.displaySnackbar(NNSettingsString("PayWithCardNoBillingError"))
      return
    }

    when {
      newCardMode -> {
        // && stops at the first failing check, so the fields after it keep their previous error
        // state.
        if (validateCardNumber(cardNumber) && validateCardCvv(cvv, cardNumber) && validateCardExpiry(expire)) {
          view?.showLoader(fullScreen = true)
          // As in validateCardExpiry, the first field is stored as expireYear and the second plus
          // 2000 as expireMonth; "08/27" gives 8 and 2027.
          val expiry = expire.split("/").map { it.toInt() }
          val expireYear = expiry[0]
          val expireMonth = expiry[1] + 2000

          val availableCard = availableMethods.cardTypeFromNumber(number) ?: return

          // The new card carries the full digits, CVV and save choice. It becomes the session's
          // payment card and is appended to the saved card list when that list exists.
          val savedCard = SavedCard(availableCard.brandCode, expireYear.toString(), expireMonth.toString(), number.takeLast(4), cardName = availableCard.displayName).apply {
            this.cardNumber = number
            securityCode = cvv
            saveCard = save
          }

          CheckoutSession.data.paymentCard = savedCard
          CheckoutSession.data.savedCards?.add(savedCard)

          TrackingManager.trackCheckoutOption(CheckoutStep.PAYMENT, availableCard.brandCode)

          submitBillingAddress()

          Timber.i("Pay with new card, first card = [$newCardMode]")
        }
      }
      else -> selectedCard?.let { card ->
        val cardSelected = availableMethods.cardTypeFromBrand(card.brand)
        val securityNumber = cvv.length
        // The CVV must match the brand's security number length exactly. An unknown brand is
        // rejected here, whereas validateCardCvv lets it pass.
        if(cardSelected == null || securityNumber != cardSelected.securityNumberLength) {
          view?.setCardCvvError(NNSettingsString("PaymentOptionsInvalidCVV"))
          return
        }
        view?.setCardCvvError(null)
        Timber.i("Pay with saved card")
        // The CVV goes onto the card object that selectSavedCard already put in the session.
        card.securityCode = cvv

        TrackingManager.trackCheckoutOption(CheckoutStep.PAYMENT, card.brand)

        submitBillingAddress()
      }
    }
  }

  fun scanClicked() {
    view?.startCardScan()
  }

  fun scanInfoClicked() {
    view?.showScanHelpDialog()
  }

  fun validateCardCvv(cvv: String, cardNumber: String?): Boolean {
    // In new card mode, the type comes from the typed digits; otherwise it comes from the selected
    // card's brand. If neither resolves, the check passes and the error is cleared.
    val cardSelected =
      if (newCardMode && cardNumber != null) availableMethods.cardTypeFromNumber(
          cardNumber.filter { it.isDigit() })
      else selectedCard?.let { availableMethods.cardTypeFromBrand(it.brand) }

    cardSelected?.let {
      if(cvv.length != it.securityNumberLength) {
        view?.setCardCvvError(NNSettingsString("PaymentOptionsInvalidCVV"))
        return false
      }
    }
    view?.setCardCvvError(null)
    return true
  }

  fun validateCardExpiry(expiry: String): Boolean {
    // The format is checked against a regex from settings before the fields are split and parsed.
    val format = expiry.matches(NNSettingsString("CARDEXPIRYRegex").toRegex())
    if (!format) {
      view?.setCardExpiryError(NNSettingsString("PaymentOptionsInvalidExpiry"))
      return false
    }

    val expire = expiry.split("/").map { it.toInt() }

    val expireYear = expire[0]
    val expireMonth = expire[1] + 2000

    //check card is in the future
    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    // Valid when the second field's year is after this year, or equals it with the first field at
    // or after this month. In June 2025, "05/25" fails and "06/25" passes.
    if (!(expireMonth >= currentYear && (currentYear != expireMonth || expireYear >= currentMonth))) {
      view?.setCardExpiryError(NNSettingsString("NewCardFormInvalidExpiry"))
      return false
    }
    view?.setCardExpiryError(null)
    return true
  }

  fun validateCardNumber(number: String): Boolean {
    number.let {
      val message = it.filter { it.isDigit() }
      val cardSelected = availableMethods.cardTypeFromNumber(message)
      // This reads as cardSelected == null || (setting && Luhn fails). An unrecognised number
      // always fails, while Luhn applies only when PerformCardLuhnValidation is on.
      if(cardSelected == null || NNSettingsBool("PerformCardLuhnValidation") && !LuhnValidator.validate(message)) {
        view?.setCardNumberError(NNSettingsString("PaymentOptionsInvalidCardNumber"))
        return false
      }
    }
    view?.setCardNumberError(null)
    return true
  }
}
