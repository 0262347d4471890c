/*
 * Holds a synchronized list of tracking entries, which Gson writes under the name "events", and
 * can copy another instance.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Entries
{
    @SerializedName("events")
    private List<Entry> journeyTrackingEntries = Collections.synchronizedList(new ArrayList<Entry>());

    public Entries(Entries entries)
    {
        ArrayList<Entry> entryArrayList = new ArrayList<>();
        // A snapshot is copied (toArray is one locked call), so other threads may change the source meanwhile.
        for(Entry entry : entries.journeyTrackingEntries.toArray(new Entry[0]))
        {
            // Each entry is copied with Entry's copy constructor, which shares the original's data
            // map rather than duplicating it.
            entryArrayList.add(new Entry(entry));
        }
        journeyTrackingEntries = Collections.synchronizedList(entryArrayList);
    }

    public Entries()
    {

    }

    public List<Entry> getJourneyTrackingEntries()
    {
        return journeyTrackingEntries;
    }

    public void setJourneyTrackingEntries(List<Entry> journeyTrackingEntries)
    {
        // The given list is stored as it is, without the synchronized wrapper that the
        // constructors use.
        this.journeyTrackingEntries = journeyTrackingEntries;
    }
}
