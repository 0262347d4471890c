/*
 * Shows the onboarding sign-in screen and implements OnboardingView so OnboardingPresenter can
 * drive it. onCreate wires the texts and fields to listener objects and passes along the deep-link
 * action carried in the launch intent, so later navigation can resume that link. When a captcha is
 * needed, presentCaptcha takes one of three paths: a configured exemption token for matching
 * emails, the SafetyNet reCAPTCHA client, or a web view inflated from a stub. The loaderPending
 * flag and the cached captchaWebView tie those paths to onResume and onBackPressed, which clear
 * the spinner.
 */
package com.ixnevia.android.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import app.DeepLinkHandler
import app.login.LoginRepository
import com.ixnevia.android.databinding.ActivityOnboardingLoginBinding as OnboardingLoginBinding
import app.extensions.StyledText
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Telemetry
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.show
import app.playservices.isGooglePlayServicesAvailable
import app.onboarding.EmailFocusListener
import app.onboarding.PasswordFocusListener
import app.onboarding.SignUpClickListener
import app.onboarding.SignInClickListener
import app.onboarding.SkipClickListener
import app.onboarding.ForgotPasswordClickListener
import app.onboarding.OnboardingCaptchaSuccessListener
import app.onboarding.OnboardingCaptchaFailureListener
import app.onboarding.OnboardingView
import app.onboarding.OnboardingPresenter
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.material.textfield.TextInputEditText
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.homescreen.HomescreenActivity
import com.ixnevia.android.login.CaptchaWebView
import com.ixnevia.android.login.LoginActivity
import com.ixnevia.android.registration.RegistrationActivity
import com.ixnevia.android.views.RITextInputLayout

class OnboardingActivity : RIActivity<OnboardingView, OnboardingPresenter>(), OnboardingView {

    /**
     * Set to true when the SafetyNet captcha shows the spinner; onResume resets it and hides the
     * spinner, so the flag acts once for each captcha start.
     */
    var loaderPending = false
    /**
     * Null until the web captcha path first inflates the ViewStub, then reused, because a ViewStub
     * can be inflated only once and leaves the layout afterwards.
     */
    private var captchaWebView: CaptchaWebView? = null

    override fun createPresenter() = OnboardingPresenter()

