package app.versioncheck;

import android.util.Log;

import com.cyrolor.framework.nnsettings.versioncheck.model.VersionCheckPOJO;

import app.action.ActionDispatcher;
import app.core.BaseApplication;
import app.net.request.ResponseListener;
import app.net.task.BasicRequest;
import app.settings.SettingsAccessor;
import app.settings.SettingsManager;
import app.telemetry.CollectionUtils;

import java.util.ArrayList;

public enum VersionCheck
{
  INSTANCE;

  private final static String TAG = "VersionCheck";
  private static final String VERSION_CHECK_LOCATION = "/json_cache/VersionCheck.json";

  public static final int CURRENT = 1;
  public static final int UPDATE_AVAILABLE = 2;
  public static final int KILL = 3;

  /**
   * Static and replaced by each successful response, so the last good result outlives the request
   * that fetched it.
   */
  private static VersionCheckPOJO latestVersionCheck;

  private VersionCheckPOJO getLatestVersionCheck()
  {
    if (latestVersionCheck == null)
    {
      latestVersionCheck = new VersionCheckPOJO();
    }
    return latestVersionCheck;
  }

  private VersionCheckPOJO.Version getVersionInformation()
  {
    // Only the first split level of the installed version is compared, 2 by default, so "3.4.1" is
    // matched as "3.4".
    final String versionNumber = SettingsManager.getInstance()
        .getVersionNumber(SettingsAccessor.integer("VersionCheckSplitLevel", 2), '.');
    for (final VersionCheckPOJO.Version version : getLatestVersionCheck().getVersions())
    {
      if (versionNumber.equalsIgnoreCase(version.getVersionNumber()))
      {
        return version;
      }
    }
    // Null means the installed version is not listed, and validateVersionCheck treats that as
    // CURRENT.
    return null;
  }

  public static void onVersionCheckError(VersionCheckListener listener, final Throwable error)
  {
    if (listener != null)
      listener.onVersionCheckErrorResponse(error);

    Log.e("VersionCheck", "Error getting version details", error);
  }

  /**
   * checkVersion
   * Use this method to check the current APP version with latest version in the remote JSON file
   */
  public void checkVersion(final VersionCheckListener listener)
  {
    ResponseListener<VersionCheckPOJO> response =  latestVersionCheck -> {
      if (latestVersionCheck != null)
      {
        VersionCheck.latestVersionCheck = latestVersionCheck;
        if(listener != null)
          listener.onVersionCheckResponse(latestVersionCheck);
        else if (validateVersionCheck() == VersionCheck.KILL)
        {
            ActionDispatcher.INSTANCE.restartApp();
        }
      }
    };

    BasicRequest.init(VersionCheckPOJO.class)
        .url(SettingsAccessor.url("VersionCheckUrl"))
        .listener(response)
        .errorListener(new VersionCheckErrorListener(listener))
        .managed(BaseApplication.getContext().getFilesDir() + VERSION_CHECK_LOCATION,
                 SettingsAccessor.integer("VersionCheckLastUpdate")).go();
  }

  /**
   * getWhatsNew
   * Returns a list of Strings that represent updates from the lastVersionCheck object.
   */
  public ArrayList<String> getWhatsNew()
  {
    ArrayList<String> whatsNew = new ArrayList<String>();

    if (!CollectionUtils.isEmpty(getLatestVersionCheck().getVersions()))
    {
      // Index 0 is taken as the newest version; validateVersionCheck relies on the same order.
      whatsNew = getLatestVersionCheck().getVersions().get(0).getWhatsNew();
    }
    return whatsNew;
  }

  /**
   * validateVersionCheck
   * Method will return an int representing the user's status within the user base:
   * <p>
   * CURRENT - The user is accessing the most recent version available
   * UPDATE_AVAILABLE- The user is NOT using the latest version - provide an alert
   * to let them know - an update is available and allow them to still enter the app.
   * KILL - This user needs to update immediately - they are being forced to update.
   *
   * @return The id representing the user state
   */
  public int validateVersionCheck()
  {
    VersionCheckPOJO.Version latestVersion = getVersionInformation();

    if (latestVersion != null)
    {
      if (latestVersion.getActive())
      {
        // Only the first entry counts as current; an active version further down the list only
        // gets UPDATE_AVAILABLE.
        if (this.getLatestVersionCheck().getVersions().indexOf(latestVersion) == 0)
          return CURRENT;
        else
          return UPDATE_AVAILABLE;
      } else
      {
        return KILL;
      }
    } else
    {
      return CURRENT;
    }
  }
}
