/*
 * Drives screen recording for a session. It listens to activity, window-draw and touch callbacks,
 * turns each captured window into a ViewNode tree and each gesture into an EventBatch, and uploads
 * the results in chunks. A captured frame flows from onBitmapRequested to captureViewBitmap on the
 * calling thread, then to processView on CpuExecutor, then to sendMutationTree on
 * BackgroundExecutor, which hands each Chunk to UploadExecutor. viewSerializer and viewTracker
 * keep state between frames and are reset together on a new session or on pause. resumeRecording
 * and pauseRecording start and stop capture for the current activity.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;

import java.io.IOException;

public class SessionReplayManager
        extends ActivityTracker.Listener
        implements ViewTree.Listener, InputListenerRegistry.Listener {

    /**
     * Starting frame interval for the scheduler built by the convenience constructor; onDraw later
     * replaces it with the interval from mutationBuilder.
     */
    private static final long STREAM_FRAME_INTERVAL_MS = 200L;

    public final RecordingUrlBuilder sessionRecordLimiter;
    public final SnapshotController snapshotController;
    public final ActivityTracker activityTracker;
    public final InputListenerRegistry inputListenerRegistry;
    public final GestureTracker gestureTracker;
    public final ViewIdentifier viewIdentifier;
    public final BitmapHasher viewTracker;
    public final SessionState2 sessionState;
    public final ViewSerializer viewSerializer;
    public final RenderContext requestSender;
    public final ViewTree frameCapturer;
    public final EventChunker mutationQueue;
    public final QualityController mutationBuilder;
    public final ActivityProvider activityProvider;
    public final SnapshotFactory uploadTask;
    public final Logger logger;
    public final UiScheduler scheduler;

    /**
     * Static accessor that lets the anonymous tasks below reach the logger through
     * SessionReplayManager.this.
     */
    public static Logger getLogger(SessionReplayManager sessionReplayManager) {
        return sessionReplayManager.logger;
    }

    /**
     * Convenience constructor that builds default collaborators, including a UiScheduler on the
     * main looper. It pulls settings, the session reader and device info from SdkComponentRegistry
     * for the application context.
     */
    public SessionReplayManager(
            final Application application, final ActivityTracker activityTracker, final InputListenerRegistry touchEventsProvider,
            final ViewMaskingConfig maskingConfig, final NetworkClient httpClient,
            final ActivityProvider activityProvider, final SessionState2 sessionState) {
        this(new UiScheduler(new Handler(Looper.getMainLooper()), STREAM_FRAME_INTERVAL_MS),
                activityTracker, touchEventsProvider, new SnapshotController(application, activityTracker, touchEventsProvider),
                new ViewIdentifier(new IdentityHasher(), maskingConfig), sessionState,
                new RecordingUrlBuilder(SdkComponentRegistry.getInstance(application.getApplicationContext()).getSettings(),
                        SdkComponentRegistry.getInstance(application.getApplicationContext()).getSessionReader()),
                new ViewSerializer(), new GestureTracker(), new ViewTree(), new BitmapHasher(), new RenderContext(),
                activityProvider, new QualityController(), new EventChunker(),
                new SnapshotFactory(application, httpClient,
                        SdkComponentRegistry.getInstance(application.getApplicationContext()).getSessionReader(),
                        SdkComponentRegistry.getInstance(application.getApplicationContext()).getDeviceInfo(), new ContextHolder(application)), new Logger("SessionReplayProcessor"));
    }

    public SessionReplayManager(final UiScheduler scheduler, final ActivityTracker activityTracker,
                         final InputListenerRegistry touchEventsProvider, final SnapshotController screenshotPostJobProvider,
                         final ViewIdentifier viewIdentifier, final SessionState2 sessionObserver,
                         final RecordingUrlBuilder sessionRecordLimiter, final ViewSerializer viewSerializer,
                         final GestureTracker gestureTracker, final ViewTree viewTree,
                         final BitmapHasher bitmapHasher, final RenderContext requestSender,
                         final ActivityProvider activityProvider, final QualityController mutationCreator,
                         final EventChunker mutationQueue, final SnapshotFactory uploadTask, final Logger logger) {
        this.scheduler = scheduler;
        this.activityTracker = activityTracker;
        // The manager registers itself with both the activity tracker and the input registry, and
        // hands the scheduler to the tracker, before the remaining fields are assigned.
        this.activityTracker.addListener(this);
        this.activityTracker.addScheduler(scheduler);
        this.inputListenerRegistry = touchEventsProvider;
        this.inputListenerRegistry.addListener(this);
        this.viewTracker = bitmapHasher;
        this.viewIdentifier = viewIdentifier;
        this.snapshotController = screenshotPostJobProvider;
        this.sessionState = sessionObserver;
        this.sessionRecordLimiter = sessionRecordLimiter;
        this.viewSerializer = viewSerializer;
        this.gestureTracker = gestureTracker;
        this.frameCapturer = viewTree;
        this.requestSender = requestSender;
        this.activityProvider = activityProvider;
        this.mutationBuilder = mutationCreator;
        this.mutationQueue = mutationQueue;
        this.uploadTask = uploadTask;
        this.logger = logger;
    }

    @Override
    public void onDraw(final Window window) {
        try {
            // Each draw reapplies the frame interval and scale from mutationBuilder, then starts
            // it and attaches the window with this as the ViewTree listener.
            scheduler.setInterval(mutationBuilder.getFrameIntervalMs());
            this.frameCapturer.setScale(mutationBuilder.getScale());
            mutationBuilder.start();
            frameCapturer.attach(window, this);
            logger.debug("onDrawListener");
        } catch (Exception ex) {
            logger.debug("Something went wrong.");
            logException(ex);
        }
    }

    @Override
    public void onGesture(final MotionEvent event) {
        try {
            // Gestures are tracked only while the session is active; track may return null, in
            // which case nothing is sent.
            if (sessionState.isActive()) {
                final long snapshotTime = System.currentTimeMillis();
                final EventBatch batch = gestureTracker.track(event, snapshotTime);
                if (batch != null) {
                    dispatchMutationTree(batch);
                }
            }
        } catch (Exception ex) {
            logger.debug("Something went wrong onGestureListener.");
            logException(ex);
        }
    }

    public void resumeRecording() {
        // The activity is attached before resume and input registration; without a current
        // activity those steps are skipped, but snapshotController still starts.
        final Activity activity = activityProvider.getCurrentActivity();
        if (activity != null) {
            activityTracker.attach(activity);
            activityTracker.resume();
            inputListenerRegistry.register(activity);
        }
        snapshotController.start();
    }

    public void pauseRecording() {
        // Reverses resumeRecording, then resets the serializer and clears viewTracker's cache so
        // the next resume starts without state from earlier frames.
        snapshotController.stop();
        activityTracker.pause();
        final Activity activity = activityProvider.getCurrentActivity();
        if (activity != null) {
            inputListenerRegistry.unregister(activity);
        }
        viewSerializer.reset();
        viewTracker.clearCache();
    }

    public void dispatchMutationTree(final EventBatch eventBatch) {
        // Runs sendMutationTree off the caller's thread; an IOException or other failure there is
        // caught and logged through handleError.
        BackgroundExecutor.execute(new ExecutorTask() {
            @Override
            public void run() {
                try {
                    sendMutationTree(eventBatch);
                    getLogger(SessionReplayManager.this).debug("Preparing request with mutation Tree");
                } catch (Exception ex) {
                    getLogger(SessionReplayManager.this).debug("Something went wrong with switchToCpuThread.");
                    handleError(SessionReplayManager.this, ex);
                }
            }
        });
    }

    public final void captureViewBitmap(final ViewTree.BitmapSource source) {
        try {
            final Window window = source.getWindow();
            // The node tree is built from the decor view on the calling thread, and markFrame is
            // called before the rest of the work is queued to CpuExecutor.
            final ViewNode viewTree = viewIdentifier.identify(window.getDecorView());
            final long snapshotTime = System.currentTimeMillis();
            mutationBuilder.markFrame();
            runCpuDiscardThread(viewTree, snapshotTime, source);
            logger.debug("Switching to CpuDiscardThread");
        } catch (Exception ex) {
            logger.debug("Something went wrong with switchOnCpuDiscardThread.");
            logException(ex);
        }
    }

    public void runCpuDiscardThread(final ViewNode viewTree, final long snapshotTime, final ViewTree.BitmapSource source) {
        // processView runs in run(); onCompleted then releases the bitmap source and recycles the
        // node tree, so neither may be used after this task finishes.
        CpuExecutor.execute(new CancellableTask() {
            @Override
            public void run() {
                try {
                    processView(viewTree, snapshotTime, source);
                } catch (Exception ex) {
                    getLogger(SessionReplayManager.this).debug("Something went wrong with runCpuDiscardThread.");
                    handleError(SessionReplayManager.this, ex);
                }
            }

            @Override
            public void onCompleted() {
                try {
                    source.release();
                    ViewNode.recycle(viewTree);
                } catch (Exception ex) {
                    getLogger(SessionReplayManager.this).debug("Something went wrong with viewBitmapResult.");
                    handleError(SessionReplayManager.this, ex);
                }
            }
        });
    }

    /**
     * Static bridge that the anonymous tasks use to reach logException.
     */
    public static void handleError(SessionReplayManager processor, Exception ex) {
        processor.logException(ex);
    }

    @Override
    public void onBitmapRequested(ViewTree.BitmapSource source) {
        captureViewBitmap(source);
    }

    public void processView(final ViewNode viewTree, final long snapshotTime, final ViewTree.BitmapSource source) {
        // Touches the session and reports it to sessionRecordLimiter before checking isNewSession;
        // on a new session, cached serializer and bitmap state are dropped so the frame is
        // processed from scratch.
        sessionState.touch();
        sessionRecordLimiter.onSessionUpdated(sessionState);
        if (sessionState.isNewSession()) {
            viewSerializer.reset();
            viewTracker.clearCache();
        }
        viewTracker.processNodes(viewTree, source, requestSender);
        // The bitmap source is released once processNodes is done, because serialize works only
        // from the node tree and the timestamp.
        source.release();
        // serialize may return null, in which case no batch is sent for this frame.
        final EventBatch batch = viewSerializer.serialize(viewTree, snapshotTime);
        if (batch != null) {
            dispatchMutationTree(batch);
        }
    }

    public void sendMutationTree(EventBatch eventBatch) throws IOException {
        // Adds the batch to the chunker with sessionRecordLimiter and queues one upload task per
        // resulting Chunk. It then clears the chunks so the next call does not upload them again.
        mutationQueue.addBatch(eventBatch, sessionRecordLimiter);
        for (Chunk chunk : mutationQueue.getChunks()) {
            UploadExecutor.execute(uploadTask.createTask(chunk));
        }
        mutationQueue.clearChunks();
    }

    public final void logException(Exception e) {
        // Logs through the logger's error method, with the exception as the format argument.
        logger.error("Exception message: %s ", e);
    }

}
