/*
 * Shows one scrolling list in one of two modes, chosen by its arguments: FAQ sections with a
 * title, built by newInstance, or help and support options, built by hsNewInstance. onViewCreated
 * reads the arguments into fields and picks the adapter, and getTitle reports the title for
 * whichever mode was loaded. The host context is kept as a MainScreenView between attach and
 * detach.
 */
package com.ixnevia.android.helpsupport

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsAccessor
import app.ViewIds
import app.home.MainScreenView
import helpsupport.ui.ActionHandler
import helpsupport.ui.SectionClickHandler
import com.ixnevia.android.helpsupport.adapters.HelpAndSupportAdapter
import com.ixnevia.android.helpsupport.adapters.FAQAdapter
import com.ixnevia.android.R
import com.ixnevia.android.helpsupport.model.faq.Section
import com.ixnevia.android.helpsupport.model.helpsupport.HSOptions

class HelpListFragment : Fragment() {

        private var listener: MainScreenView? = null
        /**
         * sections, hsOptions and title keep these defaults until onViewCreated reads the
         * arguments.
         */
        private var sections: ArrayList<Section> = arrayListOf()
        private var hsOptions: ArrayList<HSOptions> = arrayListOf()
        private var title = ""

        companion object {
                fun newInstance(questions: ArrayList<Section>, title: String) =
                        HelpListFragment().apply {
                                arguments = Bundle().apply {
                                        putParcelableArrayList("ARG_QUESTIONS", questions)
                                        putString("ARG_TITLE", title)
                                }
                        }


                fun hsNewInstance(hsList: ArrayList<HSOptions>) =
                    HelpListFragment().apply {
                            arguments = Bundle().apply {
                                    putParcelableArrayList("ARG_HS_OPTIONS", hsList)
                            }
                    }
        }

        /**
         * This depends on onViewCreated having run: before that, or when the question list is
         * empty, it returns the settings label instead of the stored title.
         */
        fun getTitle(): String {
                return when (sections.isNotEmpty()) {
                        true -> title
                        else -> SettingsAccessor.string("AccountHelpSupportLabel")
                }
        }

        override fun onAttach(context: Context) {
                super.onAttach(context)
                // The host must implement MainScreenView, or this cast throws ClassCastException.
                listener = context as MainScreenView
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
                return inflater.inflate(R.layout.fragment_help_main_list, container, false)
        }

        override fun onDetach() {
                super.onDetach()
                // Cleared so the fragment holds no reference to the detached host.
                listener = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                val args = arguments
                if (args != null) {
                        // The presence of the questions key alone selects FAQ mode; arguments from
                        // hsNewInstance lack it and fall through to the options branch.
                        if (args.containsKey("ARG_QUESTIONS")) {
                                sections = args.getParcelableArrayList("ARG_QUESTIONS") ?: arrayListOf()
                                title = args.getString("ARG_TITLE") ?: ""
                        } else {
                                hsOptions = args.getParcelableArrayList("ARG_HS_OPTIONS") ?: arrayListOf()
                        }
                }
                getView()?.findViewById<RecyclerView>(ViewIds.help_recycler_list)!!.apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        setHasFixedSize(true)
                        // The adapter is chosen by content, not by key. newInstance with an empty
                        // list ends up here with an empty help-options adapter, since hsOptions is
                        // still empty.
                        if (sections.isEmpty()) {
                                adapter = HelpAndSupportAdapter(hsOptions, ActionHandler(this@HelpListFragment))
                        } else {
                                adapter = FAQAdapter(sections, SectionClickHandler(this@HelpListFragment))
                        }
                        super.onViewCreated(view, savedInstanceState)
                }
        }
}
