/*
 * Snapshotter whose capture succeeds synchronously with a new encoder. The encoder serializes the
 * view tree or view state, passes the result through Base64Encoder.encode, and always reports
 * isSecure as false.
 */
package com.solraren.android.sdk;

import android.view.View;

public class ViewCaptureFactory implements Snapshotter {

    private static class ViewCapture implements ViewEncoder {
        @Override
        public String encodeViewState(View phantomRoot) {
            return Base64Encoder.encode(Base64Encoder.serializeViewState(phantomRoot));
        }

        @Override
        public boolean isSecure() {
            return false;
        }

        @Override
        public String encodeViewTree(View phantomRoot) {
            return Base64Encoder.encode(Base64Encoder.serializeViewTree(phantomRoot));
        }
    }

    @Override
    public void capture(SnapshotCallback snapshotCallback) {
        snapshotCallback.onSuccess(new ViewCapture());
    }
}
