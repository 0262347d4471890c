/*
 * Passes a failed version-check request's error to the VersionCheckListener it was built with,
 * then logs it.
 */
package app.versioncheck;

import android.util.Log;

import app.net.request.ErrorListener;

public final class VersionCheckErrorListener implements ErrorListener
{

  public final VersionCheckListener listener;

  public VersionCheckErrorListener(final VersionCheckListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onErrorResponse(final Throwable error)
  {
    // The listener may be null; the error is then only logged.
    if(this.listener != null)
      this.listener.onVersionCheckErrorResponse(error);

    Log.e("VersionCheck", "Error getting version details", error);
  }
}
