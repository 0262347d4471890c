/*
 * Login screen that wires its buttons and fields to listeners and, when the presenter calls
 * presentCaptcha, chooses how the captcha is solved. Exempt e-mail addresses go straight to
 * captchaComplete with a configured token. Other addresses use either a CaptchaWebView inflated
 * from a ViewStub or SafetyNet reCAPTCHA, and the web view route passes its challenge to
 * captchaComplete. deferMigration and loginType come from the extras written by createIntent and
 * go with each captchaComplete call. recaptchaPending links the SafetyNet route to onResume, and
 * the back button closes a visible web captcha before leaving.
 */
package com.ixnevia.android.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import android.widget.TextView
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnbase.extensions.orFalse
import app.telemetry.Telemetry
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.playservices.isGooglePlayServicesAvailable
import com.ixnevia.android.R
import app.tracking.facebook.FacebookTracker.TrackableActivity
import app.login.LoginRepository
import app.login.CaptchaSuccessListener
import app.login.EmailFocusListener
import app.login.ForgotPasswordClickListener
import app.login.LoginFailureListener
import app.login.LoginPresenter
import app.login.LoginView
import app.login.PasswordFocusListener
import app.login.RegistrationClickListener
import app.login.SignInClickListener
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.checkout.deliverytype.DeliveryTypeActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.databinding.ActivityLoginBinding as LoginBinding
import app.extensions.StyledText

class LoginActivity : RIActivity<LoginView, LoginPresenter>(), LoginView, TrackableActivity {

    /**
     * Read from EXTRA_DEFER_MIGRATION in onCreate and passed unchanged to every captchaComplete
     * call.
     */
    var deferMigration : Boolean = false

    /**
     * Set when a SafetyNet request starts; the next onResume clears it and hides the loader.
     */
    var recaptchaPending : Boolean = false

    /**
     * Null until the first web captcha inflates the stub, then reused, because a ViewStub can only
     * be inflated once.
     */
    private var captchaWebView : CaptchaWebView? = null

    companion object {
        /**
         * Writes the two extras that onCreate reads back; LoginType is an enum and so goes in as a
         * Serializable.
         */
        fun createIntent(context: Context, deferMigration: Boolean, loginType: LoginType) : Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("EXTRA_DEFER_MIGRATION", deferMigration)
            intent.putExtra("EXTRA_LOGIN_TYPE", loginType)
            return intent
        }
    }

    enum class LoginType {
        CHECKOUT_GUEST,
        CHECKOUT_CONTINUE,
        NORMAL,
        ONBOARDING,
        PERSONALISE,
        CHECKOUT_PREFERENCES,
        WISHLIST
    }

    //used to analyse login context for tracking purposes
    var loginType : LoginType = LoginType.NORMAL

    override fun continueToCheckout() {
        startActivity(Intent(this@LoginActivity, DeliveryTypeActivity::class.java))
    }

    override fun continueToQuickSummary() {
        startActivity(Intent(this@LoginActivity, OrderSummaryActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so loginType already holds the intent value while the base
        // onCreate runs; a missing or non-LoginType extra keeps NORMAL.
        loginType = intent.getSerializableExtra("EXTRA_LOGIN_TYPE") as? LoginType ?: loginType
        super.onCreate(savedInstanceState)
        val binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to the field's current value, which is false on a fresh instance.
        deferMigration = intent.getBooleanExtra("EXTRA_DEFER_MIGRATION", deferMigration)
        findViewById<TextView>(R.id.login_login_button).setOnClickListener(SignInClickListener(this))
        findViewById<TextView>(R.id.login_forgot_password_text).setOnClickListener(ForgotPasswordClickListener(this))
        findViewById<TextView>(R.id.login_signup_text).setOnClickListener(RegistrationClickListener(this))

        StyledText
                .fromSetting("LoginNewAccountText")
                .with("{SIGNUP}", NNSettingsString("LoginSignUpText"))
                .underline()
                .into(findViewById<TextView>(R.id.login_signup_text))

        StyledText.from(SettingsAccessor.string("LoginForgotPasswordText"))
                .with(SettingsAccessor.string("LoginForgotPasswordText"), SettingsAccessor.string("LoginForgotPasswordText"))
                .underline().into(findViewById<TextView>(R.id.login_forgot_password_text))

        findViewById<TextInputEditText>(R.id.login_email_edit).setOnFocusChangeListener(EmailFocusListener(this))
        findViewById<TextInputEditText>(R.id.login_password_edit).setOnFocusChangeListener(PasswordFocusListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first means only the first resume after a SafetyNet request hides the
        // loader.
        if (recaptchaPending) {
            recaptchaPending = false
            hideLoader()
        }
    }

    override fun shouldTrack() : Boolean {
        // Only the two checkout entry points are tracked; the other five types return false.
        return loginType == LoginType.CHECKOUT_CONTINUE ||
                loginType == LoginType.CHECKOUT_GUEST
    }

    override fun onBackPressed() {
        // Null or hidden counts as false, so a cancelled or never-inflated captcha lets back fall
        // through to the default.
        if (captchaWebView?.isShown.orFalse()) {
            captchaWebView?.cancelCaptcha()
            hideLoader()
        } else {
            super.onBackPressed()
        }
    }

    override fun presentCaptcha() {
        // Exempted e-mail addresses skip the captcha and use a configured token
        if (NNSettingsString("CaptchaEmailExemptionRegex").toRegex().matches(findViewById<TextInputEditText>(R.id.login_email_edit).text.toString())) {
            presenter.captchaComplete(
                findViewById<TextInputEditText>(R.id.login_email_edit).text.toString(),
                findViewById<TextInputEditText>(R.id.login_password_edit).text.toString(),
                NNSettingsString("CaptchaExemptionToken"),
                LoginRepository.CaptchaAccountType.WEBVIEW,
                loginType,
                deferMigration)
        } else if (NNSettingsBool("UseWebCaptcha") || !isGooglePlayServicesAvailable()) {
            Telemetry.instance.logEvent("UsedWebCaptcha", mapOf("Location" to "Login"))
            val webView = captchaWebView ?: findViewById<ViewStub>(R.id.login_captcha_webview_stub).inflate() as CaptchaWebView
            captchaWebView = webView
            // E-mail and password are read when the challenge arrives, so edits made while the
            // captcha is open are sent.
            webView.loadCaptcha {
                presenter.captchaComplete(
                    findViewById<TextInputEditText>(R.id.login_email_edit).text.toString(),
                    findViewById<TextInputEditText>(R.id.login_password_edit).text.toString(),
                    it,
                    LoginRepository.CaptchaAccountType.WEBVIEW,
                    loginType,
                    deferMigration
                )
            }
        } else {
            recaptchaPending = true
            SafetyNet.getClient(this)
                .verifyWithRecaptcha(NNSettingsString("ReCaptchaSiteKey"))
                .addOnSuccessListener(CaptchaSuccessListener(this))
                .addOnFailureListener(LoginFailureListener(this))
        }
    }

    /**
     * A null error clears the message, here and in showPasswordError.
     */
    override fun showEmailError(error: String?) {
        findViewById<TextInputLayout>(R.id.email_layout).error = error
    }

    override fun showPasswordError(error: String?) {
        findViewById<TextInputLayout>(R.id.password_layout).error = error
    }

    override fun createPresenter() = LoginPresenter()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login closes only when the request with code 6251 returns RESULT_OK; any other result
        // leaves it open.
        if (requestCode == 6251 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
