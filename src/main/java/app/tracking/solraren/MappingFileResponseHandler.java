/*
 * Stores a received mapping file on the tracker, overwriting any earlier one, so the last response
 * delivered is the one that stays.
 */
package app.tracking.solraren;

import com.ixnevia.android.tracking.firebase.model.FirebaseMappingFile;

import app.net.request.ResponseListener;

public final class MappingFileResponseHandler implements ResponseListener<FirebaseMappingFile> {

    public final SolrarenTracker owner;

    public MappingFileResponseHandler(SolrarenTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(FirebaseMappingFile mappingFile) {
        owner.mappingFile = mappingFile;
    }
}
