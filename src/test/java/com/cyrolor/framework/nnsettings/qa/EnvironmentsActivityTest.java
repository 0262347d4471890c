package com.cyrolor.framework.nnsettings.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.DeepLinkHandler;
import app.settings.environment.EnvironmentPrefs;
import com.cyrolor.framework.nnsettings.qa.model.Environments;
import testsupport.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentsActivityTest extends AppTestBase {

    @Test
    public void choosingAnEnvironmentFromTheSettingsHostStoresIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DeepLinkHandler.FACTORY.getIntent(host, "NN4MRI::GOTO_QA");
        EnvironmentsActivity activity = Robolectric.buildActivity(EnvironmentsActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.environmentSpinner.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(activity.environmentSpinner.getAdapter());
        int qa = -1;
        for (int i = 0; i < activity.environmentSpinner.getAdapter().getCount(); i++) {
            Object row = activity.environmentSpinner.getAdapter().getItem(i);
            if (row instanceof Environments.Environment && "QA".equals(((Environments.Environment) row).getEnvironmentName())) qa = i;
        }
        activity.environmentSpinner.setSelection(qa);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", EnvironmentPrefs.getEnvironmentId());
        assertEquals("QA", activity.valueText.getText().toString());
    }
}
