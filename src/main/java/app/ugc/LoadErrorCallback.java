package app.ugc;

import app.net.request.ErrorListener;

public final class LoadErrorCallback implements ErrorListener {
    public final UgcDataSource dataSource;

    @Override
    public final void onErrorResponse(Throwable it) {
        // Only the initial-load state is flagged, so LoadState.ERROR reports a failed first page.
        dataSource.getInitialLoad().postValue(LoadState.ERROR);
    }

    public LoadErrorCallback(UgcDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
