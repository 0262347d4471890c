package com.cyrolor.morelyticssdk.model;

/**
 * The server's answer to a session post: the session id and length, the heartbeat period, the
 * device id and an optional session action.
 */
public class SessionResponse
{
    private String sessionId;
    private long sessionLength;
    private long heartbeatTime;
    private String deviceId;
    private String sessionAction;

    public String getSessionId()
    {
        return sessionId;
    }

    public long getSessionLength()
    {
        return sessionLength;
    }

    public long getHeartbeatTime()
    {
        return heartbeatTime;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getSessionAction()
    {
        return sessionAction;
    }
}
