package app.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import app.core.BaseApplication;
import app.core.DeviceInfo;
import e.j.a.a.permission.PermissionHelper;
import app.settings.SettingsManager;
import app.telemetry.ViewUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stats
{
  public static Stats instance;
  /**
   * Static and shared by every path; it is swapped for a new object once a record has been taken
   * from it.
   */
  public static JSONObject pendingData = new JSONObject();
  public long sessionStartTime;
  public long appStartTime = 0;
  public String recordId;
  public boolean sending;
  public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
  public double longitude = 0;
  public double latitude = 0;


  /**
   * GetInstance
   * Use this call to get the singleton instance of the Stats class
   */
  public static Stats getInstance()
  {
    if (instance == null)
    {
      instance = new Stats();
    }
    return instance;
  }

  /**
   * Delete a file or directory recursively
   */
  public final void deleteRecursively(File fileOrDirectory)
  {
    if (fileOrDirectory.isDirectory())
    {
      for (File child : fileOrDirectory.listFiles())
      {
        deleteRecursively(child);
      }
    }

    fileOrDirectory.delete();
  }

  /**
   * readJsonFile
   * Use this call to read json from the provided file
   */
  public final JSONObject readJsonFile(File fileName) throws FileNotFoundException, Exception
  {
    Reader r = new FileReader(fileName);
    BufferedReader br = new BufferedReader(r);

    StringBuffer content = new StringBuffer();
    String line;
    while ((line = br.readLine()) != null)
    {
      content.append(line);
    }
    br.close();
    r.close();

    String jsonStr = content.toString();
    return new JSONObject(jsonStr);
  }


  /**
   * buildAndSendStats
   * Builds the stats request from the given data and posts it to the stats server
   */
  public void buildAndSendStats(JSONObject data, boolean prevStats) throws JSONException
  {
    long time_diff = System.currentTimeMillis() - sessionStartTime;
    time_diff = time_diff / 1000;

    List<BasicNameValuePair> stats = new ArrayList<BasicNameValuePair>();

    if (recordId != null)
    {
      stats.add(new BasicNameValuePair("recid", recordId));
    }
    stats.add(new BasicNameValuePair("app_name", BaseApplication.getContext().getPackageName()));

    if (!prevStats)
    {
      stats.add(new BasicNameValuePair("spent", String.valueOf(time_diff)));
    }

    JSONArray keys = data.names();
    for (int i = 0; i < keys.length(); ++i)
    {
      String key = keys.getString(i);
      String value = "0";
      try
      {
        JSONArray jarray = data.getJSONArray(key);
        value = "";
        for (int j = 0; j < jarray.length(); j++)
        {
          if (j > 0)
          {
            value += ",";
          }
          value += jarray.getString(j);
        }
      } catch (JSONException e)
      {
        // A boolean is sent as "1" for true and stays "0" for false.
        if (data.opt(key) instanceof Boolean || data.optBoolean(key))
        {
          if (data.getBoolean(key))
          {
            value = "1";
          }
        } else
        {
          value = data.get(key).toString();
        }
      }

      stats.add(new BasicNameValuePair(keys.getString(i), value));
    }
    String urlStr = SettingsManager.getInstance().getUrl("StatsBaseURL");

    HttpClient httpClient;
    httpClient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost(urlStr);
    try
    {
      httpPost.setEntity(new UrlEncodedFormEntity(stats));
      HttpResponse response = httpClient.execute(httpPost);
      String responseString = ViewUtils.generateString(response.getEntity().getContent());

      if (responseString != null && responseString.length() > 0)
      {
        JSONObject responseObj = new JSONObject(responseString);
        recordId = responseObj.getString("recid");
      }
      sending = false;
    } catch (Exception e)
    {
      // A failed current record is put back into pendingData, keeping any newer values, so the
      // next send retries it.
      e.printStackTrace();
      if (!prevStats)
      {
        synchronized (Stats.class)
        {
          for (int i = 0; i < keys.length(); ++i)
          {
            if (!pendingData.has(keys.getString(i)))
            {
              pendingData.put(keys.getString(i), data.get(keys.getString(i)));
            }
          }
        }
      }
      sending = false;
    }
  }

  /**
   * capitalize
   *
   * @param str - the string you want to format
   * @return the provided string in Capitalized word format (ie String -> String)
   */
  public String capitalize(String str)
  {
    if (str == null || str.length() == 0)
    {
      return "";
    }
    char first = str.charAt(0);
    if (Character.isUpperCase(first))
    {
      return str;
    } else
    {
      return Character.toUpperCase(first) + str.substring(1);
    }
  }

  /**
   * getCountryCode
   * This function generates the country code from
   * where the application is being used.
   */
  public String getCountryCode(double latitude, double longitude)
  {
    Geocoder geocoder;
    List<Address> addresses = null;
    geocoder = new Geocoder(BaseApplication.getContext(), Locale.getDefault());

    String countryCode = "";
    try
    {
      addresses = geocoder.getFromLocation(latitude, longitude, 1); // at most one result
      // An empty result makes get(0) throw, which is caught here and leaves the code as "".
      countryCode = addresses.get(0).getCountryCode();
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    return countryCode;
  }

  /**
   * Send usage data to backup stats server with order and order total info
   */
  public void flushCurrentUsageData(final Context appContext)
  {
    final Runnable task = new Runnable()
    {
      @Override
      public void run()
      {
        String urlStr = SettingsManager.getInstance().getUrl("StatsBackupURL");

        PackageManager packManager = appContext.getPackageManager();
        try
        {
          PackageInfo packInfo = packManager.getPackageInfo(appContext.getPackageName(), 0);
          String version = packInfo.versionName;
          urlStr += "&app_version=" + version;
        } catch (PackageManager.NameNotFoundException e)
        {
          e.printStackTrace();
          urlStr += "&app_version=0.0.0";
        }

        HttpClient httpClient;
        httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(urlStr);
        try
        {
          JSONObject order = new JSONObject();
          order.put("order_number", pendingData.getString("order_number"));
          order.put("order_total", pendingData.getString("order_total"));
          String json = order.toString();
          StringEntity se = new StringEntity(json);
          httpPost.setEntity(se);
          HttpResponse response = httpClient.execute(httpPost);
          ViewUtils.generateString(response.getEntity().getContent());
        } catch (Exception e)
        {
          e.printStackTrace();
        }
        sendCurrentUsageData();
        setRecentAccessTime(appStartTime);
      }
    };
    // A delay of 0 runs the task on the single scheduler thread as soon as possible, so it is
    // queued behind the periodic sends.
    scheduler.schedule(task, 0, TimeUnit.MILLISECONDS);
  }


  /**
   * getAppStartTime
   * Get the time point when the app was launched
   */
  public long getAppStartTime()
  {
    return appStartTime;
  }


  /**
   * getCurrentLocation
   * This function generates the current location and country
   * from where the application is being used.
   */
  public void getCurrentLocation() throws JSONException
  {
    PermissionHelper helper = PermissionHelper.INSTANCE;
    if (!helper.checkGrantedPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
            && !helper.checkGrantedPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION))
    {
      return;
    }

    LocationManager locationManager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
    Boolean gpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    ConnectivityManager connMgr = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    boolean isWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    boolean isMobile = false;
    try
    {
      isMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
    } catch (NullPointerException e)
    {
      e.printStackTrace();
    }

    final LocationManager locationM = locationManager;
    final Boolean isWiFiActive = isWifi;
    final Boolean isMobileActive = isMobile;
    final Boolean gpsEnabled = gpsLocationEnabled;
    final Looper[] looper = new Looper[1];
    Runnable dataPacket = new Runnable()
    {
      public void run()
      {
        try
        {
          //Looper is needed to use Network LOCATION_PROVIDER
          Looper.prepare();
          looper[0] = Looper.myLooper();

          //choose the provider: network first, then passive, then gps
          if (isWiFiActive)
          {
            //LOCATION_PROVIDER network provides a latitude and longitude
            locationM.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 500, locationListener);
          } else if (isMobileActive && !isWiFiActive)
          {
            //PASSIVE_PROVIDER cannot directly make location requests, receives these requests from other applications
            locationM.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 500, locationListener);
          } else if (gpsEnabled && !isWiFiActive && !isMobileActive)
          {
            //LOCATION_PROVIDER gps provides a latitude and longitude
            locationM.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 500, locationListener);
          }
          // The looper runs until getCurrentLocation quits it, so the listener can receive fixes.
          Looper.loop();
        } catch (IllegalArgumentException e)
        {
          //handles errors when the provider is not available
          return;
        }
      }
    };

    //call run() within Runnable class to get user location data
    Thread t = new Thread(dataPacket);
    t.start();

    do
    {
      try
      {
        Thread.sleep(1000);
      } catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    } while (t.getState().toString().equals("false"));

    String CountryCodeLatestInfo = null;
    Location currentLocation = null;
    if (isWiFiActive)
    {
      currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    } else if (isMobileActive && !isWiFiActive)
    {
      currentLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    } else if (gpsEnabled && !isWiFiActive && !isMobileActive)
    {
      currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
    // Without a last known fix, the previous coordinates are kept, and they start at 0,0.
    if (currentLocation != null)
    {
      latitude = currentLocation.getLatitude();
      longitude = currentLocation.getLongitude();
    }

    try
    {
      CountryCodeLatestInfo = getCountryCode(latitude, longitude);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    pendingData.put("lat", latitude);
    pendingData.put("lng", longitude);

    if (CountryCodeLatestInfo == null)
    {
      pendingData.put("country", "Unknown");
    } else
    {
      pendingData.put("country", CountryCodeLatestInfo);
    }

    //stop receiving location updates
    locationManager.removeUpdates(locationListener);
    if (looper[0] != null)
    {
      looper[0].quit();
    }
  }

  /**
   * getDeviceData
   * This function gathers various information about the
   * user's device and device version.
   */
  public void getDeviceData() throws JSONException
  {
    pendingData.put("device_type", getDeviceName());

    pendingData.put("device_manufacturer", Build.MANUFACTURER);

    pendingData.put("device_model", Build.MODEL);

    String osPackage = DeviceInfo.getInstallerPackageName();
    pendingData.put("installer_package", osPackage);

    String deviceId = ViewUtils.INSTANCE.getNNDeviceId();
    pendingData.put("devid", deviceId);

    // get android version
    String os = getOS();
    pendingData.put("os", os);

    //get app version
    PackageInfo pInfo;
    try
    {
      pInfo = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
      String version = pInfo.versionName;
      pendingData.put("app_version", version);
    } catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      pendingData.put("app_version", "");
    }
  }

  /**
   * getDeviceName
   *
   * @return the current devices name
   */
  public String getDeviceName()
  {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (model.startsWith(manufacturer))
    {
      return capitalize(model);
    } else
    {
      return capitalize(manufacturer) + " " + model;
    }
  }

  /**
   * getOS
   *
   * @return the android OS version in SDK string format
   */
  public String getOS()
  {
    return Build.VERSION.SDK_INT + "";
  }

  /**
   * getRecordId
   *
   * @return the stats record id
   */
  public String getRecordId()
  {
    return recordId;
  }

  /**
   * locationListener
   * stores the latest reported coordinates
   */
  public final LocationListener locationListener = new LocationListener()
  {
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onLocationChanged(Location loc)
    {
      if (loc != null)
      {
        latitude = loc.getLatitude();
        longitude = loc.getLongitude();
      }
    }
  };

  /**
   * sendCurrentUsageData
   * Send the current application usage data to the server
   */
  public void sendCurrentUsageData()
  {
    synchronized (this)
    {
      if (sending)
      {
        return;
      }
      sending = true;
    }
    // Device and location data are collected only once per record; a new record id means the
    // server already has them.
    if (recordId == null || recordId.isEmpty())
    {
      try
      {
        getDeviceData();
        getCurrentLocation();
      } catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    try
    {
      // Takes pendingData and swaps in a new object in one step, so values added while the send
      // runs go into the next record.
      JSONObject taken;
      synchronized (Stats.class)
      {
        taken = pendingData;
        pendingData = new JSONObject();
      }
      //Getting all keys of 'taken'
      String[] keys = new String[taken.length()];
      Iterator<String> keyIterator = taken.keys();
      int keyIndex = 0;
      while (keyIterator.hasNext())
      {
        keys[keyIndex] = keyIterator.next();
        keyIndex++;
      }
      JSONObject record = new JSONObject(taken, keys);

      // An empty record is not sent, and the sending flag is cleared so that later ticks can try
      // again.
      if (!record.keys()
              .hasNext())
      {
        sending = false;
        return;
      }

      // Cached stats from an earlier run are sent before the current record.
      sendPreviousStats();
      buildAndSendStats(record, false);
    } catch (JSONException e)
    {
      sending = false;
      e.printStackTrace();
    }
  }

  /**
   * sendPreviousStats
   * Send stats that were cached from previous app usage
   */
  public void sendPreviousStats() throws JSONException
  {
    File fileName = new File(BaseApplication.getContext().getFilesDir()
            .getAbsolutePath() + "/stats");
    try
    {
      if (!fileName.exists())
      {
        return;
      }

      FileInputStream byteRead = new FileInputStream(fileName);

      //Store the read stream data inside byte array
      byte[] seedBytes = new byte[(int) fileName.length()];
      int byteIndex = 0;
      try
      {
        byteIndex = byteRead.read(seedBytes);
        byteRead.close();
      } catch (IOException e)
      {
        e.printStackTrace();
      }
      // An empty file is left in place and nothing is sent from it.
      if (byteIndex == -1)
      {
        return;
      }
      // The cached record is sent on its own; the shared pendingData is left as it is.
      JSONObject previousStats;
      try
      {
        previousStats = readJsonFile(fileName);
      } catch (Exception ex)
      {
        ex.printStackTrace();
        deleteRecursively(fileName);
        return;
      }
      if (previousStats.length() > 0)
      {
        buildAndSendStats(previousStats, true);
      }
      deleteRecursively(fileName);
    } catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * setAppStartTime
   * Set the timepoint when the app was launched
   */
  public void setAppStartTime(long millis)
  {
    appStartTime = millis;
  }

  /**
   * setRecentAccessTime
   * Currently does nothing
   */
  public void setRecentAccessTime(long millis)
  {
  }

  /**
   * setValueForKey
   * Use this method to store a value and key into pendingData before being sent to the server
   */
  public <T> void setValueForKey(String key, T value)
  {
    try
    {
      synchronized (Stats.class)
      {
        pendingData.put(key, value);
      }
    } catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * startNewSession
   * Record new user activity when using the application
   * <p>
   * New user activity will be stored within the 'pendingData' object where it
   * be sent together and stored on the server side as new user session
   */
  public void startNewSession()
  {
    recordId = null;
    sessionStartTime = System.currentTimeMillis();
    int networkType = -1;
    ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo ni = cm.getActiveNetworkInfo();

    if (ni != null && ni.isConnectedOrConnecting())
    {
      networkType = ni.getType();
    }
    // Other network types, such as ethernet, set no connection keys.
    switch (networkType)
    {
      case ConnectivityManager.TYPE_MOBILE:
        setValueForKey("conn", "100");
        setValueForKey("cellular", "1");
        break;

      case ConnectivityManager.TYPE_WIFI:
        setValueForKey("conn", "200");
        setValueForKey("wifi", "1");
        break;
      case -1:
        setValueForKey("conn", "0");
        setValueForKey("offline", "1");
        break;
    }

    try
    {
      // Collection, sending and the timer start only when there is a network, so an offline
      // session only stores its connection keys.
      if (ViewUtils.hasNetworkConnection())
      {
        getDeviceData();
        getCurrentLocation();
        sendCurrentUsageData();
        startTimer();
      }
    } catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * startTimer
   * Start the timer
   * <p>
   * The send interval is based on the 'StatsTimeout' setting in seconds.
   * If that value is -1, a default interval of 15 seconds is used
   */
  public void startTimer()
  {
    // StatsTimeout is in seconds; -1 becomes 15 seconds. A value of 0 makes the rate zero, and
    // scheduleAtFixedRate throws IllegalArgumentException for that.
    long delay = SettingsManager.getInstance().getInteger("StatsTimeout") * 1000;
    if (delay == (-1000))
    {
      delay = 15000;
    }
    final Runnable scheduledRequest = new Runnable()
    {
      @Override
      public void run()
      {
        sendCurrentUsageData();
      }
    };

    // Each call adds another periodic task, so every new session adds one more sender.
    scheduler.scheduleAtFixedRate(scheduledRequest, 0, delay, TimeUnit.MILLISECONDS);
  }

}
