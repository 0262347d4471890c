package com.cyrolor.morelyticssdk.model;

/**
 * Session start post: the device, its settings and environment, and the app's options.
 */
public class SessionStart extends MLPost
{
    private String sessionId;
    private String relatedSessionId;
    private String deviceId;
    private String userId;
    private String appId;
    private boolean locationOn;
    private double longitude;
    private double latitude;
    private int bluetoothOn;
    private String wifiSSID;
    private String country;
    private String deviceLanguage;
    private boolean accessibility;
    private String connection;
    private boolean pushOn;
    private float gpsAccuracy;
    private boolean didCrash;
    private boolean firstRun;
    private int gmtOffset;
    private String deviceType;
    private String deviceOS;
    private String androidId;
    private String uniqueDeviceId;
    private boolean pushLaunch;
    private String pushId;
    private String appVersion;
    private String currency;
    private String appLanguage;

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setRelatedSessionId(String relatedSessionId)
    {
        this.relatedSessionId = relatedSessionId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setLocationOn(boolean locationOn)
    {
        this.locationOn = locationOn;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public void setBluetoothOn(int bluetoothOn)
    {
        this.bluetoothOn = bluetoothOn;
    }

    public void setWifiSSID(String wifiSSID)
    {
        this.wifiSSID = wifiSSID;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setDeviceLanguage(String deviceLanguage)
    {
        this.deviceLanguage = deviceLanguage;
    }

    public void setAccessibility(boolean accessibility)
    {
        this.accessibility = accessibility;
    }

    public void setConnection(String connection)
    {
        this.connection = connection;
    }

    public void setPushOn(boolean pushOn)
    {
        this.pushOn = pushOn;
    }

    public void setGpsAccuracy(float gpsAccuracy)
    {
        this.gpsAccuracy = gpsAccuracy;
    }

    public void setDidCrash(boolean didCrash)
    {
        this.didCrash = didCrash;
    }

    public void setFirstRun(boolean firstRun)
    {
        this.firstRun = firstRun;
    }

    public void setGmtOffset(int gmtOffset)
    {
        this.gmtOffset = gmtOffset;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public void setDeviceOS(String deviceOS)
    {
        this.deviceOS = deviceOS;
    }

    public void setAndroidId(String androidId)
    {
        this.androidId = androidId;
    }

    public void setUniqueDeviceId(String uniqueDeviceId)
    {
        this.uniqueDeviceId = uniqueDeviceId;
    }

    public void setPushLaunch(boolean pushLaunch)
    {
        this.pushLaunch = pushLaunch;
    }

    public void setPushId(String pushId)
    {
        this.pushId = pushId;
    }

    public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public void setAppLanguage(String appLanguage)
    {
        this.appLanguage = appLanguage;
    }
}
