/*
 * Builds the email sign-up screen: one checkbox per newsletter option loaded from settings, an
 * email field and a sign-up button. For a signed-in user the boxes are pre-checked from their
 * subscriptions. onCreate either asks the presenter for subscriptions or builds the options
 * directly, then fills or locks the email field. createOptions inflates each checkbox into the
 * shared container.
 */
package com.ixnevia.android.helpsupport

import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orFalse
import app.ViewIds
import app.databinding.EmailSignUpBinding
import app.extensions.UserSession
import app.shop.main.helpsupport.CheckedChangeListener
import app.shop.main.helpsupport.EmailFocusListener
import helpsupport.ui.SignUpClickListener
import helpsupport.ui.SubscriptionsPresenter
import helpsupport.ui.SubscriptionsView
import com.google.android.material.textfield.TextInputEditText
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.helpsupport.model.NewsletterSignUpOptions
import com.ixnevia.android.helpsupport.model.Subscription

class EmailSignUpActivity : RIActivity<SubscriptionsView, SubscriptionsPresenter>(), SubscriptionsView {

    /**
     * The options are parsed once, on first use. A missing or unparseable setting yields an empty
     * list, and then no checkboxes are added.
     */
    private val newsletterOptions: List<NewsletterSignUpOptions> by lazy(::NewsletterOptionsLoader)

    override fun createPresenter() = SubscriptionsPresenter()

    override fun createOptions(subscriptions: List<Subscription>) {
        newsletterOptions.forEach {
            val container = findViewById<LinearLayout>(ViewIds.sign_up_checkbox_container)
            val view = container.layoutInflater().inflate(R.layout.item_newsletter_option, container, false)
            val checkBox = (view as CheckBox)
            // Options match subscriptions where the title equals the name. For example, option
            // "Weekly" with subscription ("Weekly", selected=true) gives a checked box, while no
            // match or a null selected flag gives an unchecked one.
            val sub = subscriptions.find { sub -> sub.name == it.title }
            val selected = sub?.selected.orFalse()
            checkBox.tag = it.sub
            checkBox.text = it.title
            checkBox.isChecked = selected
            checkBox.setOnCheckedChangeListener(CheckedChangeListener(view))
            findViewById<LinearLayout>(ViewIds.sign_up_checkbox_container).addView(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EmailSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Signed-in users get their current subscriptions from the presenter; everyone else sees
        // the options built without that list.
        if (UserSession.hasCredentials()) {
            presenter.getSubscriptions()
        } else {
            createOptions()
        }
        // A stored email is shown read-only; otherwise the field stays editable and gets the focus
        // listener.
        if (UserSession.loadEmail().isNotEmpty()) {
            findViewById<TextInputEditText>(ViewIds.sign_up_email_edit).setText(UserSession.loadEmail())
            findViewById<TextInputEditText>(ViewIds.sign_up_email_edit).isEnabled = false
        } else {
            findViewById<TextInputEditText>(ViewIds.sign_up_email_edit).onFocusChangeListener =
                    EmailFocusListener(this)
        }
        findViewById<TextView>(ViewIds.sign_up_button).setOnClickListener(SignUpClickListener(this))
    }
}
