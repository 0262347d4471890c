/*
 * Represents one tracked event: a timestamp in whole seconds, a view name, a type, an event name
 * and a map of string data. Entries come from EntryBuilder, from a copy of another entry, or from
 * an activity or fragment. For an activity or fragment, the class's simple name becomes the view
 * and the type is view. The nested Event and System interfaces hold the type strings and the
 * system event names.
 */
package com.cyrolor.morelyticssdk.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Entry implements Serializable
{

    private static final long serialVersionUID = 13234658931L;

    private long timestamp;
    private String view;
    private String type;
    private String event;
    private Map<String, String> data;

    public Entry()
    {

    }

    public Entry(EntryBuilder builder)
    {
        // java.lang.System is spelled out because the nested System interface would otherwise hide
        // it; milliseconds are truncated to seconds, so 2,500 ms gives 2.
        this.setTimestamp(TimeUnit.MILLISECONDS.toSeconds(java.lang.System.currentTimeMillis()));
        if (builder != null)
        {
            this.setView(builder.view);
            // The builder's own map is stored, not a copy, so building twice from one builder
            // gives entries that share data.
            this.setData(builder.data);
            this.setType(builder.type);
            this.setEvent(builder.event);
        }
    }

    public void addData(String key, String value)
    {
        getData().put(key, value);
    }

    public Map<String, String> getData()
    {
        // The map is created on first access, so addData works on entries made without data,
        // including those from activities and fragments.
        if (this.data == null)
        {
            this.data = new HashMap<>();
        }
        return this.data;
    }

    public String getEvent()
    {
        return this.event;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public String getType()
    {
        return this.type;
    }

    public String getView()
    {
        return this.view;
    }

    public void setData(Map<String, String> data)
    {
        this.data = data;
    }

    public void setEvent(String event)
    {
        this.event = event;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setView(String view)
    {
        this.view = view;
    }

    public Entry(Entry entry)
    {
        this.timestamp = entry.timestamp;
        this.view = entry.view;
        this.type = entry.type;
        this.event = entry.event;
        // The data map is shared with the source entry, so data added to one shows in both.
        this.data = entry.data;
    }

    public Entry(Activity activity)
    {
        setTimestamp(TimeUnit.MILLISECONDS.toSeconds(java.lang.System.currentTimeMillis()));
        setView(activity.getClass().getSimpleName());
        setType(Event.TYPE_VIEW);
    }

    public Entry(Fragment fragment)
    {
        setTimestamp(TimeUnit.MILLISECONDS.toSeconds(java.lang.System.currentTimeMillis()));
        setView(fragment.getClass().getSimpleName());
        setType(Event.TYPE_VIEW);
    }

    public Entry(android.app.Fragment fragment)
    {
        setTimestamp(TimeUnit.MILLISECONDS.toSeconds(java.lang.System.currentTimeMillis()));
        setView(fragment.getClass().getSimpleName());
        setType(Event.TYPE_VIEW);
    }

    public static class EntryBuilder
    {
        public String view;
        public String type;
        public String event;
        public Map<String, String> data = new HashMap<>();

        /**
         * Each builder call overwrites the type, so the last call wins:
         * view("Home").addData("k","v") ends with type data.
         */
        public EntryBuilder addData(String key, String value)
        {
            this.data.put(key, value);
            this.type = Entry.Event.TYPE_DATA;
            return this;
        }

        public Entry build()
        {
            return new Entry(this);
        }

        /**
         * Unlike view and addData, this takes the type explicitly, for example Event.TYPE_ACTION.
         */
        public EntryBuilder event(String event, String type)
        {
            this.event = event;
            this.type = type;
            return this;
        }

        public EntryBuilder view(String view)
        {
            this.view = view;
            this.type = Event.TYPE_VIEW;
            return this;
        }
    }

    public interface Event
    {
        String TYPE_DATA = "data";
        String TYPE_ACTION = "action";
        String TYPE_VIEW = "view";
        String TYPE_SYSTEM = "system";
    }

    /**
     * Fixed event names for lifecycle changes, rotation and memory warnings.
     */
    public interface System
    {
        String ENTER_FOREGROUND = "WillEnterForeground";
        String ENTER_BACKGROUND = "DidEnterBackground";
        String ROTATED_LANDSCAPE = "Rotated to Landscape";
        String ROTATED_PORTRAIT = "Rotated to Portrait";
        String MEMORY_WARNING = "DidReceiveMemoryWarning";
    }
}
