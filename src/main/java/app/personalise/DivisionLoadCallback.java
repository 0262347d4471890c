/*
 * Handles the raw string response for one division by logging the division name with a millisecond
 * timestamp and then handing the config, response body and subcategory id to a background
 * DivisionResponseTask.
 */
package app.personalise;

import android.os.AsyncTask;

import com.ixnevia.android.personalise.model.DivisionConfig;
import com.ixnevia.android.shop.categories.model.SubCat;

import app.net.request.ResponseListener;
import timber.log.Timber;

/**
 * Logs the loaded division and processes its response in the background
 */
public final class DivisionLoadCallback implements ResponseListener<String> {
	public final DivisionConfig divisionConfig;
	public final SubCat subCat;
	public final String division;

	public DivisionLoadCallback(DivisionConfig divisionConfig, SubCat subCat, String division) {
		this.divisionConfig = divisionConfig;
		this.subCat = subCat;
		this.division = division;
	}

	@Override
	public final void onResponse(String response) {
		Timber.d(null, "Loaded " + division + " - " + System.currentTimeMillis(), new Object[0]);
		// Using THREAD_POOL_EXECUTOR instead of execute() lets several division responses be
		// processed in parallel rather than queuing on AsyncTask's serial executor.
		new JustForYouManager.DivisionResponseTask(divisionConfig, response, subCat.getId())
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
}
