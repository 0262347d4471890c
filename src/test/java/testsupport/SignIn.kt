package testsupport

import app.extensions.UserSession
import app.login.LoginRepository
import com.ixnevia.android.utils.NNSettingsString

/** Signs the stand-in's account in as the login screen does: the captcha log on, then the stored details. */
fun signIn(email: String = "jane.doe@example.com", password: String = "Shop4Fun!") {
    var done = false
    LoginRepository.captchaLogin(email, password, NNSettingsString("CaptchaExemptionToken"), LoginRepository.CaptchaAccountType.WEBVIEW,
        success = {
            UserSession.saveDetails(email, password)
            done = true
        },
        failure = { response, error -> throw AssertionError("sign-in refused: ${response?.errorMessage}", error) })
    waitUntil("the sign-in") { done }
}
