/*
 * Carries a checked RemoteException as the cause of an unchecked exception, so callers need not
 * declare it.
 */
package com.amazon.geo.mapsv2.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException
{

    public static final long serialVersionUID = 8971221172396644864L;

    public RuntimeRemoteException(RemoteException e)
    {
        super(e);
    }
}
