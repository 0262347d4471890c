/*
 * Lists stores in a fast-scroll recycler view and picks which stores to show from the
 * "tabPosition" argument. Position 2 shows every store in StoreLocator.stores with fast scroll on.
 * Position 1 shows the local stores, with the count taken from the "NumberOfLocalStoresToDisplay"
 * setting, and fast scroll off. A tap on a row sends a "GOTO_STORE" deep-link action to the host,
 * which must implement MainScreenView.
 */
package com.ixnevia.android.stores.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.DeepLinkHandler
import app.ViewIds
import app.home.MainScreenView
import com.ixnevia.android.utils.NNSettingsInt
import app.stores.StoreLocator
import com.ixnevia.android.stores.adapter.StoresListAdapter as StoreListAdapter
import com.ixnevia.android.R
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

class StoresFragment : Fragment() {

    var position: Int? = null
        private set
    var activityCallback : MainScreenView? = null

    companion object {
        /**
         * The position is put in the arguments Bundle, which survives fragment re-creation, so the
         * fragment should be built here rather than with the bare constructor.
         */
        fun newInstance(position : Int): StoresFragment {

            val args = Bundle()
            val fragment = StoresFragment()
            args.putInt("tabPosition", position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityCallback = context as MainScreenView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_stores_list, container, false)

    override fun onDetach() {
        super.onDetach()
        activityCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The view already exists when onViewCreated runs, which update() needs for its view!!
        // lookup.
        update()
        super.onViewCreated(view, savedInstanceState)
    }

    fun update() {
        // view!! throws if update() is called before onCreateView or after the view is destroyed.
        val storeList = view!!.findViewById<FastScrollRecyclerView>(ViewIds.stores_all_stores_list)
        // A new layout manager is set on every call, so repeated updates replace the old one.
        storeList.layoutManager = LinearLayoutManager(storeList.context, LinearLayoutManager.VERTICAL, false)

        val bundle = arguments;
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so position becomes 0, neither branch
            // below runs, and the list gets no adapter.
            position = bundle.getInt("tabPosition");
        }

        // For example, newInstance(2) gives the full list, and newInstance(1) gives the local
        // subset.
        if (position != null && position == 2) {
            storeList.adapter = StoreListAdapter(StoreLocator.stores) {
                activityCallback?.performAction(DeepLinkHandler.buildAction("GOTO_STORE", it))
            }
            storeList.setFastScrollEnabled(true)
        } else if(position != null && position == 1) {
            storeList.adapter = StoreListAdapter(
                    StoreLocator.getLocalStores(NNSettingsInt("NumberOfLocalStoresToDisplay"))
            ) {
                this.activityCallback?.performAction(DeepLinkHandler.buildAction("GOTO_STORE", it))
            }
            storeList.setFastScrollEnabled(false)
        }
    }
}
