/*
 * Data holder for an A/B test assignment: a group id and a settings key, plus a device id and a
 * sequence number set afterwards.
 */
package com.cyrolor.morelyticssdk.model;

public class ABTest
{
    private int groupId;
    /**
     * String fields start empty, so the no-argument constructor leaves them as empty strings
     * rather than null.
     */
    private String settingsKey = "";
    private String deviceId = "";
    private int sequenceNumber;

    public ABTest(int groupId, String settingsKey)
    {
        this.groupId = groupId;
        this.settingsKey = settingsKey;
    }

    public ABTest()
    {
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getSettingsKey()
    {
        return settingsKey;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setSequenceNumber(int sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
    }

    public void setSettingsKey(String settingsKey)
    {
        this.settingsKey = settingsKey;
    }
}
