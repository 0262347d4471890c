package app.login

import app.ApiRequest
import app.extensions.UserSession
import app.net.error.HttpStatusException
import app.net.request.ResponseListener
import app.net.util.JsonMapper
import com.ixnevia.android.base.model.ApiResponse
import com.ixnevia.android.login.model.BackgroundLogOnResponse
import com.ixnevia.android.login.model.CaptchaLogOnResponse
import com.ixnevia.android.login.model.LoginCheck
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.orderhistory.model.OrderHistoryResponse
import com.ixnevia.android.utils.NNSettingsInt
import org.json.JSONObject
import timber.log.Timber

/**
 * The account calls: the captcha (manual) log on, the silent log on with the stored credentials
 * (an authentication check, then a background log on when the session has lapsed), and the
 * signed-in user's latest orders and order details.
 */
@Suppress("UNCHECKED_CAST")
object LoginRepository {

    @JvmField
    val instance: LoginRepository = this

    fun getInstance(): LoginRepository = this

    /** Where the captcha token came from: the reCAPTCHA SDK or the web captcha page. */
    enum class CaptchaAccountType {
        SDK,
        WEBVIEW
    }

    /**
     * Logs on with the entered details and a captcha token. ManualLogOnListener saves the user and
     * the signing key; a refused log on reaches [failure] with the server's answer.
     */
    fun captchaLogin(
        email: String,
        password: String,
        captchaToken: String,
        captchaType: CaptchaAccountType,
        deferMigration: Boolean = false,
        success: () -> Unit,
        failure: (ApiResponse<*>?, Throwable?) -> Unit
    ) {
        ApiRequest(CaptchaLogOnResponse::class.java)
            .apiKey("APIInitialLogOn")
            .replacements(mapOf(
                "{EMAIL}" to escape(email),
                "{PASSWORD}" to escape(password),
                "{CAPTCHA_TOKEN}" to escape(captchaToken),
                "{CAPTCHA_TYPE}" to captchaType.name,
                "{DEFER_MIGRATION}" to deferMigration.toString()
            ))
            .listener(ManualLogOnListener(failure, success) as ResponseListener<CaptchaLogOnResponse>)
            .errorListener(InitialLogOnErrorListener(failure))
            .go()
    }

    /**
     * Makes sure the stored user is signed in before an account call. With [silent] the session is
     * checked first and a background log on follows only when it has lapsed; otherwise the
     * background log on runs at once. [loadBasket] lets that log on migrate the guest basket.
     * [onComplete] runs after either outcome. The other callback names are the callers' own
     * spellings of the same two callbacks.
     */
    fun silentLogin(
        silent: Boolean = true,
        loadBasket: Boolean = false,
        onSuccess: () -> Unit = {},
        onError: (ApiResponse<*>?, Throwable?) -> Unit = { _, _ -> },
        onComplete: () -> Unit = {},
        success: () -> Unit = onSuccess,
        error: (ApiResponse<*>?, Throwable?) -> Unit = onError,
        onFailure: (ApiResponse<*>?, Throwable?) -> Unit = error,
        successCallback: () -> Unit = success
    ) {
        val done: () -> Unit = {
            successCallback()
            onComplete()
        }
        val failed: (ApiResponse<*>?, Throwable?) -> Unit = { response, throwable ->
            onFailure(response, throwable)
            onComplete()
        }
        val username = UserSession.loadEmail()
        val password = UserSession.loadPassword()
        if (username.isEmpty() || password.isEmpty()) {
            failed(null, IllegalStateException("No stored credentials"))
            return
        }
        if (!silent) {
            backgroundLogin(username, password, true, done, failed, deferMigration = !loadBasket)
            return
        }
        ApiRequest(LoginCheck::class.java)
            .apiKey("APILoginCheck")
            .listener(LoginCheckListener(done, username, password, true, failed) as ResponseListener<LoginCheck>)
            .errorListener(AuthCheckErrorListener(username, password, true, done, failed))
            .go()
    }

    /**
     * Logs on again with the stored details; BackgroundLogOnListener saves the returned user. The
     * guest basket is merged into the account's only when [deferMigration] is false.
     */
    @JvmOverloads
    fun backgroundLogin(
        username: String,
        password: String,
        rememberMe: Boolean,
        success: () -> Unit,
        error: (ApiResponse<*>?, Throwable?) -> Unit,
        deferMigration: Boolean = true
    ) {
        ApiRequest(BackgroundLogOnResponse::class.java)
            .apiKey("APIBackgroundLogOn")
            .replacements(mapOf(
                "{EMAIL}" to escape(username),
                "{PASSWORD}" to escape(password),
                "{REMEMBER_ME}" to rememberMe.toString(),
                "{DEFER_MIGRATION}" to deferMigration.toString()
            ))
            .listener(BackgroundLogOnListener(error, success) as ResponseListener<BackgroundLogOnResponse>)
            .errorListener(BackgroundLogOnErrorListener(error))
            .go()
    }

    /**
     * A failed log on request: an error answer whose body is the log on envelope is handed on
     * parsed, so its messages can be shown; otherwise [error] gets the throwable alone.
     */
    fun handleApiError(
        throwable: Throwable?,
        responseClass: Class<out ApiResponse<*>>,
        apiKey: String,
        error: (ApiResponse<*>?, Throwable?) -> Unit
    ) {
        Timber.w(throwable, "$apiKey failed")
        val body = (throwable as? HttpStatusException)?.responseBody
        val response = try {
            if (body.isNullOrBlank()) null else JsonMapper.get().readValue(body, responseClass)
        } catch (e: Exception) {
            null
        }
        error(response, throwable)
    }

    /** A log on answer without a user: its errors (if any) go to [error], else [success] runs. */
    fun handleLoginResult(
        response: ApiResponse<*>,
        error: (ApiResponse<*>?, Throwable?) -> Unit,
        success: (() -> Unit)?
    ) {
        if (response.hasErrors || response.response == null || success == null) {
            error(response, null)
        } else {
            success()
        }
    }

    /** The first page of the signed-in user's orders, newest first. */
    fun getLatestOrders(success: (OrderHistoryResponse) -> Unit, error: (Throwable) -> Unit) {
        ApiRequest(OrderHistoryResponse::class.java)
            .apiKey("APIOrderHistory")
            .replacements(mapOf(
                "{PAGE_SIZE}" to NNSettingsInt("OrderHistoryPageSize").toString(),
                "{PAGE_NUMBER}" to "1"
            ))
            .listener(OrderHistoryListener(success) as ResponseListener<OrderHistoryResponse>)
            .errorListener(ErrorForwardingListener(error))
            .go()
    }

    fun getOrderDetails(orderNumber: String, success: (OrderDetails) -> Unit, error: (Throwable) -> Unit) {
        ApiRequest(OrderDetails::class.java)
            .apiKey("APIOrderDetails")
            .replacement("{ORDER_NUMBER}", orderNumber)
            .listener(OrderDetailsListener(success) as ResponseListener<OrderDetails>)
            .errorListener(ThrowableForwardingListener(error))
            .go()
    }

    /** A value placed inside a JSON string of a payload template. */
    private fun escape(value: String): String = JSONObject.quote(value).let { it.substring(1, it.length - 1) }
}
