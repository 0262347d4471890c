/*
 * Holds the current notification list in memory and caches it with Java serialisation to a file in
 * the app's files directory. downloadNotifications resets the list, fills it as the REST client
 * streams notifications, and writes the cache on completion. On error it falls back to the cache
 * only if nothing arrived. getSortedNotifications returns a sorted copy using the comparator that
 * the InboxSort setting selects.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications;

import android.util.Log;

import com.cyrolor.framework.nnbase.NNApplication;
import app.telemetry.CollectionUtils;
import com.cyrolor.framework.nnnotifications.notifications.notifications.model.Notification;
import com.cyrolor.framework.nnnotifications.notifications.notifications.model.SecondLevelNotificationList;
import com.cyrolor.framework.nnsettings.settings.NNSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import shared.modules.core.notifications.internal.sorting.DefaultComparator;
import shared.modules.core.notifications.internal.sorting.ExpiryAscComparator;
import shared.modules.core.notifications.internal.sorting.ExpiryDescComparator;
import shared.modules.core.notifications.internal.sorting.MostRecentComparator;
import shared.modules.core.notifications.internal.sorting.OldestComparator;

public enum NNNotificationsManager {
    INSTANCE;

    public static final String logTag = INSTANCE.getClass().getSimpleName();

    public SecondLevelNotificationList notifications = new SecondLevelNotificationList();

    /**
     * Replaces the notifications_list file with the whole current list, at the path
     * readListFromDisk reads back; an IOException is logged and not rethrown.
     */
    public void cacheNotifications(){
        try {
            FileOutputStream notificationsList = new FileOutputStream(NNApplication.getContext().getFilesDir() + File.separator + "notifications_list");
            ObjectOutputStream os = new ObjectOutputStream(notificationsList);
            os.writeObject(getNotifications());
            os.close();
        } catch (IOException e) {
            Log.e(logTag, "Failed to write notifications to disk", e);
            e.printStackTrace();
        }
    }

    public void downloadNotifications(final NotificationResponseListener<Notification> listener){
        // The list is replaced before the download starts, so readers see an empty list until
        // responses arrive.
        notifications = new SecondLevelNotificationList();
        NNNotificationRestClient.downloadNotifications(new NotificationResponseListener<Notification>() {

            @Override
            public void onComplete() {
    			NNNotificationsManager.this.cacheNotifications();
                listener.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(logTag, "Failed to load notifications", e);
                // The cache is consulted only if no notification arrived before the error, so a
                // partial download is kept as it is. Either way the caller receives onComplete,
                // never onError.
                if(getNotifications().size() == 0){
                    SecondLevelNotificationList cached = readListFromDisk();
                    // null means reading failed; the current list is then kept
                    if(cached != null){
                        if(!CollectionUtils.isEmpty(cached)){
                            notifications = cached;
                        }else{
                            notifications = new SecondLevelNotificationList();
                        }
                    }
                }
                listener.onComplete();
            }

            @Override
            public void onResponse(Notification response) {
                // Appends each notification as it arrives, which keeps first-level list order
                // because fetches run one after another.
                getNotifications().add(response);
            }

        });
    }

    @SuppressWarnings("unchecked")
    private SecondLevelNotificationList readListFromDisk(){
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(NNApplication.getContext().getFilesDir() + File.separator + "notifications_list");
            ObjectInputStream is = new ObjectInputStream(fis);
            SecondLevelNotificationList list = (SecondLevelNotificationList)is.readObject();
            is.close();
            if (list == null) {
                return new SecondLevelNotificationList();
            }
            return list;
        } catch (Exception e) {
            Log.e(logTag, "Failed to load List from disk", e);
            e.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }

    }

    /**
     * Never returns null; when the field is null, a new empty list is returned but not stored, so
     * additions to it are lost.
     */
    public SecondLevelNotificationList getNotifications(){
        if (notifications == null) {
            return new SecondLevelNotificationList();
        }else{
            return notifications;
        }
    }

    @SuppressWarnings("unchecked")
    public SecondLevelNotificationList getSortedNotifications(){
        // Works on a clone so sorting never reorders the live list; a null field yields a fresh
        // empty list, and an empty clone is swapped back for the live list itself.
        ArrayList notifications = this.notifications;
        if (notifications == null) {
            notifications = new SecondLevelNotificationList();
        }else {
            notifications = (SecondLevelNotificationList) notifications.clone();
            if (CollectionUtils.isEmpty(notifications)) {
                notifications = this.notifications;
            }else {
                // InboxSort is compared with each key setting in turn; a value matching none of
                // them falls back to DefaultComparator, which receives this manager like the other
                // comparators do.
                String inboxSort = NNSettings.string("InboxSort");
                if (inboxSort.equals(NNSettings.string("InboxExpiryDescKey"))) {
                    Collections.sort(notifications, new ExpiryDescComparator(this));
                } else if (inboxSort.equals(NNSettings.string("InboxExpiryAscKey"))) {
                    Collections.sort(notifications, new ExpiryAscComparator(this));
                } else if (inboxSort.equals(NNSettings.string("InboxMostRecentKey"))) {
                    Collections.sort(notifications, new MostRecentComparator(this));
                } else if (inboxSort.equals(NNSettings.string("InboxOldestKey"))) {
                    Collections.sort(notifications, new OldestComparator(this));
                } else {
                    Collections.sort(notifications, new DefaultComparator(this));
                }
            }
        }
        return (SecondLevelNotificationList)notifications;
    }
}
