@file:JvmName("ExtensionCallForms")
/*
 * ExtensionsKt's helpers in the other forms their callers write: "x".isAction(),
 * runAction(activity, action), attachFontListener(tabs).
 */
package app.extensions

import android.app.Activity
import com.google.android.material.tabs.TabLayout

fun String?.isAction(): Boolean = isAction(this)

fun runAction(activity: Activity, action: String) = activity.runAction(action)

fun attachFontListener(tabLayout: TabLayout) = tabLayout.attachFontListener()
