package app.checkout.fulfilment.adapters

import app.extensions.ItemBinder

/**
 * The base delegate for all the delegates in the order summary adapter.
 */
abstract class BaseOrderSummaryDelegate : ItemBinder
