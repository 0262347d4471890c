/*
 * Hosts the help and support screens and starts their data loads. With no action id in the intent,
 * it shows a loader and requests every help option. With an action id, it requests the FAQ
 * directly and passes the action to the response listener. Both requests are managed against a
 * local JSON file and a date setting, and their results and errors go to listeners that receive
 * this activity.
 */
package com.ixnevia.android.helpsupport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.BaseApplication
import app.settings.SettingsAccessor
import app.ApiRequest
import com.cyrolor.framework.nnbase.extensions.jsonFileDir
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.shop.main.helpsupport.BackStackListener
import helpsupport.ui.FaqErrorListener
import helpsupport.ui.FaqResponseListener
import helpsupport.ui.HelpSupportErrorListener
import app.shop.main.helpsupport.HelpSupportResponseListener
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.helpsupport.model.faq.FAQ
import com.ixnevia.android.helpsupport.model.helpsupport.HSAllOptions

class HelpAndSupportActivity : RIActivity<MainScreenView, MainScreenPresenter<MainScreenView>>() {

    private var actionId: String? = null

    companion object {
        fun createHelpSupportIntent(context: Context) = Intent(context, HelpAndSupportActivity::class.java)

        /**
         * Only args[1] is read, so the list needs at least two entries or this throws
         * IndexOutOfBoundsException; index 0 is ignored.
         */
        fun createIntent(context: Context, args: List<String>) =
                Intent(context, HelpAndSupportActivity::class.java).putExtra("EXTRA_ACTION_ID", args[1])
    }

    override fun createPresenter(): MainScreenPresenter<MainScreenView> {
        return MainScreenPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_support)
        actionId = intent.getStringExtra("EXTRA_ACTION_ID")

        // A null id and an empty id both take the full help-options path.
        if (actionId.isNullOrEmpty()) {
            showLoader()
            ApiRequest.init(HSAllOptions::class.java)
                    .apiKey("HelpAndSupport")
                    .listener(HelpSupportResponseListener(this))
                    .errorListener(HelpSupportErrorListener(this))
                    .managed(BaseApplication.getContext().jsonFileDir("RIHelpSupport.json"), SettingsAccessor.integer("RIHelpSupportFileDate").toLong())
                    .go()
        } else {
            createFAQRequest(actionId.toString())
        }
        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
    }

    /**
     * This is public, so it can be called with any action. For example, launching with the extra
     * "billing" calls this with "billing", and the FAQ listener receives that value.
     */
    fun createFAQRequest(action: String) {
        ApiRequest.init(FAQ::class.java)
                .apiKey("FAQNetworkCall")
                .listener(FaqResponseListener(this, action))
                .errorListener(FaqErrorListener(this))
                .managed(BaseApplication.getContext().jsonFileDir("RIFAQ.json"), SettingsAccessor.integer("RIFAQFileDate").toLong())
                .go()
    }
}
