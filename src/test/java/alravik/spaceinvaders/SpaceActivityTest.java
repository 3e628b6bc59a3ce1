/*
 * Plays SpaceActivity under Robolectric through touches on its SpaceView and through the activity
 * lifecycle, and checks that the shared world reacts. launch builds a fresh game and works out the
 * screen size and a y inside the move strip. Tests that assert positions first call
 * takeOverFrames, so the world's own thread cannot move anything between asserts. They then
 * advance the world in 16 ms frames. Other tests cover the surface thread, firing, the pause
 * button and the results that PausedGameActivity returns.
 */
package alravik.spaceinvaders;

import static alravik.spaceinvaders.Play.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alravik.spaceinvaders.ui.TapButton;
import alravik.spaceinvaders.ui.PausedGameActivity;
import alravik.spaceinvaders.ui.SpaceActivity;
import alravik.spaceinvaders.ui.SpaceView;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.core.event.GameEvent;
import app.game.Bullet;
import app.game.PlayerShip;
import app.prefs.HighScorePrefs;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpaceActivityTest {
    private ActivityController<SpaceActivity> controller;
    private SpaceActivity activity;
    private SpaceView view;
    private int width;
    private int height;
    private int stripY;

    @Before
    public void launch() {
        controller = Play.launch();
        activity = controller.get();
        view = Play.view(activity);
        width = world.getScreenWidth();
        height = world.getScreenHeight();
        // A sixteenth of the height up from the bottom lies in the middle of the bottom eighth,
        // the move strip. At 800 px high, stripY is 750 and the strip starts at 700.
        stripY = height - height / 16;
    }

    @Test
    public void startsWithTheWorldPlaying() {
        assertTrue(width > 0 && height > 0);
        assertTrue(world.isPlaying());
        assertTrue(Play.threadRuns());
        PlayerShip ship = world.getPlayerShip();
        assertEquals(world.entitySize("PlayerShip").getWidth(), ship.getWidth());
        assertEquals(1, Play.count(PlayerShip.class));
        List<TapButton> buttons = view.getUiElements();
        // The pause button is the only TapButton, and its right edge sits 10 px inside the screen.
        assertEquals(1, buttons.size());
        assertEquals(width - 10, buttons.get(0).getBounds().right);
    }

    @Test
    public void theMoveStripSteersTheShipAndItStaysOnScreen() throws Exception {
        Play.takeOverFrames();
        int x = world.getPlayerShip().getX();
        // A quarter of the width is left of the centred ship, and the touch steers left until the
        // finger lifts.
        Play.touch(view, MotionEvent.ACTION_DOWN, width / 4, stripY);
        Play.frames(5);
        assertTrue(world.getPlayerShip().getX() < x);

        Play.touch(view, MotionEvent.ACTION_UP, width / 4, stripY);
        x = world.getPlayerShip().getX();
        Play.frames(5);
        assertEquals(x, world.getPlayerShip().getX());

        // Enough frames to cross the screen, but over before the first row (at 3 s) can land.
        Play.touch(view, MotionEvent.ACTION_MOVE, width - 1, stripY);
        // The ship is an eighth of the width wide and moves at half the width per second. From the
        // centre it reaches the right edge in 875 ms, under 80 frames' 1280 ms. Crossing the full
        // width takes 1750 ms, under 150 frames' 2400 ms.
        Play.frames(80);
        assertEquals(width - world.getPlayerShip().getWidth(), world.getPlayerShip().getX());
        Play.touch(view, MotionEvent.ACTION_DOWN, 0, stripY);
        Play.frames(150);
        assertEquals(0, world.getPlayerShip().getX());
    }

    @Test
    public void theMoveStripBeginsAtTheBottomEighth() throws Exception {
        Play.takeOverFrames();
        // At 800 px high, top is 700: a touch at y 699 is outside the strip and leaves the ship
        // still, while one at 700 steers it.
        int top = height - height / 8;
        int x = world.getPlayerShip().getX();
        Play.touch(view, MotionEvent.ACTION_DOWN, 0, top - 1);
        Play.frames(5);
        assertEquals(x, world.getPlayerShip().getX());
        Play.touch(view, MotionEvent.ACTION_DOWN, 0, top);
        Play.frames(5);
        assertTrue(world.getPlayerShip().getX() < x);
    }

    @Test
    public void aSecondFingerIsReadWhereItTouches() throws Exception {
        Play.takeOverFrames();
        int x = world.getPlayerShip().getX();
        // The first finger is mid-screen, above the strip, so only the second finger can steer.
        Play.touch(view, MotionEvent.ACTION_DOWN, width / 2, height / 2);
        touchTwo(MotionEvent.ACTION_POINTER_DOWN, width / 2, height / 2, width / 4, stripY);
        Play.frames(5);
        assertTrue(world.getPlayerShip().getX() < x);

        // Lifting only the second finger stops the ship, though the first is still down.
        touchTwo(MotionEvent.ACTION_POINTER_UP, width / 2, height / 2, width / 4, stripY);
        x = world.getPlayerShip().getX();
        Play.frames(5);
        assertEquals(x, world.getPlayerShip().getX());
    }

    @Test
    public void aCreatedSurfaceKeepsTheRunningThreadAndStartsOneAfterAPause() throws Exception {
        Set<Thread> running = Play.spaceThreads();
        view.surfaceCreated(view.getHolder());
        Set<Thread> added = Play.spaceThreads();
        // The difference holds threads present after surfaceCreated that were not there before,
        // and it must be empty.
        added.removeAll(running);
        assertEquals(Set.of(), added);

        controller.pause();
        for (Thread t : running) {
            // join returns only once the thread has ended, which the pause must bring about.
            t.join();
        }
        controller.resume();
        view.surfaceCreated(view.getHolder());
        assertTrue(Play.threadRuns());
    }

    /** The only test here that fires: the fire rate runs on the wall clock, across tests. */
    @Test
    public void aReleaseInTheShootAreaFiresTwoBulletsOnceASecond() throws Exception {
        Play.takeOverFrames();
        List<GameEvent> events = Play.recordEvents();
        int top = height - height / 8;
        // A release exactly at the strip's top counts as the strip, not the shoot area, so nothing
        // fires.
        Play.touch(view, MotionEvent.ACTION_UP, width / 2, top);
        Play.frames(1);
        assertEquals(0, Play.count(Bullet.class));

        // Two pixels higher is the shoot area: one release gives two bullets and one PLAYER_SHOOT.
        Play.touch(view, MotionEvent.ACTION_UP, width / 2, top - 2);
        Play.frames(1);
        assertEquals(2, Play.count(Bullet.class));
        assertEquals(List.of(GameEvent.PLAYER_SHOOT), events);

        // A further release within the same second fires nothing, and the count stays at 2.
        Play.touch(view, MotionEvent.ACTION_UP, width / 2, height / 2);
        Play.frames(1);
        assertEquals(2, Play.count(Bullet.class));
    }

    @Test
    public void thePauseButtonOpensThePausedScreenAndPausesTheWorld() {
        Rect pause = view.getUiElements().get(0).getBounds();
        // The release lands at the button's centre, inside its bounds.
        Play.touch(view, MotionEvent.ACTION_UP, pause.centerX(), pause.centerY());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PausedGameActivity.class.getName(), started.getComponent().getClassName());

        // The world is checked paused once the activity is paused, as it is when the paused screen
        // covers it.
        controller.pause();
        assertTrue(world.isPaused());
    }

    @Test
    public void resultOneResumesAndTwoRestarts() {
        controller.pause();
        // Delivers the chosen result and resumes the activity, as coming back from the paused
        // screen does.
        returnFromPausedScreen(1);
        assertTrue(world.isPlaying());

        // One kill and one hit give the restart something to undo.
        world.onEnemyKilled();
        world.onPlayerHit();
        controller.pause();
        returnFromPausedScreen(2);
        assertTrue(world.isPlaying());
        assertEquals(0, world.getKillCount());
        assertEquals(3, world.getLives());
        assertEquals(1, world.getLevelNumber());

        // The Restart choice is used once: leaving and coming back later resumes.
        world.onEnemyKilled();
        controller.pause();
        controller.resume();
        assertEquals(1, world.getKillCount());
    }

    @Test
    public void noResultResumesAndAFinishedGameRestartsOnResume() {
        controller.pause();
        activity.startPausedGame();
        // Result code 0, Activity.RESULT_CANCELED, arrives with no data.
        shadowOf(activity).receiveResult(new Intent(activity, PausedGameActivity.class), 0, null);
        controller.resume();
        assertTrue(world.isPlaying());

        // A kill and three hits end the game. Even result 1 then restarts it, clearing kills and
        // lives.
        world.onEnemyKilled();
        world.onPlayerHit();
        world.onPlayerHit();
        world.onPlayerHit();
        assertTrue(world.isOver());
        controller.pause();
        returnFromPausedScreen(1);
        assertTrue(world.isPlaying());
        assertEquals(0, world.getKillCount());
        assertEquals(3, world.getLives());
    }

    @Test
    public void losingTheLastShipStoresTheHighScoreAndOpensThePausedScreen() throws Exception {
        Play.takeOverFrames();
        List<GameEvent> events = Play.recordEvents();
        world.onEnemyKilled();
        PlayerShip first = world.getPlayerShip();
        // hitShip plays until the ship is replaced, so after the first call the game goes on with
        // a new ship.
        Play.hitShip();
        assertEquals(2, world.getLives());
        assertNotSame(first, world.getPlayerShip());
        Play.hitShip();
        Play.hitShip();

        assertTrue(world.isOver());
        assertEquals(1, events.stream().filter(GameEvent.GAME_OVER::equals).count());
        // The single kill is stored as the high score once the game ends.
        assertEquals(1, new HighScorePrefs(activity).getHighestScore());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PausedGameActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Sends an action by the second of two fingers, pointer index 1. */
    private void touchTwo(int action, int x0, int y0, int x1, int y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = i == 0 ? y0 : y1;
        }
        long now = SystemClock.uptimeMillis();
        // The pointer-index bits pick index 1, so POINTER_DOWN and POINTER_UP refer to the second
        // finger.
        MotionEvent event = MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void returnFromPausedScreen(int result) {
        activity.startPausedGame();
        Intent data = new Intent().putExtra("PausedGameResultKey", result);
        // -1 is Activity.RESULT_OK, and the choice travels under the same PausedGameResultKey
        // extra that the paused screen sets.
        shadowOf(activity).receiveResult(new Intent(activity, PausedGameActivity.class), -1, data);
        controller.resume();
    }
}
