/*
 * Models a parcelable bottom-sheet item whose implementations must supply only valueOne and
 * viewType; every other text property defaults to an empty string.
 */
package com.ixnevia.android.utils.bottomsheets.model

import android.os.Parcelable

import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

interface BottomsheetInterface : Parcelable {
   val valueOne: String
   val valueTwo:String
      get() = ""

   val valueThree:String
      get() = ""

   val valueFour:String
      get() = ""

   val valueId:String
      get() = ""

   val isClickEnabled: Boolean
      get() = true // Clickable unless an implementation overrides this

   val contentDescription:String
      get() = ""

   val userAddressName: String
      get() = ""

   fun viewType(): Int

   /**
    * Null unless an implementation attaches a card.
    */
   fun savedCard(): SavedCard? = null
}
