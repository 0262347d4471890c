/*
 * Downloads device notifications in two stages: it fetches the device's first-level list, drops
 * expired entries, then fetches each remaining entry's full notification one at a time. Each
 * request is started from the previous one's callback, so at most one second-level request is
 * outstanding. Results stream to the listener through onResponse, and the run ends with onComplete
 * or onError.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications;

import com.cyrolor.framework.nnbase.utilities.NNUtils;
import app.net.task.BasicRequest;
import com.cyrolor.framework.nnnotifications.notifications.notifications.model.FirstLevelNotification;
import com.cyrolor.framework.nnnotifications.notifications.notifications.model.FirstLevelNotificationList;
import com.cyrolor.framework.nnnotifications.notifications.notifications.model.Notification;
import app.settings.SettingsManager;

import java.util.concurrent.TimeUnit;

public enum NNNotificationRestClient {
    INSTANCE;

    public static void downloadNotifications(final NotificationResponseListener<Notification> listener) {
        getFirstLevelNotificationList(listener);
    }

    /**
     * The device id fills the {DEVICEID} placeholder; a null list is treated as empty and
     * completes at once.
     */
    public static void getFirstLevelNotificationList(final NotificationResponseListener<Notification> listener) {
        String url = SettingsManager.getInstance().getUrl("DeviceNotifications")
                .replace("{DEVICEID}", NNUtils.INSTANCE.getNNDeviceId());
        BasicRequest.init(FirstLevelNotificationList.class)
                .url(url)
                .listener(notifications -> {
                    if(notifications != null) {
                        // Loops over a clone so entries can be removed from the original list
                        // without disturbing the iteration.
                        FirstLevelNotificationList list = (FirstLevelNotificationList)notifications.clone();

                        for (FirstLevelNotification n : list) {
                            long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                            Long expire = Long.valueOf(n.getExpire());

                            // Expiry is in epoch seconds: with now at 1000, an expire of 1000
                            // gives a delta of 0 and is removed, while 1001 is kept.
                            long expireDelta = expire - now;
                            if (expireDelta <= 0) {
                                // The entry has expired
                                notifications.remove(n);
                            }
                        }

                        if (notifications.size() > 0) {
                            getSecondLevelNotifications(notifications, 0, listener);//start at the beggining of the list
                        } else {
                            listener.onComplete();
                        }
                    }else{
                        listener.onComplete();
                    }

                })
                .errorListener(e -> listener.onError(e)).go();
    }

    /**
     * Fetches the entry at index, then recurses to the next; an empty list or an index past the
     * end fires no callback at all.
     */
    public static void getSecondLevelNotifications(final FirstLevelNotificationList list, final int index, final NotificationResponseListener<Notification> listener){
        if (list.size() > 0 && index < list.size()) {
            String url = SettingsManager.getInstance().getUrl("NotificationURL")
                    .replace("{NOFID}", list.get(index).getId());
            // The read flag comes from the first-level entry and is copied onto the fetched
            // notification.
            final boolean read = list.get(index).isRead();
            BasicRequest.init(Notification.class)
                    .url(url)
                    .listener(notification -> {
                        notification.setRead(read);
                        listener.onResponse(notification);
                        if(index == list.size()-1){
                            listener.onComplete();
                        }else{
                            getSecondLevelNotifications(list, index+1, listener);
                        }
                    })
                    .errorListener(e -> {
                        // A failed fetch is skipped unless it is the last entry, where onError
                        // takes the place of onComplete; with 3 entries, failures at 0 or 1 move
                        // on, while a failure at 2 ends with onError.
                        if(index == list.size()-1){
                            listener.onError(e);
                        }else{
                            getSecondLevelNotifications(list, index+1, listener);
                        }
                    }).go();
        }
    }
}
