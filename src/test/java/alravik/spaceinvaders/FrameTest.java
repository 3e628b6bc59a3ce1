/*
 * Checks one rendered frame under Robolectric. It launches SpaceActivity, takes over the frames,
 * steps the world 16 ms and draws through SpaceRenderer onto a bitmap canvas. It then reads the
 * shadow canvas's description and text history. It expects two space backgrounds, the player
 * sprite and the pause icon, then the status line with a timing label under it. After world.pause
 * the same draw adds the game_pause image.
 */
package alravik.spaceinvaders;

import static alravik.spaceinvaders.Play.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alravik.spaceinvaders.ui.SpaceActivity;
import alravik.spaceinvaders.ui.SpaceRenderer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    @Test
    public void aFrameDrawsTheWorldTheStatusAndTheLabel() throws Exception {
        SpaceActivity activity = Play.launch().get();
        Play.takeOverFrames();
        SpaceRenderer renderer = new SpaceRenderer(activity.getResources());
        Canvas canvas = new Canvas(Bitmap.createBitmap(world.getScreenWidth(), world.getScreenHeight(), Bitmap.Config.ARGB_8888));
        world.update(16);
        renderer.draw(canvas, 16, Play.view(activity).getUiElements());
        String drawn = shadowOf(canvas).getDescription();
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every occurrence, even one at the very end.
        assertEquals(2, drawn.split("drawable/space ", -1).length - 1);
        assertTrue(drawn.contains("drawable/player_1 "));
        assertTrue(drawn.contains("drawable/ic_pause "));
        assertFalse(drawn.contains("drawable/game_pause "));
        assertEquals("Level 1 - Score 0 - Lives 3", shadowOf(canvas).getDrawnTextEvent(0).text);
        TextHistoryEvent label = shadowOf(canvas).getDrawnTextEvent(1);
        // The label shows the elapsed value passed to draw, here 16.
        assertEquals("elapsedMillisecs: 16", label.text);
        // The label's text top, its baseline minus the text size, lies at or below the status
        // baseline, so the two lines do not overlap.
        assertTrue(label.y - label.paint.getTextSize() >= shadowOf(canvas).getDrawnTextEvent(0).y);

        world.pause();
        renderer.draw(canvas, 16, Play.view(activity).getUiElements());
        assertTrue(shadowOf(canvas).getDescription().contains("drawable/game_pause "));
    }
}
