/*
 * Expands a web view bottom sheet: the minimum height is updated first, then the sheet is set
 * expanded and its onStateExpanded hook runs.
 */
package app.bottomsheet.listeners;

import com.ixnevia.android.utils.bottomsheets.WebViewBottomSheet;

/**
 * Define a runnable to expand the bottom sheet.
 */
public final class WebViewExpandRunnable implements Runnable {
    public final WebViewBottomSheet sheet;

    public WebViewExpandRunnable(WebViewBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        sheet.updateMinimumHeight();
        sheet.setStateExpanded();
        sheet.onStateExpanded();
    }

}
