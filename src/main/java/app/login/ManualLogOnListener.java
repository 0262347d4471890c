package app.login;

import com.ixnevia.android.base.model.ApiResponse;
import com.ixnevia.android.login.model.CaptchaLogOn;
import com.ixnevia.android.login.Hmac;
import com.ixnevia.android.login.model.CaptchaLogOnResponse;

import app.dorsalin.DorsalinManager;
import app.extensions.UserSession;
import app.net.request.ResponseListener;
import app.telemetry.Telemetry;
import app.tracking.TrackingManager;
import kotlin.jvm.functions.Function2;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * An implementation of {@link ResponseListener} for manual log on attempts.
 */
public final class ManualLogOnListener implements ResponseListener {
  public final Function2 onError;
  public final Function0 onSuccess;

  /**
   * Constructor method for {@link ManualLogOnListener}.
   *
   * @param error An error callback handed to the error handling if the log on fails.
   * @param success A success callback to be executed if the user is logged on successfully.
   */
  public ManualLogOnListener(Function2 error, Function0 success) {
    onError = error;
    onSuccess = success;
  }

  /**
   * Save the logged on user's details and token and report the successful sign in, or hand the
   * response to the error handling if it holds no log on data.
   *
   * @param t The response to the request.
   */
  @Override
  public void onResponse(Object t) {
    ApiResponse loginResponse = (CaptchaLogOnResponse) t;
    Intrinsics.checkNotNullParameter(onError, "$error");
    Intrinsics.checkNotNullParameter(onSuccess, "$success");
    Intrinsics.checkNotNullParameter(loginResponse, "loginResponse");
    CaptchaLogOn response = (CaptchaLogOn) loginResponse.getResponse();
    // A response with no log on data is treated as a failure, even though it arrived through the
    // success path, and is handed on with no success callback.
    if (response == null) {
      LoginRepository.instance.handleLoginResult(loginResponse, onError, null);
      Telemetry.instance.logEvent("Manual Sign In", MapsKt.mapOf(TuplesKt.to("success", "false")));
      return;
    }
    // The user's details are saved before the landing division is set, because the division comes
    // from the account gender that saveDetails has just stored.
    UserSession session = UserSession.instance;
    session.saveDetails(response.getUser());
    session.setLandingDivision(session.getAccountGender());
    TrackingManager.instance.trackLogin(response.getUser());
    DorsalinManager.INSTANCE.identifyCustomer();
    // The token is saved before the success callback runs, so anything the callback starts can
    // already use it.
    Hmac.instance.saveToken(response.getHmacToken());
    Telemetry.instance.logEvent("Manual Sign In", MapsKt.mapOf(TuplesKt.to("success", "true")));
    onSuccess.invoke();
  }
}
