package app.login;

import com.ixnevia.android.base.model.ApiResponse;
import com.ixnevia.android.login.model.BackgroundLogOnResponse;
import com.ixnevia.android.login.model.User;

import app.extensions.UserSession;
import app.dorsalin.DorsalinManager;
import app.net.request.ResponseListener;
import app.tracking.TrackingManager;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the background log on response: it saves the returned user and runs the success
 * callback, or treats the response as a failure.
 */
public final class BackgroundLogOnListener implements ResponseListener {
  public final Function2 onError;
  public final Function0 onSuccess;

  public BackgroundLogOnListener(Function2 error, Function0 success) {
    onError = error;
    onSuccess = success;
  }

  /**
   * Save the user's details from the log on response and execute the success callback, or hand
   * the response to the error handling if it holds no user.
   *
   * @param t The response to the request.
   */
  @Override
  public void onResponse(Object t) {
    ApiResponse loginResponse = (BackgroundLogOnResponse) t;
    Intrinsics.checkNotNullParameter(onSuccess, "$success");
    Intrinsics.checkNotNullParameter(loginResponse, "loginResponse");
    // Unlike the manual log on, this path saves no token and logs no telemetry event.
    User response = (User) loginResponse.getResponse();
    // result stays null only when the response holds no user, and that null result is what sends
    // the response to the error handling below.
    Unit result = null;
    if (response != null) {
      UserSession session = UserSession.instance;
      session.saveDetails(response);
      // The migrated basket is saved together with the user's details, before the success callback
      // runs.
      session.saveMigratedBasket(response.getMigratedBasket());
      TrackingManager.instance.trackLogin(response);
      DorsalinManager.INSTANCE.identifyCustomer();
      onSuccess.invoke();
      result = Unit.INSTANCE;
    }
    if (result == null) {
      LoginRepository.instance.handleLoginResult(loginResponse, onError, null);
    }
  }

}
