/*
 * Shows the personalise list of divisions and turns the continue button on or off from the
 * adapter's selection callback. onCreate reads the mode from the launching intent, wires the
 * toolbar end text and the continue button to their click listeners, then calls presenter.init
 * with the mode. The presenter drives the screen back through the PersonaliseView methods below:
 * setupDivisions, clearSelections and continueToHome.
 */
package com.ixnevia.android.personalise

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.show
import androidx.core.view.updatePadding
import com.ixnevia.android.utils.NNSettingsString
import app.databinding.ActivityPersonaliseBinding
import app.personalise.PersonalisePresenter
import app.personalise.PersonaliseSaveClickListener
import app.personalise.PersonaliseTopRightClickListener
import app.personalise.PersonaliseView
import com.ixnevia.android.personalise.adapter.PersonaliseAdapter
import com.cyrolor.framework.nnbase.extensions.color
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.homescreen.HomescreenActivity
import com.ixnevia.android.personalise.model.Personalise

class PersonaliseActivity : RIActivity<PersonaliseView, PersonalisePresenter>(), PersonaliseView {

    companion object {

        /**
         * Sent as a Serializable intent extra, which Kotlin enums support, and cast back in
         * onCreate.
         */
        enum class Mode {

            ONBOARDING,
            EDIT

        }

        private const val EXTRA_MODE = "EXTRA_MODE"

        /**
         * The only way this file builds the launching intent, so onCreate can always find the mode
         * under EXTRA_MODE.
         */
        fun createIntent(context: Context, mode: Mode): Intent {
            return Intent(context, PersonaliseActivity::class.java).putExtra(EXTRA_MODE, mode)
        }

    }


    /**
     * In EDIT the button is always enabled. In ONBOARDING it follows the flag, so selected false
     * disables it and true enables it.
     */
    val adapter = PersonaliseAdapter { selected ->
        if (presenter.mode == Mode.EDIT || selected) {
            enableButton()
        }
        else {
            disableButton()
        }
    }


    override fun createPresenter(): PersonalisePresenter {
        return PersonalisePresenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPersonaliseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra, or one that is not a Mode, falls back to EDIT.
        val mode = intent.getSerializableExtra(EXTRA_MODE) as? Mode ?: Mode.EDIT
        if (mode == Mode.EDIT) {
            enableUp(true)
        }
        else {
            // Onboarding starts with the button disabled until the adapter reports a selection.
            disableButton()
            baseBinding.toolbarBinding.toolbarTitle.updatePadding(dpToPx(48))
        }
        findViewById<TextView>(R.id.toolbar_end_text).apply {

            // The label is a settings string looked up by a key chosen from the mode.
            text = NNSettingsString(when (mode) {
                Mode.ONBOARDING -> "PersonaliseOnboardingSkipButton"
                else -> "PersonaliseEditClearButton"
            })
            setOnClickListener(PersonaliseTopRightClickListener(this@PersonaliseActivity))
            show()

        }

        findViewById<RecyclerView>(R.id.personalise_list).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified reference is needed because inside apply the plain name adapter means
            // the RecyclerView's own property.
            adapter = this@PersonaliseActivity.adapter
        }

        findViewById<TextView>(R.id.personalise_continue)
            .setOnClickListener(PersonaliseSaveClickListener(this))

        // Called last so the views and the adapter are already set up when the presenter calls
        // back.
        presenter.init(mode)
    }


    override fun setupDivisions(personalise: Personalise) {
        // Replaces the adapter's whole item list with the parsed divisions.
        adapter.setItems(personalise.divisions)
    }

    override fun clearSelections() {
        adapter.clearSelections()
    }

    override fun continueToHome() {
        startActivity(
            Intent(this, HomescreenActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }


    fun disableButton() {
        findViewById<TextView>(R.id.personalise_continue).apply {
            isEnabled = false
            // The tint is set by hand because isEnabled alone does not change this background
            // colour.
            ViewCompat.setBackgroundTintList(
                this,
                ColorStateList.valueOf(color(this@PersonaliseActivity, R.color.primary_button_disabled))
            )
        }
    }

    fun enableButton() {
        findViewById<TextView>(R.id.personalise_continue).apply {
            isEnabled = true
            // Enabled buttons are always tinted black, whatever the theme says.
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.BLACK))
        }
    }

}
