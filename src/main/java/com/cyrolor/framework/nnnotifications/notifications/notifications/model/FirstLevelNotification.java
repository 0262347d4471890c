/*
 * Short JSON entry for one notification holding an id, an expiry string and a read flag. isRead
 * has no setter, so it is filled only from the JSON "isRead" key and is false when that key is
 * absent.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FirstLevelNotification {

    @JsonProperty("expire")
    private String expire;

    @JsonProperty("id")
    private String id;

    @JsonProperty("isRead")
    private boolean isRead;

    public String getExpire() {
        return expire;
    }

    public String getId() {
        return id;
    }

    public boolean isRead() {
        return isRead;
    }

    @JsonProperty("expire")
    public void setExpire(String expire) {
        this.expire = expire;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }
}
