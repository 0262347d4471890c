/*
 * Stores a downloaded mapping file on its tracker, replacing any earlier one, so whichever
 * response arrives last stays in place.
 */
package app.tracking.basket;

import com.ixnevia.android.tracking.firebase.model.FirebaseMappingFile;

import app.net.request.ResponseListener;

public final class RemoteMappingFileResponseHandler implements ResponseListener<FirebaseMappingFile> {

    public final FirebaseTracker owner;

    public RemoteMappingFileResponseHandler(FirebaseTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(FirebaseMappingFile mappingFile) {
        owner.mappingFile = mappingFile;
    }
}
