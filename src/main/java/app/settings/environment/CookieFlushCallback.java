/*
 * Callback for a cookie operation. It ignores the value it receives, flushes CookieManager to
 * persistent storage, and only then calls the optional completion callback.
 */
package app.settings.environment;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

public final class CookieFlushCallback implements ValueCallback {
  public final EnvironmentsActivity.ClearCallback callback;

  public CookieFlushCallback(EnvironmentsActivity.ClearCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onReceiveValue(Object value) {
    CookieManager.getInstance().flush();
    // A null callback is allowed and only skips the notification.
    if (callback != null) {
      callback.complete();
    }
  }
}
