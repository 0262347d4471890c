package com.cyrolor.morelyticssdk.model;

import java.io.Serializable;

/**
 * The running analytics session: its id, length in seconds, heartbeat period and the sequence
 * number of the next post. Saved to disk while the app is in the background.
 */
public class Session implements Serializable
{
    private String sessionId = "";
    private long sessionLength;
    private long heartbeatTime;
    private String relatedSessionId = "";
    private int sequenceNumber;

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public long getSessionLength()
    {
        return sessionLength;
    }

    public void setSessionLength(long sessionLength)
    {
        this.sessionLength = sessionLength;
    }

    public long getHeartbeatTime()
    {
        return heartbeatTime;
    }

    public void setHeartbeatTime(long heartbeatTime)
    {
        this.heartbeatTime = heartbeatTime;
    }

    public String getRelatedSessionId()
    {
        return relatedSessionId;
    }

    public void setRelatedSessionId(String relatedSessionId)
    {
        this.relatedSessionId = relatedSessionId;
    }

    public synchronized int getAndIncrementSequenceNumber()
    {
        return sequenceNumber++;
    }

    public synchronized void incrementSessionLength()
    {
        sessionLength++;
    }

    public void startNewSession()
    {
        startNewSession(false);
    }

    /**
     * Forgets the id, length and sequence so the next start opens a new session; a related start
     * reports the old id as the new session's related one.
     */
    public synchronized void startNewSession(boolean related)
    {
        relatedSessionId = related ? sessionId : "";
        sessionId = "";
        sessionLength = 0;
        sequenceNumber = 0;
    }
}
