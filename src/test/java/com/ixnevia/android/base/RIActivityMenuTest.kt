package com.ixnevia.android.base

import android.app.Activity
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.home.MainScreenPresenterImpl
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import com.ixnevia.android.stores.StoresActivity
import com.ixnevia.android.utils.bottomsheets.BottomNavigationMenuBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestBase
import testsupport.waitUntil

/** The bottom bar's menu button opens the menu sheet the NavDrawerLayout document describes; an entry opens its screen. */
@RunWith(RobolectricTestRunner::class)
class RIActivityMenuTest : AppTestBase() {

    @Test
    fun `the menu button opens the menu and an entry opens its screen`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(HelpAndSupportActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HELP_SUPPORT")).setup().get()
        waitUntil("the menu layout") { (screen.presenter as MainScreenPresenterImpl<*>).drawerItems != null }

        val bar = screen.baseBinding.baseBottomBar
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitUntil("the menu sheet") { screen.supportFragmentManager.findFragmentByTag("BottomSheetTag")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("BottomSheetTag") as BottomNavigationMenuBottomSheet
        val list = sheet.requireView().findViewById<RecyclerView>(ViewIds.bottom_navigation_menu_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val stores = rows.first { (it.findViewById<TextView>(android.R.id.text1)?.text ?: "") == "Stores" }

        stores.performClick()
        assertEquals(StoresActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
