/*
 * Unchecked carrier for a RemoteException, letting the map wrappers pass remote failures up
 * without declaring them.
 */
package app.maps.parcel;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

/**
 * Исключение - недоступность удаленного метода
 */
public final class RuntimeRemoteException extends RuntimeException
{

	/**
	 * Конструктор класса исключения
	 * @param remote исходное исключение удаленного вызова
	 */
	public RuntimeRemoteException(@RecentlyNonNull RemoteException remote){
		// The original exception is kept as the cause.
		super(remote);
	}

}
