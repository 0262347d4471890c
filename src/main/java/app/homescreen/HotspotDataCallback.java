/*
 * Handles new hotspot data by comparing the image ids saved on the homescreen with those extracted
 * from the data. Only when the two differ does it download the new images and hand the leftover
 * saved ids to the update callback.
 */
package app.homescreen;

import com.cyrolor.framework.nnhomescreens.HomescreenFragment;
import com.cyrolor.framework.nnhomescreens.model.HotspotData;

import java.util.List;

import app.net.request.ResponseListener;
import kotlin.collections.CollectionsKt;

public final class HotspotDataCallback implements ResponseListener<HotspotData> {

	public final HomescreenFragment homescreen;

	public HotspotDataCallback(HomescreenFragment homescreen) {
		this.homescreen = homescreen;
	}

	@Override
	public final void onResponse(HotspotData hotspotData) {
		// List equality also checks order, so the same ids in another order still start a
		// download; equal lists do nothing.
		if (!homescreen.getSavedImageIds().equals(homescreen.extractImageIds(hotspotData))) {
			List<String> savedImageIds = homescreen.getSavedImageIds();
			List<String> extractImageIds = homescreen.extractImageIds(hotspotData);
			// The first minus gives new ids not yet saved, e.g. new [a,b,c] minus saved [a,d] is
			// [b,c]; the reverse, [d], is the set of saved ids absent from the new data.
			homescreen.downloadImages(CollectionsKt.minus(extractImageIds, savedImageIds), 0, new HotspotUpdateCallback(homescreen, hotspotData, CollectionsKt.minus(savedImageIds, extractImageIds)));
		}
	}
}
