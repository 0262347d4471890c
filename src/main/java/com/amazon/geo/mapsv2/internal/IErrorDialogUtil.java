/*
 * Maps an integer error code to whichever user-facing response the caller needs: a recoverability
 * check, a message string, a ready-made Dialog, a dialog shown inside a fragment, a notification,
 * or a PendingIntent for resolving it. The requestCode given to the dialog and intent methods
 * identifies the intent that gets started, so the caller can match its result. One method
 * unrelated to error codes returns the open source license text. Each dialog method comes as a
 * pair, one with and one without a listener.
 */
package com.amazon.geo.mapsv2.internal;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;

/**
 * In the four-argument overloads the listener parameter is typed DialogInterface.OnCancelListener,
 * so despite its name it hears only about cancellation. getErrorDialog builds the dialog and
 * leaves showing it to the caller, while showErrorDialogFragment displays one itself.
 */
public interface IErrorDialogUtil {
    /**
     * @return true if the error is user recoverable.
     *              Otherwise will return false.
     */
    boolean isUserRecoverableError(int errorCode);

    /**
     * Returns a string explaining the given error code.
     *
     * @return a string with error message
     */
    String getErrorString(int errorCode);

    /**
     * Creates a dialog for the given error code.
     *
     * @param errorCode desired error code
     * @param activity a host for a dialog
     * @param requestCode a request code to identify started intent
     *
     * @return a dialog to display
     */
    Dialog getErrorDialog(int errorCode, Activity activity, int requestCode);

    /**
     * Creates a dialog for the given error code.
     *
     * @param errorCode desired error code
     * @param activity a host for a dialog
     * @param requestCode a request code to identify started intent
     * @param onDismissListener listener to handle the dialog being cancelled
     *
     * @return a dialog to display
     */
    Dialog getErrorDialog(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener onDismissListener);

    /**
     * Displays an error dialog for the given error code in a dialog fragment.
     *
     * @param errorCode situation error code
     * @param activity a host for the dialog
     * @param requestCode caller step id
     */
    boolean showErrorDialogFragment(int errorCode, Activity activity, int requestCode);

    /**
     * Displays an error dialog for the given error code in a dialog fragment.
     *
     * @param errorCode situation error code
     * @param activity a host for the dialog
     * @param requestCode caller step id
     * @param onDismissListener listener to handle the dialog being cancelled
     */
    boolean showErrorDialogFragment(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener onDismissListener);

    /**
     * Displays an error notification for the given error code.
     *
     * @param errorCode situation error code
     * @param context a caller context
     */
    void showErrorNotification(int errorCode, Context context);

    /**
     * Returns full text of the open source software license info.
     *
     * @param context context used to retrieve the text
     *
     * @return String with all license text
     */
    String getOpenSourceSoftwareLicenseInfo(Context context);

    /**
     * Get pending intent which can be used to handle the given error.
     *
     * @param errorCode the error code
     * @param context the {@link Context} in which the error occurred
     * @param requestCode the request code for the intent
     *
     * @return a {@link PendingIntent} to be used for the error resolution
     */
    PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode);
}
