/*
 * Records one user interaction with its view, interaction name, feature and data, stamped with the
 * current session id and time at construction. Gson writes the timestamp field under the name
 * "timestamp".
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.SerializedName;
import app.elratec.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Interaction
{
    public String sessionId = "";
    public String view = "";
    public String interaction = "";
    public String feature = "";
    public String data = "";

    @SerializedName("timestamp")
    public String timeStamp = "";



    public String getData()
    {
        return this.data;
    }

    public String getFeature()
    {
        return this.feature;
    }

    public String getInteraction()
    {
        return this.interaction;
    }

    public String getSessionId()
    {
        return this.sessionId;
    }


    public String getTimeStamp()
    {
        return this.timeStamp;
    }

    public String getView()
    {
        return this.view;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public void setFeature(String feature)
    {
        this.feature = feature;
    }

    public void setInteraction(String interaction)
    {
        this.interaction = interaction;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }


    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public void setView(String view)
    {
        this.view = view;
    }


    public Interaction(String view, String interaction, String feature, String data)
    {
        // The session id is read once here, so later session changes do not affect this object.
        this.sessionId = AnalyticsTracker.getSessionId();
        this.view = view;
        this.interaction = interaction;
        this.feature = feature;
        this.data = data;
        // The pattern gives year-month-day, a literal T, hours, minutes, seconds and milliseconds,
        // then a zone offset such as +0100; Locale.ROOT keeps the digits in ASCII whatever the
        // device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT);
        this.timeStamp = sdf.format(new Date());
    }
}
