/*
 * Runs the game loop on its own thread, updating the shared GameWorld and drawing it onto a
 * SurfaceHolder. run starts the background timer, then loops while the world is playing, adding up
 * the elapsed time reported on each pass. Once that sum reaches SLEEP_MS, it locks the canvas,
 * updates the world by the whole sum, draws, and resets the sum to zero. Whenever a canvas was
 * obtained, it is unlocked and posted in finally.
 */
package alravik.spaceinvaders.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import app.util.LogKt;
import app.game.GameWorld;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


public final class SpaceThread extends Thread {
    private final SurfaceHolder surfaceHolder;
    //Surface on which we are drawing
    //object containing actual drawing logic
    private final SpaceRenderer renderer;
    private final SpaceView spaceView;
    private long accumulatedMillis;
    //Time from last update
    private static final int SLEEP_MS = 14;
    //USED TO LIMIT FRAMERATE. Delay between frames.

    static {
        new Companion(null);
    }

    /**
     * The renderer is built here, so sprites load on the caller's thread when this thread object
     * is created, not when it starts.
     */
    public SpaceThread(SpaceView spaceView, SurfaceHolder mSurfaceHolder) {
        super();
        Intrinsics.checkParameterIsNotNull(spaceView, "spaceView");
        Intrinsics.checkParameterIsNotNull(mSurfaceHolder, "mSurfaceHolder");
        this.spaceView = spaceView;
        this.surfaceHolder = mSurfaceHolder;
        Resources res = spaceView.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "spaceView.resources");
        this.renderer = new SpaceRenderer(res);
    }

    @Override
    public void run() {
        GameWorld.instance.getBackground().start();
        Canvas canvas;
        // Example: if passes report 5, 5 and 6 ms, the sum reaches 16 on the third pass, so the
        // world updates by 16 and the label shows 16.
        while (GameWorld.instance.isPlaying()) {
            //Update elapsed time
            accumulatedMillis = accumulatedMillis + GameWorld.instance.getBackground().getElapsedMillis();
            //Only update screen if enough time has passed
            if (accumulatedMillis >= SLEEP_MS) {
                canvas = null;
                try {
                    canvas = surfaceHolder.lockCanvas();
                    // A null canvas skips the frame without resetting the sum, so the next frame
                    // updates the world by a larger step.
                    if (canvas != null) {
                        synchronized (canvas) {
                            GameWorld.instance.update(accumulatedMillis);
                            renderer.draw(canvas, accumulatedMillis, spaceView.getUiElements());
                            accumulatedMillis = 0L;
                        }
                    }
                } catch (IllegalStateException exception) {
                    // The error is logged rather than rethrown, so the loop keeps running. A null
                    // message is logged as empty.
                    LogKt.error("SpaceThread", new String[]{"Error getting lock for canvas: ", exception.getMessage() == null ? "" : exception.getMessage()});
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
