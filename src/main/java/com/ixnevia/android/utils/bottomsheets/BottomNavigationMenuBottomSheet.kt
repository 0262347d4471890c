package com.ixnevia.android.utils.bottomsheets

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.DeepLinkHandler
import app.ViewIds
import app.home.MainScreenView
import app.home.drawer.DrawerAdapter
import app.inbox.InboxRepository
import app.tracking.TrackingManager
import app.extensions.UserSession
import app.ui.fragment.FragmentArgumentDelegate
import app.extensions.isAction
import app.bottomsheet.listeners.BottomNavToggleClickListener
import app.bottomsheet.listeners.BottomNavUnreadObserver
import app.bottomsheet.listeners.DrawerBadgeVisibility
import com.ixnevia.android.R
import com.ixnevia.android.base.model.BottomNav
import com.ixnevia.android.base.model.DrawerItem

class BottomNavigationMenuBottomSheet : BaseBottomSheet() {
    companion object {
        fun createInstance(
            menuItems: BottomNav
        ) = BottomNavigationMenuBottomSheet().also { newInstance ->
            newInstance.menuItems = menuItems
        }
    }

    private var mainScreenView: MainScreenView? = null

    val optionsAdapter by lazy { DrawerAdapter(::drawerItemSelected) }
    val myAccountAdapter by lazy { DrawerAdapter(::drawerItemSelected) }

    @JvmField var showingMyAccount: Boolean = false
    var menuItems: BottomNav by FragmentArgumentDelegate()
        internal set

    @JvmField var isSwitchingLists: Boolean = false

    // two thirds of the screen height
    private val initialPeekHeight: Int = (SettingsManager.getInstance().screenHeight * 0.67).toInt()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainScreenView = context as MainScreenView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.module_bottom_navigation, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        mainScreenView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optionsAdapter.setItems(menuItems.optionsItems)
        myAccountAdapter.setItems(menuItems.myAccountItems)
        optionsAdapter.notifyDataSetChanged()
        myAccountAdapter.notifyDataSetChanged()

        val newIndicator: View = requireView().findViewById(ViewIds.bottom_nav_header_new_indicator)
        newIndicator.showIf(predicate = DrawerBadgeVisibility(this))

        showingMyAccount = !UserSession.loadNavPage()

        val myAccountList: RecyclerView = view.findViewById(ViewIds.bottom_navigation_my_account_list)
        myAccountList.showIf(View.INVISIBLE) { showingMyAccount }
        val menuList: RecyclerView = view.findViewById(ViewIds.bottom_navigation_menu_list)
        menuList.showIf(View.INVISIBLE) { !showingMyAccount }

        val chevron: ImageView = view.findViewById(ViewIds.bottom_nav_header_chevron)
        chevron.scaleY = showingMyAccount.then { 1f } ?: -1f

        menuList.layoutManager = LinearLayoutManager(menuList.context)
        menuList.adapter = optionsAdapter
        myAccountList.layoutManager = LinearLayoutManager(myAccountList.context)
        myAccountList.adapter = myAccountAdapter

        val title: TextView = view.findViewById(ViewIds.bottom_nav_header_title)
        title.text = NNSettingsString("BottomNavHeaderTitle")

        val subtitle: TextView = view.findViewById(ViewIds.bottom_nav_header_subtitle)
        subtitle.text = UserSession.hasCredentials().then { UserSession.loadEmail() } ?: NNSettingsString("BottomNavHeaderSubTitle")

        view.findViewById<ConstraintLayout>(ViewIds.bottom_nav_header_layout).setOnClickListener(BottomNavToggleClickListener(this, view))

        // mark unread messages
        InboxRepository.instance.observeUnreadCount(this, BottomNavUnreadObserver(view, this))
    }

    override val peekHeight: Int get() = initialPeekHeight

    // region Listeners

    internal fun drawerItemSelected(item: DrawerItem) {
        // ignore selection of the current item
        val isCurrent = Regex(item.packageRegex).matches(view?.javaClass?.`package`?.name ?: "")
        if (isCurrent) {
            dialog?.dismiss()
            return
        }

        // perform item action
        if (isAction(item.action)) {
            // mark the item as visited
            item.visited()
            // launch the destination
            mainScreenView?.performAction(DeepLinkHandler.buildAction(item.action))
        }

        // track drawer selection
        if (item.type == "ITEM" || item.type == "INBOX") {
            TrackingManager.trackDrawerSelected(item.title)
        }

        dialog?.dismiss()
    }

    fun switchLists(listShow: RecyclerView, listHide: RecyclerView) {
        val animationSet = AnimatorSet()
        val fadeOut: Animator = ViewPropertyObjectAnimator.animate(listHide).alpha(0f).get()
        val fadeIn: Animator = ViewPropertyObjectAnimator.animate(listShow).alpha(1f).get()
        animationSet.playTogether(fadeOut, fadeIn)
        animationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                listShow.show()
                listHide.show()
            }

            override fun onAnimationEnd(animation: Animator) {
                listHide.hide()
                isSwitchingLists = false
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animationSet.duration = 200 // ms
        animationSet.start()
    }
}
