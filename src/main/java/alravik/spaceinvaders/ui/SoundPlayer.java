/*
 * Plays short sound effects for game events through a SoundPool. The constructor builds the pool,
 * loads four clips and reads the initial on/off state from SoundPrefs. onGameEvent then plays the
 * clip matching an event while playback is on, and onSoundToggle changes that state on SOUND_ON
 * and SOUND_OFF. The clip ids are static, so all instances share them and the most recently
 * constructed instance's ids are the ones used. The value -1 marks an id that is not loaded yet.
 */
package alravik.spaceinvaders.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import app.core.event.GameEvent;
import app.prefs.SoundPrefs;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import alravik.spaceinvaders.R;

public final class SoundPlayer {
    /**
     * Each holds -1 until a constructor loads the clips, and playSound skips that value.
     */
    private static int shootSoundId;
    private static int explosionSoundId;
    private static int gameOverSoundId;
    private static int levelCompletedSoundId;
    private SoundPool soundPool;
    private boolean enabled;

    /**
     * Events other than the four listed play nothing, and no event plays anything while the player
     * is disabled.
     */
    public final void onGameEvent(GameEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (enabled) {
            switch (event) {
                case LEVEL_COMPLETED:
                    playSound(levelCompletedSoundId);
                    break;
                case ENEMY_EXPLOSION:
                    playSound(explosionSoundId);
                    break;
                case PLAYER_SHOOT:
                    playSound(shootSoundId);
                    break;

                case GAME_OVER:
                    playSound(gameOverSoundId);
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    public final void onSoundToggle(GameEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        switch (event) {

            case SOUND_ON:{
                this.enabled = true;
                break;
            }

            case SOUND_OFF:{
                this.enabled = false;
                break;
            }
            default: {
                // do nothing
                break;
            }
        }
    }

    /**
     * Plays at full volume on both channels, with priority 1, no loop (0) and normal rate (1.0).
     */
    private void playSound(int soundId){

        if (soundId != -1) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public SoundPlayer(Context context){
        Intrinsics.checkParameterIsNotNull(context, "context");
        enabled = true;
        SoundPool pool;
        // API 21 and later use the builder with game audio attributes, while older versions use
        // the legacy constructor on the music stream. Both allow five streams at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            pool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attributes).build();
            Intrinsics.checkExpressionValueIsNotNull(pool, "SoundPool.Builder()\n    \u2026                 .build()");
        } else {
            pool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        }
        soundPool = pool;
        shootSoundId = soundPool.load(context, R.raw.shoot, 1);
        explosionSoundId = soundPool.load(context, R.raw.explosion, 1);
        gameOverSoundId = soundPool.load(context, R.raw.game_over, 1);
        levelCompletedSoundId = soundPool.load(context, R.raw.level_completed, 1);
        // Replaces the default of true set above. The context must be an Activity, or this cast
        // throws ClassCastException.
        enabled = new SoundPrefs((Activity)context).isSoundEnabled();
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
    static {
        new Companion(null);
        shootSoundId = -1;
        explosionSoundId = -1;
        gameOverSoundId = -1;
        levelCompletedSoundId = -1;
    }

}
