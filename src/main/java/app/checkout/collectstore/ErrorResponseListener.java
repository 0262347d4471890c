/*
 * Handles a failed network request for the collect-store presenter by closing the activity behind
 * its view.
 */
package app.checkout.collectstore;

import app.net.request.ErrorListener;

public final class ErrorResponseListener
  implements ErrorListener
{
  public final CollectStorePresenter presenter;
  
  public ErrorResponseListener(CollectStorePresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public final void onErrorResponse(Throwable error)
  {
    CollectStoreView view = presenter.getView();
    // When the presenter holds no view, the error is ignored and nothing is closed.
    if (view != null) {
      view.finishActivity();
    }
  }
}
