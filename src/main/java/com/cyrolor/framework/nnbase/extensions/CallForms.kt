@file:JvmName("CallForms")
/*
 * The helpers above in the plain-call form that much of the app writes them in: gone(view),
 * showIf(view, isVisible = …), then(condition, supplier), color(context, id) …
 */
package com.cyrolor.framework.nnbase.extensions

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun show(view: View) = view.show()

fun hide(view: View) = view.hide()

fun gone(view: View) = view.gone()

fun showIf(view: View, hiddenVisibility: Int = View.GONE, isVisible: (View) -> Boolean) =
    view.showIf(hiddenVisibility) { isVisible(view) }

fun goneIf(view: View, isVisible: (View) -> Boolean) = view.goneIf { isVisible(view) }

fun hideIf(view: View, isVisible: (View) -> Boolean) = view.hideIf { isVisible(view) }

fun updateMargins(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null) =
    view.updateMargins(left, top, right, bottom, start, end)

fun <T> then(condition: Boolean, supplier: () -> T): T? = condition.then(supplier)

fun color(context: Context, colorRes: Int): Int = context.color(colorRes)

fun dimen(context: Context, dimenRes: Int): Int = context.dimen(dimenRes)

fun drawable(context: Context, drawableRes: Int): Drawable? = context.drawable(drawableRes)

fun orFalse(value: Boolean?): Boolean = value.orFalse()

fun layoutInflater(viewGroup: ViewGroup) = viewGroup.layoutInflater()

object BooleanUtils {
    @JvmStatic
    fun <T> then(condition: Boolean, supplier: () -> T): T? = condition.then(supplier)

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value.orFalse()
}

object NumberUtils {
    @JvmStatic
    fun orZero(value: Int?): Int = value.orZero()

    @JvmStatic
    fun orZero(value: Double?): Double = value.orZero()
}

object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    @JvmStatic
    fun hideKeyboard(fragment: androidx.fragment.app.Fragment) = fragment.hideKeyboard()
}

object ContextInflaterUtils {
    @JvmStatic
    fun layoutInflater(view: ViewGroup): LayoutInflater = view.layoutInflater()
}
