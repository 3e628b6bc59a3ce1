/*
 * Test helpers around the singleton GameWorld.instance. launch starts SpaceActivity under
 * Robolectric. takeOverFrames stops the world's SpaceThread and waits for it, so tests can call
 * update themselves. touch and frames feed input and 16 ms steps, and recordEvents and count
 * observe the world. hitShip plays out a collision. Every test class shares this one world, so
 * launch resets it when an earlier game has left a player ship.
 */
package alravik.spaceinvaders;

import alravik.spaceinvaders.ui.SpaceActivity;
import alravik.spaceinvaders.ui.SpaceView;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import app.core.event.GameEvent;
import app.game.Entity;
import app.game.EnemyShip;
import app.game.GameWorld;
import app.game.PlayerShip;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import kotlin.Unit;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player would: the activity, its view, touches and frames. */
final class Play {
    static final GameWorld world = GameWorld.instance;

    private Play() {
    }

    /** Starts SpaceActivity on a fresh world, as a new launch does. */
    static ActivityController<SpaceActivity> launch() {
        // A null player ship means the world was never set up, so there is nothing to reset.
        if (world.getPlayerShip() != null) {
            world.reset();
        }
        return Robolectric.buildActivity(SpaceActivity.class).setup();
    }

    static SpaceView view(Activity activity) {
        // The game's SpaceView is expected to be the first child of the content frame.
        return (SpaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static boolean threadRuns() {
        return !spaceThreads().isEmpty();
    }

    static Set<Thread> spaceThreads() {
        // The helper holds no reference to the threads, so it finds them among all live threads by
        // their simple class name.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("SpaceThread") && t.isAlive())
                .collect(Collectors.toSet());
    }

    /** Stops the world's own thread so that the test drives the frames; the world plays on. */
    static void takeOverFrames() throws InterruptedException {
        world.stop();
        for (Thread t : spaceThreads()) {
            // join returns only once each thread has ended, so no update from it overlaps the
            // test's own frames.
            t.join();
        }
        world.resume();
    }

    static void touch(SpaceView view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch and must not be used again.
        event.recycle();
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            world.update(16);
        }
    }

    static List<GameEvent> recordEvents() {
        List<GameEvent> events = new ArrayList<>();
        // The listener hears all six events and stays subscribed, so each call adds one more
        // recorder.
        world.getEventBus().subscribe(GameEvent.values(), e -> {
            events.add(e);
            return Unit.INSTANCE;
        });
        return events;
    }

    static long count(Class<? extends Entity> type) {
        long n = 0;
        // isInstance also counts subclasses of the given type.
        for (Entity e : world.toEntityArray()) {
            if (type.isInstance(e)) {
                n++;
            }
        }
        return n;
    }

    /** Puts a falling enemy on the ship and plays until the ship is replaced or the game ends. */
    static void hitShip() {
        PlayerShip ship = world.getPlayerShip();
        // The enemy starts on the ship's spot and falls at 800 px per second.
        EnemyShip enemy = new EnemyShip(ship.getX(), ship.getY());
        enemy.setDy(800);
        world.addEntity(enemy);
        // 2000 frames cap the wait at 32 s of game time in case neither ending comes.
        for (int i = 0; i < 2000 && world.getPlayerShip() == ship && !world.isOver(); i++) {
            world.update(16);
        }
    }
}
