/*
 * Wraps one IMarkerDelegate and forwards every query to it, equality and hashing included, so two
 * wrappers compare by what the delegate reports rather than by identity. Every remote failure
 * surfaces as a RuntimeRemoteException.
 */
package app.maps.parcel;

import android.os.RemoteException;

import androidx.annotation.RecentlyNullable;

import app.internal.maps.IMarkerDelegate;
import app.service.internal.Preconditions;

/**
 * Маркер (метка) на карте
 */
public final class MarkerWrapper {
	
    //**** Данные класса ****	
	
    public final IMarkerDelegate delegate;
	
    //**** Конструктор и системные методы ****
    
    /**
     * Конструктор класса
     */
	public MarkerWrapper(IMarkerDelegate delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }
	
    /**
     * Возвращает true, если переданный объект эквивалентен this
     */
	@Override
    public boolean equals(Object other) {
        // Null and objects that are not a MarkerWrapper give false without any remote call.
        if (!(other instanceof MarkerWrapper)) {
            return false;
        }
        try {
            // The other wrapper's delegate is passed, not the wrapper itself, so the comparison is
            // made on the delegate side.
            return this.delegate.equalsRemote(((MarkerWrapper) other).delegate);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        } 
    }
	
    /** 
     * Возвращается заголовок окна сведений 
     * @return заголовок, если присутствует; иначе null
     */
    public @RecentlyNullable String getTitle() {
        try {
            // May be null when the marker has no title; the delegate's value is passed through
            // unchanged.
            return this.delegate.getTitle();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }
	
    /**
     * Возвращается вспомогательный текст окна сведений
     * @return вспомогательный текст, если существует; иначе null
     */
    public @RecentlyNullable String getSnippet() {
        try {
            return this.delegate.getSnippet();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }
	
    /**
     * Возвращается хэш-код для this
     */
	@Override
    public int hashCode() {
        try {
            // Hash codes also come from the delegate, which keeps them consistent with
            // equalsRemote in hash-based collections.
            return this.delegate.hashCodeRemote();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        } 
    }
	
}
