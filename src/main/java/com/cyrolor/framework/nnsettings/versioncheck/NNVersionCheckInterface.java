/*
 * Callback that receives either the parsed version-check response or the request error from
 * checkVersion.
 */
package com.cyrolor.framework.nnsettings.versioncheck;

import com.cyrolor.framework.nnsettings.versioncheck.model.VersionCheckPOJO;

public interface NNVersionCheckInterface {
    void onVersionCheckResponse(VersionCheckPOJO versionCheckPOJO);
    void onVersionCheckErrorResponse(Throwable error);
}
