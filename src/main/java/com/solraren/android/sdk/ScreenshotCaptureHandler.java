/*
 * Runs one screen capture. It asks captureProvider for a snapshotter; on success it encodes the
 * view tree and builds a WebViewEventBatch for the page. It then passes the batch, the snapshot
 * and the encoder's secure flag to the ResultCallback. Progress steps go to statusConsumer along
 * the way. The callback runs at once when the batch has nothing pending, and otherwise later as a
 * task on the executor.
 */
package com.solraren.android.sdk;

import android.view.ViewGroup;

/**
 * Capture the screen.
 *
 * @see ViewCaptureFactory
 */

public class ScreenshotCaptureHandler {

    private final e.f.a.a.k_2<ScreenshotStatus.Step> statusConsumer;
    private final CaptureProvider captureProvider;
    private final GraphBuilder graphBuilder;
    private final TaskExecutor executor;

    public ScreenshotCaptureHandler(TaskExecutor executor,
                                    e.f.a.a.k_2<ScreenshotStatus.Step> statusConsumer,
                                    GraphBuilder graphBuilder,
                                    CaptureProvider captureProvider) {
        this.executor = executor;
        this.statusConsumer = statusConsumer;
        this.graphBuilder = graphBuilder;
        this.captureProvider = captureProvider;
    }

    public void capture(final ViewGroup view, final String pageName, final ResultCallback callback) {

        captureProvider.get().capture(new SnapshotCallback() {

            @Override
            public void onSuccess(final ViewEncoder viewEncoder) {
                // Each progress step is sent before its stage starts, so a consumer sees
                // SCREENSHOT_PROGRESS, then GRAPH_PROGRESS.
                statusConsumer.accept(ScreenshotStatus.Step.SCREENSHOT_PROGRESS);
                String snapshot = viewEncoder.encodeViewTree(view);

                statusConsumer.accept(ScreenshotStatus.Step.GRAPH_PROGRESS);
                CaptureOptions captureOptions = new CaptureOptions(view, viewEncoder.isSecure());

                WebViewEventBatch result = graphBuilder.build(view, viewEncoder, captureOptions);
                result.setPageName(pageName);

                if (result.hasPendingEvents()) {
                    submitGraph(result, snapshot, viewEncoder, callback);
                } else {
                    // nothing pending, deliver the result right away
                    callback.onResult(result, snapshot, viewEncoder.isSecure());
                }

            }

            @Override
            public void onFailure() {
                // On failure only the FAILED step is reported; the ResultCallback is not called.
                statusConsumer.accept(ScreenshotStatus.Step.FAILED);
            }
        });


    }

    private void submitGraph(final WebViewEventBatch result,
                             final String snapshot,
                             final ViewEncoder viewEncoder,
                             final ResultCallback callback) {
        WebViewScanner scanner = result.getWebViewScanner();
        // The task goes onto the scanner's queue with the scanner's priority; the callback then
        // runs wherever the executor runs that task.
        executor.execute(scanner.getQueue(), new TaskExecutor.Task(scanner.getPriority()) {
            @Override
            public void run() {
                callback.onResult(result, snapshot, viewEncoder.isSecure());
            }
        });
    }
}
