/*
 * Calendar-style event read from JSON: title, location, an all-day flag, and start and end as long
 * values. Setters return this so an event can be built in one chained expression, and nothing here
 * checks that the end comes after the start.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Event {

    @JsonProperty("allDay")
    private boolean allDay;

    /**
     * Primitive longs default to 0 when the JSON omits the key, so a missing date cannot be told
     * apart from an explicit 0.
     */
    @JsonProperty("endDate")
    private long endDate;

    @JsonProperty("location")
    private String location;

    @JsonProperty("startDate")
    private long startDate;

    @JsonProperty("title")
    private String title;

    public long getEndDate() {
        return endDate;
    }

    public String getLocation() {
        return location;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public Event setAllDay(boolean allDay) {
        this.allDay = allDay;
        return this;
    }

    public Event setEndDate(long endDate) {
        this.endDate = endDate;
        return this;
    }

    public Event setLocation(String location) {
        this.location = location;
        return this;
    }

    public Event setStartDate(long startDate) {
        this.startDate = startDate;
        return this;
    }

    public Event setTitle(String title) {
        this.title = title;
        return this;
    }

}
