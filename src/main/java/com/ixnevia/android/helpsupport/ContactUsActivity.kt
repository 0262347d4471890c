/*
 * Shows the contact-us screen from its view binding and attaches a click handler to the phone
 * number. The presenter comes from the base activity's createPresenter hook.
 */
package com.ixnevia.android.helpsupport

import android.os.Bundle
import android.widget.TextView
import app.ViewIds
import app.databinding.ContactUsBinding
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.shop.main.helpsupport.PhoneClickListener
import com.ixnevia.android.base.RIActivity

class ContactUsActivity : RIActivity<MainScreenView, MainScreenPresenter<MainScreenView>>() {

    override fun createPresenter(): MainScreenPresenter<MainScreenView> {
        return MainScreenPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This runs after setContentView because the lookup searches the layout that call
        // installed.
        findViewById<TextView>(ViewIds.contact_phone_number)
                .setOnClickListener(PhoneClickListener(this))
    }

}
