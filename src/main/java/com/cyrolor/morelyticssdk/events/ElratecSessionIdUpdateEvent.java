/*
 * Event object carrying one session id string, exposed through a public field, a getter and a
 * toString that wraps it in quotes.
 */
package com.cyrolor.morelyticssdk.events;

public class ElratecSessionIdUpdateEvent
{
    public String sessionId;

    public ElratecSessionIdUpdateEvent(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    @Override
    public String toString()
    {
        return "ElratecSessionIdUpdateEvent{" +
                "sessionId='" + sessionId + '\'' +
                '}';
    }
}
