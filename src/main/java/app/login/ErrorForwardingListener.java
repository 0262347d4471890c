package app.login;

import app.net.request.ErrorListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A listener that forwards any errors received to the {@link Function1} provided in its
 * constructor.
 */
public final class ErrorForwardingListener implements ErrorListener {
  /**
   * A callback to be executed if the request returns an error.
   */
  public final Function1 callback;

  /**
   * Constructor method for {@link ErrorForwardingListener}.
   *
   * @param callback A callback to be executed if the request returns an error.
   */
  public ErrorForwardingListener(Function1 callback) {
    this.callback = callback;
  }

  /**
   * Execute the {@link #callback} provided to this instance as a part of the construction process
   * with the provided {@link Throwable}.
   *
   * @param throwable The error received as a result of the request performed.
   */
  @Override
  public void onErrorResponse(Throwable throwable) {
    // Only the callback is checked for null here; the throwable is passed on unchecked and may
    // itself be null.
    Intrinsics.checkNotNullParameter(callback, "$tmp0");
    callback.invoke(throwable);
  }
}
