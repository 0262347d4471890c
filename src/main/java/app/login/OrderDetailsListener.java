package app.login;

import com.ixnevia.android.orderhistory.model.OrderDetails;

import app.net.request.ResponseListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a parsed order details response to a single callback supplied at construction.
 */
public final class OrderDetailsListener implements ResponseListener {
  /**
   * A callback to be executed if the request completes successfully.
   */
  public final Function1 callback;

  /**
   * Constructor method for {@link OrderDetailsListener}.
   *
   * @param callback A callback to be executed if the request completes successfully.
   */
  public OrderDetailsListener(Function1 callback) {
    this.callback = callback;
  }

  /**
   * Execute the {@link #callback} provided to this instance as a part of the construction
   * process with the {@link OrderDetails} obtained from the response.
   *
   * @param t An instance of {@link OrderDetails} parsed from the data received.
   */
  @Override
  public void onResponse(Object t) {
    // The callback is checked for null before the response is checked, so a null callback fails
    // first.
    OrderDetails response = (OrderDetails) t;
    Intrinsics.checkNotNullParameter(callback, "$tmp0");
    Intrinsics.checkNotNullParameter(response, "response");
    // The response is handed on as it is, with no checks beyond the null check.
    callback.invoke(response);
  }
}
