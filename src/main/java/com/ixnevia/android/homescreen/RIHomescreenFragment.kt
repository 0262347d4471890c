package com.ixnevia.android.homescreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.cyrolor.framework.nnhomescreens.HomescreenFragment
import com.cyrolor.framework.nnhomescreens.model.Homescreen
import com.ixnevia.android.R
import com.ixnevia.android.views.HomescreenRecyclerView

import app.ViewIds
import app.home.MainScreenView
import com.ixnevia.android.utils.NNSettingsUrl
import androidx.core.os.bundleOf

class RIHomescreenFragment : HomescreenFragment() {

    private var host: MainScreenView? = null

    /**
     * After the homescreen renders, the welcome pill runs only if the host is HomescreenActivity.
     */
    override fun displayHomescreen(homescreen: Homescreen) {
        super.displayHomescreen(homescreen)
        (host as? HomescreenActivity)?.runWelcome()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity does not implement MainScreenView.
        host = context as MainScreenView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(arguments?.getInt("ARG_LAYOUT_RES", R.layout.fragment_ri_homescreen) ?: R.layout.fragment_ri_homescreen, container, false)

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to a destroyed activity.
        host = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler needs a layout manager before items can lay out.
        view.findViewById<HomescreenRecyclerView>(ViewIds.homescreen_recycler).layoutManager = LinearLayoutManager(context)
    }

    companion object {
        /**
         * @param definitionKey The key which identifies the homescreen.
         * @param layoutUrl     The layout url for the definition key or default to the
         * `{DEFINITION_KEY}LayoutURL` settings entry.
         * @param dataBaseUrl   The data base url for the definition key or default to the
         * `{DEFINITION_KEY}BaseURL` settings entry.
         * @param layoutRes     The layout to use when rendering the fragment.
         * @return A fragment initialized with the supplied arguments.
         */
        fun newInstance(
            definitionKey: String,
            layoutUrl: String = NNSettingsUrl(HomescreenFragment.replaceWithDefinitionKey("{DEFINITION_KEY}LayoutURL", definitionKey)),
            dataBaseUrl: String = NNSettingsUrl(HomescreenFragment.replaceWithDefinitionKey("{DEFINITION_KEY}BaseURL", definitionKey)),
            layoutRes: Int = R.layout.fragment_ri_homescreen
        ) = RIHomescreenFragment().apply {
            // The layout and base URLs are stored in arguments, so they survive fragment
            // recreation without the settings being read again.
            arguments = bundleOf(
                "ARG_DEFINITION_KEY" to definitionKey,
                "ARG_LAYOUT_URL" to layoutUrl,
                "ARG_BASE_URL" to dataBaseUrl,
                "ARG_LAYOUT_RES" to layoutRes
            )
        }
    }
}
