package app.login;

import app.net.request.ErrorListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * An implementation of {@link ErrorListener} that forwards the provided {@link Throwable} on to
 * the {@link Function1} that was provided as a part of the construction process.
 */
public final class ThrowableForwardingListener implements ErrorListener {
  /**
   * A callback to be executed if the request returns an error.
   */
  public final Function1 callback;

  /**
   * Constructor method for {@link ThrowableForwardingListener}.
   *
   * @param callback A callback to be executed if the request returns an error.
   */
  public ThrowableForwardingListener(Function1 callback) {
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
    // The callback must not be null; the throwable is forwarded as it is, whether or not it is
    // null.
    Intrinsics.checkNotNullParameter(callback, "$tmp0");
    callback.invoke(throwable);
  }
}
