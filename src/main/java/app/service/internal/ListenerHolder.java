package app.service.internal;

import android.util.Log;

/**
* A holder for listeners of a very specific type. 
*/
public abstract class ListenerHolder<TListener> {
  public final ServiceClient client;
  public boolean consumed;
  public TListener listener;

  public ListenerHolder(ServiceClient serviceClient, TListener listener) {
    client = serviceClient;
    this.listener = listener;
    consumed = false;
  }

  /**
  * Notifies the listener if it is still set, warns when this holder is reused, then unregisters it.
  */
  public final void deliver() {
    TListener tListener;
    synchronized (this) {
      tListener = listener;
      if (consumed) {
        String str = String.valueOf(this);
        StringBuilder str1 = new StringBuilder(str.length() + 47);
        str1.append("Callback proxy ").append(str).append(" being reused. This is not safe.");
        Log.w("GmsClient", str1.toString());
      }
    }
    
    if (tListener != null) {
      try {
        notifyListener(tListener);
      } catch (RuntimeException runtimeException) {
        throw runtimeException;
      }
    }
    
    synchronized (this) { consumed = true; }
    unregister();
  }

  /**
  * Delivers the callback to the listener.
  */
  public abstract void notifyListener(TListener tListener);

  public abstract void onUnregistered();

  /**
  * Removes the holder's reference to the listener such that it can be garbage collected.
  */
  public final void clearListener() {
    synchronized (this) {
      listener = null;
    }
  }

  /**
  * Removes its listener from receiving any future notifications.
  */
  public final void unregister() {
    clearListener();
    
    synchronized (client.callbackProxies) {
      client.callbackProxies.remove(this);
    }
  }
}
