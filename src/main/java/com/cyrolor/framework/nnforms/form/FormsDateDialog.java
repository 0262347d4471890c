package com.cyrolor.framework.nnforms.form;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * The forms engine's date picker. It opens on the DAY / MONTH (zero-based) / YEAR of its arguments
 * when CUSTOM_DATE is set, else on today, and hands the picked date to the listener.
 */
public class FormsDateDialog extends DialogFragment {
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        onDateSetListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        boolean custom = args.getBoolean("CUSTOM_DATE", false);
        int year = custom ? args.getInt("YEAR") : today.get(Calendar.YEAR);
        int month = custom ? args.getInt("MONTH") : today.get(Calendar.MONTH);
        int day = custom ? args.getInt("DAY") : today.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(requireContext(), onDateSetListener, year, month, day);
    }
}
