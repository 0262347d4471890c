/*
 * Shows one user-generated content item in a bottom sheet, listed through a single adapter in a
 * vertical RecyclerView. newInstance sets the content through its delegated property, and the
 * adapter, built lazily from that content, sends its actions to the host activity. The fragment
 * listens on the default EventBus from attach to detach so it can refresh the wishlist icon. On
 * pause, the adapter's player stops, is released and its position is kept; on resume, that
 * position is passed back and the first item is rebound.
 */
package com.ixnevia.android.usergeneratedcontent.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import app.ViewIds
import app.extensions.FragmentArgumentDelegate
import app.extensions.runAction
import app.tracking.TrackingManager
import app.tracking.basket.TrackingParams
import app.ui.actions.BottomSheetCollapseListener
import app.ui.actions.BottomSheetShowListener
import app.ui.actions.UserGeneratedContentAdapter
import app.wishlist.WishListManager
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.utils.NNSettingsString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UserGeneratedContentBottomSheet : BottomSheetDialogFragment(), TrackingParams {

    companion object {
        fun newInstance(userGeneratedContent: UserGeneratedContent): UserGeneratedContentBottomSheet {
            return UserGeneratedContentBottomSheet().apply {
                this.content = userGeneratedContent
            }
        }
    }

    override fun getSubstitutions(): Map<String, Any> {
        // A null id becomes an empty string, so the {ID} substitution is always present.
        return mapOf("{ID}" to (content.id ?: ""))
    }

    private var content: UserGeneratedContent by FragmentArgumentDelegate()
    private var containerLayout: FrameLayout? = null
    /**
     * The back-press override reads this, so it must be assigned before the user presses back.
     */
    lateinit var bottomsheetBehaviour: BottomSheetBehavior<FrameLayout>
    /**
     * Null until the first pause, and stays null if no player existed at that point.
     */
    private var savedPlayerPosition: Long? = null
    private val adapter: UserGeneratedContentAdapter by lazy {
        // Actions are dropped once the fragment no longer has an activity.
        UserGeneratedContentAdapter(content) { activity?.runAction(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Back hides the sheet through its behaviour instead of using the dialog's default
                // dismissal.
                bottomsheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }.apply {
            setOnShowListener(BottomSheetShowListener(this, this@UserGeneratedContentBottomSheet))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_user_generated_content, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)

        adapter.player?.release()
    }

    override fun onPause() {
        super.onPause()
        savedPlayerPosition = adapter.player?.currentPosition
        adapter.player?.apply {
            playWhenReady = false
            release()
        }
    }

    override fun onResume() {
        super.onResume()
        savedPlayerPosition?.let { adapter.time = it }
        // Rebinds only the first item and passes a payload instead of doing a full rebind.
        adapter.notifyItemChanged(0, (listOf(100)))
    }

    // Adds a loading spinner to the dialog's container
    fun onShown() {
        // If the dialog has no such container, no spinner is added.
        containerLayout = dialog?.findViewById(R.id.container)
        containerLayout
                ?.layoutInflater()
                ?.inflate(R.layout.partial_spinner, containerLayout, false)
                ?.apply { containerLayout?.addView(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(ViewIds.bottomsheet_header_chevron).setOnClickListener(BottomSheetCollapseListener(this))

        val title = view.findViewById<TextView>(ViewIds.bottomsheet_header_title)
        // A missing or empty username leaves the title null. Otherwise the title is formatted
        // through the UGCUserFormat setting with {NAME} replaced.
        title.text = content.source?.user?.username
                ?.takeIf(String::isNotEmpty)
                ?.run { NNSettingsString("UGCUserFormat", mapOf("{NAME}" to this)) }

        with(view.findViewById<RecyclerView>(ViewIds.bottomsheet_recycler)) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@UserGeneratedContentBottomSheet.adapter
        }

        TrackingManager.trackView(this, false)
    }

    @Subscribe
    fun onWishlistQuantityChangedEvent(event: WishListManager.WishlistQuantityChangedEvent) {
        // Called by EventBus for events posted while this fragment is registered.
        adapter.updateWishlistIcon()
    }

    /**
     * Also used as the dialog theme in onCreateDialog.
     */
    override fun getTheme() = R.style.UGCBottomSheetDialog
}
