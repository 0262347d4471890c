/*
 * Groups event types as static nested classes. BackupCollectionUsedEvent carries a
 * RequestConfig together with a Throwable, exposed both as public fields and through matching
 * getters and setters.
 */
package com.cyrolor.framework.nnnetwork.network;

import app.net.request.RequestConfig;

public class NetworkEvents {

    public static class BackupCollectionUsedEvent {

        public RequestConfig networkCollection;
        public Throwable error;

        public BackupCollectionUsedEvent(RequestConfig networkCollection, Throwable error) {
            this.networkCollection = networkCollection;
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }

        public RequestConfig getNetworkCollection() {
            return networkCollection;
        }

        public void setError(Throwable error) {
            this.error = error;
        }

        public void setNetworkCollection(RequestConfig networkCollection) {
            this.networkCollection = networkCollection;
        }
    }

}
