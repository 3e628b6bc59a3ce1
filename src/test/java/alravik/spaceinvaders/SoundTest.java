/*
 * Checks SoundPlayer through the sounds recorded by Robolectric's ShadowSoundPool. KnownSoundPool
 * registers every pool as it is created, so played can ask all of them whether a resource was
 * played and then clear them. Tests dispatch GameEvents on the world's bus and flip the sound
 * switch on the paused screen. One test builds a new SoundPlayer after storing a choice in
 * SoundPrefs. The static pool list is emptied before each launch, so pools from earlier tests are
 * never asked.
 */
package alravik.spaceinvaders;

import static alravik.spaceinvaders.Play.world;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alravik.spaceinvaders.ui.PausedGameActivity;
import alravik.spaceinvaders.ui.SoundPlayer;
import alravik.spaceinvaders.ui.SpaceActivity;
import android.media.SoundPool;
import app.core.event.GameEvent;
import app.prefs.SoundPrefs;
import app.util.IdRes;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundTest.KnownSoundPool.class)
public class SoundTest {
    /** Keeps every pool made, so that a test can ask whether any played a sound. */
    @Implements(SoundPool.class)
    public static class KnownSoundPool extends ShadowSoundPool {
        /**
         * Static because Robolectric creates the shadows itself, and the tests can reach them only
         * through this list.
         */
        static final List<ShadowSoundPool> pools = new ArrayList<>();

        public KnownSoundPool() {
            pools.add(this);
        }
    }

    private SpaceActivity game;

    @Before
    public void launch() {
        KnownSoundPool.pools.clear();
        game = Play.launch().get();
    }

    private static boolean played(int sound) {
        // Reading also clears, so each check sees only what was played since the previous one.
        boolean any = KnownSoundPool.pools.stream().anyMatch(p -> p.wasResourcePlayed(sound));
        KnownSoundPool.pools.forEach(ShadowSoundPool::clearPlayed);
        return any;
    }

    @Test
    public void theWorldsEventsPlayTheirSounds() {
        world.getEventBus().dispatch(GameEvent.PLAYER_SHOOT);
        assertTrue(played(R.raw.shoot));
        world.getEventBus().dispatch(GameEvent.ENEMY_EXPLOSION);
        assertTrue(played(R.raw.explosion));
        world.getEventBus().dispatch(GameEvent.GAME_OVER);
        assertTrue(played(R.raw.game_over));
        world.getEventBus().dispatch(GameEvent.LEVEL_COMPLETED);
        assertTrue(played(R.raw.level_completed));
        world.getEventBus().dispatch(GameEvent.SOUND_ON);
        // SOUND_ON is expected to play no sound of its own.
        assertFalse(played(R.raw.shoot) || played(R.raw.explosion));
    }

    @Test
    public void theSoundSwitchStoresTheChoiceAndReachesTheRunningPlayer() {
        game.startPausedGame();
        PausedGameActivity screen = Robolectric.buildActivity(
                PausedGameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();

        // The running player follows the switch without a restart: the same bus goes silent and
        // then plays again.
        screen.findViewById(IdRes.soundSwitch).performClick();
        assertFalse(new SoundPrefs(game).isSoundEnabled());
        world.getEventBus().dispatch(GameEvent.PLAYER_SHOOT);
        assertFalse(played(R.raw.shoot));

        screen.findViewById(IdRes.soundSwitch).performClick();
        assertTrue(new SoundPrefs(game).isSoundEnabled());
        world.getEventBus().dispatch(GameEvent.PLAYER_SHOOT);
        assertTrue(played(R.raw.shoot));
    }

    @Test
    public void aNewPlayerStartsFromTheStoredChoice() {
        new SoundPrefs(game).setSoundEnabled(false);
        // Cleared after launch, so only pools made by the new SoundPlayer are asked.
        KnownSoundPool.pools.clear();
        new SoundPlayer(game).onGameEvent(GameEvent.PLAYER_SHOOT);
        assertFalse(played(R.raw.shoot));
    }
}
