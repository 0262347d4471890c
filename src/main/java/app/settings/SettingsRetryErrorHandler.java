/*
 * Error listener for one request from a list of settings URLs. Any failure hands the same list
 * back to loadSettingsFromUrls with the attempt raised by one, so the next URL is tried.
 */
package app.settings;

import app.net.request.ErrorListener;

import java.util.ArrayList;

public final class SettingsRetryErrorHandler implements ErrorListener {
  public final SettingsManager settingsManager;
  public final String url;
  public final ArrayList urlList;
  /**
   * The retry passes attempt + 1, so this is the position the failed request held.
   */
  public final int attempt;

  public SettingsRetryErrorHandler(SettingsManager settingsManager, String url, ArrayList urlList, int attempt) {
    this.settingsManager = settingsManager;
    this.url = url;
    this.urlList = urlList;
    this.attempt = attempt;
  }

  @Override
  public final void onErrorResponse(Throwable error) {
    if (error != null) {
      error.getMessage();
    }
    // Try the next url
    settingsManager.loadSettingsFromUrls(urlList, attempt + 1);
  }
}
