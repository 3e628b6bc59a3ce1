/*
 * Checks under Robolectric that high-score preferences read 0 before any write, and read 7 after 3
 * and then 7 are stored.
 */
package alravik.spaceinvaders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import app.prefs.HighScorePrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighScorePrefsTest {
    @Test
    public void keepsTheHighestKillCount() {
        // Every instance below takes this one activity, so stored scores must outlive each
        // short-lived object.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, new HighScorePrefs(activity).getHighestScore());
        new HighScorePrefs(activity).setHighestScore(3);
        new HighScorePrefs(activity).setHighestScore(7);
        assertEquals(7, new HighScorePrefs(activity).getHighestScore());
    }
}
