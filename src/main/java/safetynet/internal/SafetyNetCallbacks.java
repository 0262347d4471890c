/*
 * Decodes incoming SafetyNet callback transactions. The stub's onTransact checks the transaction
 * and calls dispatchTransaction, which reads the arguments for the given code and calls the
 * matching handler. Those handlers are declared in SafetyNetCallbacksDefaults, where every body
 * throws UnsupportedOperationException. Code 6 goes to ResultForwarder's reCAPTCHA handler
 * instead. Code 6 therefore needs this object to be a ResultForwarder, and the other handled codes
 * need a SafetyNetCallbacksDefaults, as the casts require.
 */
package safetynet.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.AttestationData;
import com.google.android.gms.safetynet.HarmfulAppsInfo;
import com.google.android.gms.safetynet.HarmfulAppsListData;
import com.google.android.gms.safetynet.RecaptchaResultData;
import com.google.android.gms.safetynet.SafeBrowsingData;

public abstract class SafetyNetCallbacks extends SafetyNetCallbacksStub
        implements SafetyNetCallback {
    public SafetyNetCallbacks() {
        // The same descriptor string the stub attaches, so enforceInterface accepts parcels that
        // carry this token.
        super("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
    }

    // Each transaction code is handed to one callback; other codes are not handled.
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Reads must follow the sender's write order. For every handled code except 2, the Status
        // comes first and the payload follows; reading in another order would misread the bytes.
        switch (code) {
            case 1:
                Status status1 = ParcelHelper.readParcelable(data, Status.CREATOR);
                AttestationData attestation = ParcelHelper.readParcelable(data, AttestationData.CREATOR);
                ((SafetyNetCallbacksDefaults) this).onAttestationResult(status1, attestation);
                return true;
            case 2:
                // Code 2 carries only a string and no Status. It breaks out of the switch and
                // reaches the final return true.
                String value4 = data.readString();
                ((SafetyNetCallbacksDefaults) this).onStringResult(value4);
                break;
            case 3:
                Status status2 = ParcelHelper.readParcelable(data, Status.CREATOR);
                SafeBrowsingData value3 = ParcelHelper.readParcelable(data, SafeBrowsingData.CREATOR);
                ((SafetyNetCallbacksDefaults) this).onSafeBrowsingResult(status2, value3);
                return true;
            case 4:
                Status status3 = ParcelHelper.readParcelable(data, Status.CREATOR);
                // Codes 4 and 10 carry a Status followed by a boolean read through ParcelHelper.
                boolean value2 = ParcelHelper.readBoolean(data);
                ((SafetyNetCallbacksDefaults) this).onEnableResult(status3, value2);
                return true;
            case 5:
            case 7:
            case 9:
            case 12:
            case 13:
            case 14:
            // Codes 5, 7, 9, 12, 13, 14 and any unlisted code read nothing and return false,
            // reporting the transaction as not handled.
            default:
                return false;
            // Code 6 hands the status and RecaptchaResultData to
            // ResultForwarder.onRecaptchaResult, which sets the owning op's result.
            case 6:
                Status status4 = ParcelHelper.readParcelable(data, Status.CREATOR);
                RecaptchaResultData value1 = ParcelHelper.readParcelable(data, RecaptchaResultData.CREATOR);
                ((ResultForwarder) this).onRecaptchaResult(status4, value1);
                return true;
            case 8:
                Status status5 = ParcelHelper.readParcelable(data, Status.CREATOR);
                HarmfulAppsInfo harmfulApps = ParcelHelper.readParcelable(data, HarmfulAppsInfo.CREATOR);
                ((SafetyNetCallbacksDefaults) this).onHarmfulAppsResult(status5, harmfulApps);
                return true;
            case 10:
                Status status6 = ParcelHelper.readParcelable(data, Status.CREATOR);
                boolean value = ParcelHelper.readBoolean(data);
                ((SafetyNetCallbacksDefaults) this).onVerifyResult(status6, value);
                return true;
            case 11:
                Status status7 = ParcelHelper.readParcelable(data, Status.CREATOR);
                ((SafetyNetCallbacksDefaults) this).onStatusResult(status7);
                return true;
            case 15:
                Status status8 = ParcelHelper.readParcelable(data, Status.CREATOR);
                HarmfulAppsListData harmfulAppsList = ParcelHelper.readParcelable(data, HarmfulAppsListData.CREATOR);
                ((SafetyNetCallbacksDefaults) this).onHarmfulAppsListResult(status8, harmfulAppsList);
                return true;
            // Code 16 reads a Status, then a string, then an int, in that order.
            case 16:
                Status status9 = ParcelHelper.readParcelable(data, Status.CREATOR);
                String value5 = data.readString();
                int value6 = data.readInt();
                ((SafetyNetCallbacksDefaults) this).onStatusStringResult(status9, value5, value6);
                return true;
        }
        // Only code 2's break reaches this line.
        return true;
    }
}
