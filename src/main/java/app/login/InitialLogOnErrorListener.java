package app.login;

import com.ixnevia.android.login.model.CaptchaLogOnResponse;

import app.net.request.ErrorListener;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends failures of the initial log on request to the repository's shared API error handling.
 */
public final class InitialLogOnErrorListener implements ErrorListener {
  public final Function2 onError;

  public InitialLogOnErrorListener(Function2 error) {
    onError = error;
  }

  /**
   * Hand the provided error of the initial log on request to the repository's API error
   * handling.
   *
   * @param throwable The error received as a result of the request.
   */
  @Override
  public void onErrorResponse(Throwable throwable) {
    // The error callback must not be null; the repository receives it with the response class and
    // a label that identify this request.
    Intrinsics.checkNotNullParameter(onError, "$error");
    LoginRepository.instance.handleApiError(throwable, CaptchaLogOnResponse.class, "APIInitialLogOn",
        onError);
  }
}
