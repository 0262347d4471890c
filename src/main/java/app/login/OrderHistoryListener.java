package app.login;

import com.ixnevia.android.orderhistory.model.OrderHistoryResponse;

import app.net.request.ResponseListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a parsed order history response to a single callback supplied at construction.
 */
public final class OrderHistoryListener implements ResponseListener {
  /**
   * A callback to be executed if the request completes successfully.
   */
  public final Function1 callback;

  /**
   * Constructor method for {@link OrderHistoryListener}.
   *
   * @param callback A callback to be executed if the request completes successfully.
   */
  public OrderHistoryListener(Function1 callback) {
    this.callback = callback;
  }

  /**
   * Execute the {@link #callback} provided to this instance as a part of the construction
   * process with the {@link OrderHistoryResponse} obtained from the response.
   *
   * @param t An instance of {@link OrderHistoryResponse} parsed from the data received.
   */
  @Override
  public void onResponse(Object t) {
    // The callback must not be null, and neither may the response; either one being null throws
    // before the callback runs.
    OrderHistoryResponse response = (OrderHistoryResponse) t;
    Intrinsics.checkNotNullParameter(callback, "$tmp0");
    Intrinsics.checkNotNullParameter(response, "response");
    callback.invoke(response);
  }
}
