/*
 * Groups event types as static nested classes. BackupCollectionUsedEvent carries a
 * NetworkCollection together with a Throwable, exposed both as public fields and through matching
 * getters and setters.
 */
package com.cyrolor.framework.nnnetwork.network;

public class NetworkEvents {

    public static class BackupCollectionUsedEvent {

        public NetworkCollection networkCollection;
        public Throwable error;

        public BackupCollectionUsedEvent(NetworkCollection networkCollection, Throwable error) {
            this.networkCollection = networkCollection;
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }

        public NetworkCollection getNetworkCollection() {
            return networkCollection;
        }

        public void setError(Throwable error) {
            this.error = error;
        }

        public void setNetworkCollection(NetworkCollection networkCollection) {
            this.networkCollection = networkCollection;
        }
    }

}
