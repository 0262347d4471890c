/*
 * Turns resource ids into BitmapDescriptorWrapper objects through one delegate kept in a static
 * field. setDelegate must run before fromResource, because otherwise the not-null check in
 * fromResource fails.
 */
package app.maps.parcel;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import app.internal.maps.IBitmapDescriptorFactoryDelegate;
import app.service.internal.Preconditions;

/**
 * Фабрика дескрипторов изображений, работающая через делегат
 */
public final class BitmapDescriptorFactory {
	
    //**** Данные класса ****
	
    public static IBitmapDescriptorFactoryDelegate delegate;
	
    //**** Конструктор и системные методы ****

    /**
     * Создает @BitmapDescriptorWrapper по идентификатору ресурса через делегат
     */
    public static @RecentlyNonNull BitmapDescriptorWrapper fromResource(int resourceId) {
        try {
            // The static delegate is read on every call, so the delegate stored first serves all
            // later calls.
            return new BitmapDescriptorWrapper(Preconditions.checkNotNull(delegate, "IBitmapDescriptorFactory is not initialized")
            		.fromResource(resourceId));
        } catch (RemoteException remoteException) {
            // Remote failures are rethrown unchecked, so callers need no throws clause.
            throw new RuntimeRemoteException(remoteException);
        }
    }
	
    /**
     * Устанавливает делегат для использования фабрикой, если он еще не задан
     */
    public static void setDelegate(IBitmapDescriptorFactoryDelegate delegate) {
        // Only the first delegate is kept; later calls return here without replacing it.
        if (BitmapDescriptorFactory.delegate != null) {
            return;
        }
        BitmapDescriptorFactory.delegate = Preconditions.checkNotNull(delegate, "delegate must not be null");
    }
}
