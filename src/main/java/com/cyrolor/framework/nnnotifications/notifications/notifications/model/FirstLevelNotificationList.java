/*
 * Named ArrayList type so Jackson can read a top-level JSON array directly into
 * FirstLevelNotification elements.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FirstLevelNotificationList extends ArrayList<FirstLevelNotification> {
}
