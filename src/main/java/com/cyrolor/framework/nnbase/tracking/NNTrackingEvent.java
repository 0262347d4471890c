/*
 * Holds one tracking event: the acting class's simple name, an action, an event type and a string
 * map of extra details, set through the setters after construction. toString renders the event as
 * JSON with Jackson's ObjectMapper.
 */
package com.cyrolor.framework.nnbase.tracking;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Tracking event data
 */
public class NNTrackingEvent {

    public String action;
    public String fromClass;
    public String trackingEventType;

    public Map<String, String> extraInfoMap;

    /**
     * Constructor
     * @param fromClass - the class creating the event; its simple name is stored.
     */
    public NNTrackingEvent(@NonNull Class fromClass) {
        // Only the simple name is kept, so a nested class Outer.Inner is stored as "Inner";
        // fromClass has no setter.
        this.fromClass = fromClass.getSimpleName();
    }

    public String getAction() {
        return action;
    }

    public Map<String, String> getExtraInfoMap() {
        return extraInfoMap;
    }

    public String getFromClass() {
        return fromClass;
    }

    public String getTrackingEventType() {
        return trackingEventType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtraInfoMap(Map<String, String> extraInfoMap) {
        this.extraInfoMap = extraInfoMap;
    }

    public void setTrackingEventType(String trackingEventType) {
        this.trackingEventType = trackingEventType;
    }

    @NotNull
    @Override
    public String toString() {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson serializes the public fields and matching getters as the keys action,
            // fromClass, trackingEventType and extraInfoMap, writing unset ones as null.
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // If serialization fails, the default Object form of class name and hash code is
            // returned instead.
            return super.toString();
        }
    }
}
