package com.cyrolor.morelyticssdk.model;

/**
 * Device registration post.
 */
public class Register
{
    private String androidId;
    private String deviceOS;
    private String deviceType;
    private String uniqueDeviceId;

    public void setAndroidId(String androidId)
    {
        this.androidId = androidId;
    }

    public void setDeviceOS(String deviceOS)
    {
        this.deviceOS = deviceOS;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public void setUniqueDeviceId(String uniqueDeviceId)
    {
        this.uniqueDeviceId = uniqueDeviceId;
    }
}
