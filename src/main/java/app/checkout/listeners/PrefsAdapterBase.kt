/*
 * Abstract base for preference list binders; adds nothing beyond ItemBinder.
 */
package app.checkout.listeners

import app.extensions.ItemBinder

abstract class PrefsAdapterBase : ItemBinder
