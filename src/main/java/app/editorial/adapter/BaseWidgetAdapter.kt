/*
 * Abstract base for the editorial widget binders; adds no members to ItemBinder.
 */
package app.editorial.adapter

import app.extensions.ItemBinder

abstract class BaseWidgetAdapter : ItemBinder
