/*
 * One step in a chain of removals. It clears a listener holder's enabled flag, asks the
 * LocationClient to remove updates for the stored ApiOptions, then runs the next remover if one
 * was given.
 */
package app.location.api;

public final class LocationUpdatesRemover implements ListenerHolder {
   public final LocationClient client;
   public final ListenerCallback listenerHolder;
   public final ListenerHolder next;
   public final ApiOptions listener;

   public LocationUpdatesRemover(LocationClient client, ListenerCallback listenerHolder, ApiOptions listener, ListenerHolder next) {
     this.client = client;
     this.listenerHolder = listenerHolder;
     this.listener = listener;
     this.next = next;
   }

   // Stops delivery, removes the updates and then runs the chained remover, if any.
   public final void removeUpdates() {
      LocationClient client = this.client;
      ListenerCallback listenerHolder = this.listenerHolder;
      ApiOptions listener = this.listener;
      ListenerHolder next = this.next;
      // The flag is cleared before removal, and the next link runs only after this one finishes,
      // so a chain runs in order from its first link; a null next ends it.
      listenerHolder.enabled = false;
      client.removeLocationUpdates(listener);
      if(next != null) {
         ((LocationUpdatesRemover)next).removeUpdates();
      }
   }
}
