/*
 * Declares a binder interface whose only remote call returns an Account. Its abstract stub's
 * asInterface turns a raw IBinder into an AccountAccessor. It returns the same-process object when
 * that object already implements this interface, and otherwise wraps the binder in a proxy.
 */
package app.service.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import app.shared.stub.BaseStub;

public interface AccountAccessor extends IInterface {
    @RecentlyNonNull
    Account getAccount() throws RemoteException;

    public static abstract class AccountAccessorStub extends BaseStub implements AccountAccessor {

        @RecentlyNonNull
        public static AccountAccessor asInterface(@RecentlyNonNull IBinder binder) {
            // A null binder yields null, so callers must check the result.
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            // A local match avoids a proxy and any parceling for in-process callers.
            if (queryLocalInterface instanceof AccountAccessor) {
                return (AccountAccessor) queryLocalInterface;
            }
            return new AccountAccessorProxy(binder);
        }

        protected AccountAccessorStub() {
            super(null);
        }
    }
}
