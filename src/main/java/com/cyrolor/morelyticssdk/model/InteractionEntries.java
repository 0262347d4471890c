package com.cyrolor.morelyticssdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The buffered interactions, as stored on disk and posted.
 */
public class InteractionEntries
{
    private List<Interaction> interactions = new ArrayList<>();

    public List<Interaction> getInteractions()
    {
        return interactions;
    }

    public void setInteractions(List<Interaction> interactions)
    {
        this.interactions = interactions;
    }
}
