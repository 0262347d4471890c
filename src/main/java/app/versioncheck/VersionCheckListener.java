/*
 * Receives a version check's outcome: the fetched version data or the request's error.
 */
package app.versioncheck;

import com.cyrolor.framework.nnsettings.versioncheck.model.VersionCheckPOJO;

public interface VersionCheckListener
{
  void onVersionCheckResponse(VersionCheckPOJO response);

  void onVersionCheckErrorResponse(Throwable error);
}
