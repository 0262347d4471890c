package com.ixnevia.android.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.login.LoginRepository
import app.playservices.isGooglePlayServicesAvailable
import app.push.PushRegistrar
import app.registration.RegistrationContinueAction
import app.registration.RegistrationDorsalinConfirmAction
import app.registration.RegistrationFailureListener
import app.registration.RegistrationPushDisableAction
import app.registration.RegistrationSuccessListener
import app.telemetry.Telemetry
import com.cyrolor.framework.nnbase.extensions.toast
import com.google.android.gms.safetynet.SafetyNet
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.login.CaptchaWebView
import com.ixnevia.android.login.LoginActivity
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString

/**
 * The sign-up screen: hosts the registration form, then signs the new account in through the
 * captcha log on and moves on by the login type it was opened with.
 */
class RegistrationActivity : RIActivity<MainScreenView, MainScreenPresenter<MainScreenView>>() {

    companion object {
        @JvmStatic @JvmOverloads
        fun createIntent(context: Context, loginType: LoginActivity.LoginType, action: String = ""): Intent =
            Intent(context, RegistrationActivity::class.java)
                .putExtra("EXTRA_LOGIN_TYPE", loginType)
                .putExtra("EXTRA_ACTION", action)
    }

    /** True while a reCAPTCHA check is running. */
    @JvmField
    var isVerifying = false

    var loginType: LoginActivity.LoginType = LoginActivity.LoginType.NORMAL
        private set

    private var captchaWebView: CaptchaWebView? = null

    override fun createPresenter(): MainScreenPresenter<MainScreenView> = MainScreenPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        loginType = intent.getSerializableExtra("EXTRA_LOGIN_TYPE") as? LoginActivity.LoginType ?: loginType
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.registration_main_layout, RegistrationFragment())
                .commit()
        }
    }

    fun setLoading(loading: Boolean) {
        if (loading) showLoader() else hideLoader()
    }

    /** The same captcha choice as the login screen: exemption, web page, or reCAPTCHA. */
    fun presentCaptcha(email: String, password: String) {
        if (NNSettingsString("CaptchaEmailExemptionRegex").toRegex().matches(email)) {
            completeRegistration(email, password, NNSettingsString("CaptchaExemptionToken"), LoginRepository.CaptchaAccountType.WEBVIEW)
        } else if (NNSettingsBool("UseWebCaptcha") || !isGooglePlayServicesAvailable()) {
            Telemetry.logEvent("UsedWebCaptcha", mapOf("Location" to "Registration"))
            val webView = captchaWebView ?: findViewById<ViewStub>(R.id.registration_captcha_webview_stub).inflate() as CaptchaWebView
            captchaWebView = webView
            webView.loadCaptcha { completeRegistration(email, password, it, LoginRepository.CaptchaAccountType.WEBVIEW) }
        } else {
            isVerifying = true
            SafetyNet.getClient(this)
                .verifyWithRecaptcha(NNSettingsString("ReCaptchaSiteKey"))
                .addOnSuccessListener(RegistrationSuccessListener(this, email, password))
                .addOnFailureListener(RegistrationFailureListener(this))
        }
    }

    fun completeRegistration(username: String, password: String, token: String, type: LoginRepository.CaptchaAccountType) {
        setLoading(true)
        LoginRepository.captchaLogin(username, password, token, type, success = { userRegistered() }, failure = { response, _ ->
            setLoading(false)
            (response?.errorMessage ?: NNSettingsString("LoginFailedLoginMessage")).toast()
        })
    }

    /** Asks about push once, if the user hasn't decided, then moves on. */
    fun userRegistered() {
        val action = intent.getStringExtra("EXTRA_ACTION").orEmpty()
        if (PushRegistrar.pushStatus() == PushRegistrar.PushStatus.UNDECIDED) {
            showDialog("PushPermission", RegistrationDorsalinConfirmAction(this, action), RegistrationPushDisableAction(this, action), false)
        } else {
            navigateAfterRegistration(action)
        }
    }

    /** Checkout sign-ups go on to delivery; others run the action they came with, if any. */
    fun navigateAfterRegistration(text: String) {
        hideLoader()
        when {
            loginType == LoginActivity.LoginType.CHECKOUT_GUEST || loginType == LoginActivity.LoginType.CHECKOUT_CONTINUE ->
                RegistrationContinueAction(this).invoke()
            text.isNotEmpty() -> performAction(text)
        }
        finish()
    }

    override fun onBackPressed() {
        if (captchaWebView?.isShown == true) {
            captchaWebView?.cancelCaptcha()
            setLoading(false)
        } else {
            super.onBackPressed()
        }
    }
}
