/*
 * Exercises the paused screen as SpaceActivity opens it. openPausedScreen has the game start it,
 * takes the Intent Robolectric recorded and builds PausedGameActivity from that Intent. The tests
 * check the score, high-score and status texts and the status colour for a paused or ended game.
 * They also check the result sent back for Resume and Restart. The shared world and the stored
 * HighScorePrefs are set before the screen is built.
 */
package alravik.spaceinvaders;

import static alravik.spaceinvaders.Play.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alravik.spaceinvaders.ui.PausedGameActivity;
import alravik.spaceinvaders.ui.SpaceActivity;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import app.prefs.HighScorePrefs;
import app.util.IdRes;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PausedGameActivityTest {
    private SpaceActivity game;

    @Before
    public void launch() {
        game = Play.launch().get();
    }

    private PausedGameActivity openPausedScreen() {
        game.startPausedGame();
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PausedGameActivity.class, intent).setup().get();
    }

    /**
     * The view is cast without a check, so the id must belong to a TextView on that screen.
     */
    private static TextView text(Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    @Test
    public void showsTheScoreTheUnbeatenHighScoreAndPausedInGreen() {
        // Two kills against a stored 5 keep the stored value as the high score.
        new HighScorePrefs(game).setHighestScore(5);
        world.onEnemyKilled();
        world.onEnemyKilled();
        world.pause();

        PausedGameActivity screen = openPausedScreen();
        assertEquals("2", text(screen, IdRes.currentScoreValue).getText().toString());
        assertEquals("5", text(screen, IdRes.highestScoreValue).getText().toString());
        assertEquals(screen.getString(R.string.game_paused), text(screen, IdRes.gameStatus).getText().toString());
        assertEquals(0xFF00FF00, text(screen, IdRes.gameStatus).getCurrentTextColor());
    }

    @Test
    public void showsGameOverInRed() {
        // Three hits use all three lives and end the game without any frame running.
        world.onPlayerHit();
        world.onPlayerHit();
        world.onPlayerHit();

        TextView status = text(openPausedScreen(), IdRes.gameStatus);
        assertEquals(game.getString(R.string.game_over), status.getText().toString());
        assertEquals(0xFFFF0000, status.getCurrentTextColor());
    }

    @Test
    public void resumeReturnsOneAndRestartReturnsTwo() {
        PausedGameActivity screen = openPausedScreen();
        screen.findViewById(IdRes.resumeButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("PausedGameResultKey", 0));

        // A new screen is built for the second click because the first one has finished.
        screen = openPausedScreen();
        screen.findViewById(IdRes.restartButton).performClick();
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("PausedGameResultKey", 0));
    }
}
