package app.ugc;

import app.net.request.ErrorListener;

public final class LoadErrorCallback implements ErrorListener {
    public final UgcDataSource dataSource;

    @Override
    public final void onErrorResponse(Throwable it) {
        // The initial-load state is the screen's only load state, so LoadState.ERROR reports a
        // failed page, first or later.
        dataSource.getInitialLoad().postValue(LoadState.ERROR);
    }

    public LoadErrorCallback(UgcDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