    companion object {
        private const val EXTRA_ACTION_FROM_DEEPLINK = "EXTRA_ACTION_FROM_DEEPLINK"

        // onCreate reads the action extra back; an empty string means there is no deep link to
        // follow after sign-in.
        fun createIntent(context: Context, action: String): Intent =
            Intent(context, OnboardingActivity::class.java)
                .putExtra(EXTRA_ACTION_FROM_DEEPLINK, action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is used only for its root; views are then looked up with findViewById each
        // time they are needed.
        delegate.setContentView(OnboardingLoginBinding.inflate(layoutInflater).root)

        // A null intent or a missing extra becomes an empty action, which navigateToDestination
        // treats as going straight to the home screen.
        val action = intent?.getStringExtra(EXTRA_ACTION_FROM_DEEPLINK) ?: ""

        findViewById<TextView>(R.id.onboarding_skip).apply {
            text = NNSettingsString("OnboardingSkip").underline()
            setOnClickListener(SkipClickListener(this@OnboardingActivity, action))
        }

        findViewById<TextView>(R.id.onboarding_sign_up).apply {
            // Replaces the {SIGN_UP} placeholder in the configured message with the configured
            // replacement, then applies the underline and the union_bold font through StyledText
            // before writing into this TextView.
            StyledText.fromSetting("OnboardingSignInSignUpMessage")
                .with("{SIGN_UP}", NNSettingsString("OnboardingSignInSignUpReplacement"))
                .underline()
                .font(R.font.union_bold)
                .into(this)

            setOnClickListener(SignUpClickListener(this@OnboardingActivity, action))
        }

        findViewById<TextView>(R.id.onboarding_forgot_password).apply {
            text =
                NNSettingsString("OnboardingSignInForgotPassword").underline()

            // Sign in, sign up and skip carry the action so their flows can resume the deep link;
            // forgot password is given none.
            setOnClickListener(ForgotPasswordClickListener(this@OnboardingActivity))
        }

        findViewById<TextView>(R.id.onboarding_sign_in).run {
            setOnClickListener(SignInClickListener(this@OnboardingActivity, action))
        }

        findViewById<TextInputEditText>(R.id.onboarding_email).run {
            setOnFocusChangeListener(EmailFocusListener(this@OnboardingActivity))
        }

        findViewById<TextInputEditText>(R.id.onboarding_password).run {
            setOnFocusChangeListener(PasswordFocusListener(this@OnboardingActivity))
        }
    }

    override fun onResume() {
        super.onResume()

        // The loader shown for the native captcha is cleared when returning to the screen
        if (loaderPending) {
            loaderPending = false
            hideLoader()
        }
    }

    override fun onBackPressed() {
        // orFalse turns a null web view, meaning the web captcha was never inflated, into false,
        // so the back press falls through to the default behaviour.
        if (captchaWebView?.isShown.orFalse()) {
            // A visible web captcha absorbs the back press instead of leaving the screen, and the
            // spinner is hidden as well.
            captchaWebView?.cancelCaptcha()
            hideLoader()
        } else {
            super.onBackPressed()
        }
    }

    override fun navigateToDestination(action: String) {
        // With an empty action, the home screen starts as the root of a fresh task, and everything
        // behind it is cleared, including this activity.
        if (action.isEmpty()) {
            startActivity(
                Intent(this, HomescreenActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        } else {
            // With an action, the home screen sits under the deep-link destination, so pressing
            // back from the destination lands on home; the flags on the first intent clear the old
            // task.
            startActivities(
                arrayOf(
                    Intent(this, HomescreenActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    DeepLinkHandler.getIntent(this, DeepLinkHandler.buildAction(action))
                )
            )
        }
    }

    /**
     * Marks the source as ONBOARDING and forwards the action, so the deep link survives
     * registration.
     */
    override fun continueToRegister(action: String) {
        startActivity(
            RegistrationActivity.createIntent(
                this,
                LoginActivity.LoginType.ONBOARDING,
                action
            )
        )
    }

    override fun presentCaptcha(action: String) {
        val trimmedEmail =
            findViewById<TextInputEditText>(R.id.onboarding_email).text.toString()

        // Emails matching the exemption pattern skip the captcha challenge
        if (Regex(NNSettingsString("CaptchaEmailExemptionRegex")).matches(trimmedEmail)) {
            // Regex.matches needs the whole email to fit the pattern, not just part of it. The
            // exempt path sends the configured exemption token as the captcha token and still
            // reports the WEBVIEW account type.
            presenter.captchaComplete(
                email = trimmedEmail,
                password = findViewById<TextInputEditText>(R.id.onboarding_password).text.toString(),
                captchaToken = NNSettingsString("CaptchaExemptionToken"),
                accountType = LoginRepository.CaptchaAccountType.WEBVIEW,
                action
            )
        } else if (!NNSettingsBool("UseWebCaptcha") && this.isGooglePlayServicesAvailable()) {
            // Raised before the spinner shows, so the next onResume hides it.
            loaderPending = true
            showLoader()

            // Native reCAPTCHA runs only when UseWebCaptcha is off and Play services are
            // available. Its result arrives later, either in the success listener, which gets the
            // action, or in the failure listener, which does not.
            SafetyNet.getClient(this)
                .verifyWithRecaptcha(NNSettingsString("ReCaptchaSiteKey"))
                .addOnSuccessListener(OnboardingCaptchaSuccessListener(this, action))
                .addOnFailureListener(OnboardingCaptchaFailureListener(this))
        } else {
            // This fallback covers both an enabled UseWebCaptcha setting and missing Play
            // services. It shows no spinner of its own, and its callback re-reads both fields when
            // the token arrives, so edits made while the captcha was open are what gets submitted.
            Telemetry.logEvent(
                "UsedWebCaptcha",
                mapOf("Location" to "Onboarding")
            )

            (
                captchaWebView
                    ?: (findViewById<ViewStub>(R.id.onboarding_captcha_webview_stub).inflate() as CaptchaWebView)
                        .also { captchaWebView = it }
                ).loadCaptcha { captchaToken ->
                presenter.captchaComplete(
                    email = findViewById<TextInputEditText>(R.id.onboarding_email).text.toString(),
                    password = findViewById<TextInputEditText>(R.id.onboarding_password).text.toString(),
                    captchaToken = captchaToken,
                    accountType = LoginRepository.CaptchaAccountType.WEBVIEW,
                    action = action
                )
            }
        }
    }

    override fun showEmailError(error: String?) {
        // Errors are set on the enclosing input layout rather than on the edit text itself.
        findViewById<RITextInputLayout>(R.id.onboarding_email_layout).setError(error)
    }

    override fun showPasswordError(error: String?) {
        findViewById<RITextInputLayout>(R.id.onboarding_password_layout).setError(error)
    }

    /**
     * Both parameters are ignored, so the spinner always appears the same way; presentCaptcha
     * calls this with no arguments, so the interface must declare the defaults.
     */
    override fun showLoader(opaque: Boolean, fullscreen: Boolean) {
        findViewById<FrameLayout>(R.id.onboarding_spinner).show()
    }

    override fun hideLoader() {
        // Counterpart to showLoader on the same view; onResume and onBackPressed call it directly
        // to clear the spinner left by the captcha flows.
        findViewById<FrameLayout>(R.id.onboarding_spinner).gone()
    }
}
