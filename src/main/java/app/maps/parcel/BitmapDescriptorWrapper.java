/*
 * Holds one IObjectWrapper handle for an image descriptor and returns it unchanged. CapCreator
 * builds one from a received binder, and BitmapDescriptorFactory builds one from its delegate's
 * result.
 */
package app.maps.parcel;

import androidx.annotation.RecentlyNonNull;

import app.dynamic.IObjectWrapper;
import app.service.internal.Preconditions;

/**
 * Обертка дескриптора изображения; создается фабрикой 
 */
public final class BitmapDescriptorWrapper {
	
    //**** Данные класса ****	
	
    public final IObjectWrapper descriptor;
	
    //**** Конструктор и системные методы ****
    
    /**
     * Конструктор класса
     */
	public BitmapDescriptorWrapper(@RecentlyNonNull IObjectWrapper descriptor) {
        // The handle is stored as checkNotNull returns it, and this is the only place the final
        // field is set.
        this.descriptor = Preconditions.checkNotNull(descriptor);
    }
	
    //**** Сетеры и гетеры данных класса ****
	
    /**
     * Возвращает обернутый объект дескриптора
     */
	public final @RecentlyNonNull IObjectWrapper getDescriptor() {
        return this.descriptor;
    }
	
}
