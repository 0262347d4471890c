package app.login;

import com.ixnevia.android.login.model.BackgroundLogOnResponse;

import app.net.request.ErrorListener;
import kotlin.jvm.functions.Function2;

/**
 * Sends failures of the background log on request to the repository's shared API error handling.
 */
public final class BackgroundLogOnErrorListener implements ErrorListener {
  public final Function2 onError;

  public BackgroundLogOnErrorListener(Function2 error) {
    onError = error;
  }

  /**
   * Hand the provided error of the background log on request to the repository's API error
   * handling.
   *
   * @param throwable The error received as a result of the request.
   */
  @Override
  public void onErrorResponse(Throwable throwable) {
    // Unlike the initial log on listener, this one never checks the error callback for null.
    LoginRepository.instance.handleApiError(throwable, BackgroundLogOnResponse.class,
        "APIBackgroundLogOn", onError);
  }

}
