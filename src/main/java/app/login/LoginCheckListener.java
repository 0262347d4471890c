package app.login;

import com.ixnevia.android.login.model.LoginCheck;

import app.net.request.ResponseListener;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A listener that handles the {@link LoginCheck} received from the user authentication check.
 */
public final class LoginCheckListener implements ResponseListener {
  public final Function0 onSuccess;
  public final String username;
  public final String password;
  public final boolean rememberMe;
  public final Function2 onError;

  /**
   * Constructor method for {@link LoginCheckListener}.
   *
   * @param success A success callback to be executed if the user is authenticated or the log on
   * succeeds.
   * @param username The username provided by the user.
   * @param password The password provided by the user.
   * @param rememberMe Whether the user is to be remembered.
   * @param error An error callback to be executed if the log on attempt returns an error.
   */
  public LoginCheckListener(Function0 success, String username, String password,
      boolean rememberMe, Function2 error) {
    onSuccess = success;
    this.username = username;
    this.password = password;
    this.rememberMe = rememberMe;
    onError = error;
  }

  /**
   * Execute the success callback if the user is already authenticated, otherwise attempt a
   * background log on with the credentials provided via the constructor.
   *
   * @param t The response to the request.
   */
  @Override
  public void onResponse(Object t) {
    // The credentials and callbacks are held so that the same success callback is used whether the
    // user is already authenticated or a background log on is needed.
    LoginCheck loginCheck = (LoginCheck) t;
    Intrinsics.checkNotNullParameter(onSuccess, "$success");
    Intrinsics.checkNotNullParameter(username, "$username");
    Intrinsics.checkNotNullParameter(password, "$password");
    // A null check result throws here rather than being treated as unauthenticated.
    Intrinsics.checkNotNullParameter(loginCheck, "it");
    // An already authenticated user skips the log on altogether, so no user details are saved
    // again on this path.
    if (loginCheck.isAuthenticated()) {
      onSuccess.invoke();
      return;
    }
    // An unauthenticated result falls back to the same background log on that a failed check uses.
    LoginRepository.instance.backgroundLogin(username, password, rememberMe, onSuccess, onError);
  }
}
