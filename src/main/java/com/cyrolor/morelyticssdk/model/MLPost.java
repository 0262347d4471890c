/*
 * Base for posted analytics payloads, holding a sequence number and a session length that starts
 * at 0.
 */
package com.cyrolor.morelyticssdk.model;

public class MLPost
{
    private int sequenceNumber;
    private long sessionLength = 0;

    public int getSequenceNumber()
    {
        return sequenceNumber;
    }

    public long getSessionLength()
    {
        return sessionLength;
    }

    public void setSequenceNumber(int sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
    }

    public void setSessionLength(long sessionLength)
    {
        this.sessionLength = sessionLength;
    }
}
