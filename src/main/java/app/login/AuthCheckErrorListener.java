package app.login;

import app.net.request.ErrorListener;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A listener for the user authentication check that falls back to a background log on if the
 * check fails.
 *
 * @see #onErrorResponse(Throwable)
 */
public final class AuthCheckErrorListener implements ErrorListener {
  /**
   * The credentials are kept only so that a background log on can be retried when the
   * authentication check fails.
   */
  public final String username;
  public final String password;
  public final boolean rememberMe;
  public final Function0 onSuccess;
  public final Function2 onError;

  /**
   * Constructor method for {@link AuthCheckErrorListener}.
   *
   * @param username The username provided by the user.
   * @param password The password provided by the user.
   * @param rememberMe Whether the user is to be remembered.
   * @param success A success callback to be executed if the log on succeeds.
   * @param error An error callback to be executed if the log on returns an error.
   */
  public AuthCheckErrorListener(String username, String password, boolean rememberMe,
      Function0 success, Function2 error) {
    this.username = username;
    this.password = password;
    this.rememberMe = rememberMe;
    onSuccess = success;
    onError = error;
  }

  /**
   * Log that the user authentication could not be checked and attempt a background log on with
   * the credentials provided via the constructor.
   *
   * @param throwable The error received from the user authentication check.
   */
  @Override
  public void onErrorResponse(Throwable throwable) {
    // Only the username, password and success callback are checked for null; the error callback is
    // passed on unchecked.
    Intrinsics.checkNotNullParameter(username, "$username");
    Intrinsics.checkNotNullParameter(password, "$password");
    Intrinsics.checkNotNullParameter(onSuccess, "$success");
    timber.log.Timber.d(null, "Unable to check USER AUTHENTICATION, try to login without check",
        new Object[0]);
    // A failed check is not reported to the user as an error; instead the log on goes ahead
    // without the check.
    LoginRepository.instance.backgroundLogin(username, password, rememberMe, onSuccess, onError);
  }
}
