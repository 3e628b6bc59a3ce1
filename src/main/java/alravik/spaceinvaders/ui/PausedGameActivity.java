/*
 * Shows the pause or game-over screen for the shared GameWorld and sends the player's choice back
 * as an activity result. onCreate fills in the current score, a high score read back from
 * HighScorePrefs after passing it the kill count, and a status line whose text and colour depend
 * on whether the game is over. It then wires three controls. Resume and restart both end in
 * finishWithResult, which puts 1 or 2 under "PausedGameResultKey" and finishes. The sound switch
 * saves the choice to SoundPrefs and announces it on the game's event bus.
 */
package alravik.spaceinvaders.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.util.IdRes;
import app.core.event.GameEvent;
import app.game.GameWorld;
import app.prefs.HighScorePrefs;
import app.prefs.SoundPrefs;
import kotlin.jvm.internal.Intrinsics;

import alravik.spaceinvaders.R;

import java.util.HashMap;

public final class PausedGameActivity extends Activity {
    /**
     * Created lazily by findCachedView; maps a view id to the view found for it, so repeated
     * lookups of the same id skip findViewById.
     */
    private HashMap viewCache;
    private final void restartGame() {
        this.finishWithResult(2);
    }

    /**
     * These static entry points let the anonymous listeners in onCreate reach the private actions.
     */
    public static final void onRestartClicked(PausedGameActivity activity) {
        activity.restartGame();
    }



    public static final void onSoundToggled(PausedGameActivity activity, boolean enabled) {
        activity.setSoundEnabled(enabled);
    }

    /**
     * Saves the choice first, then dispatches SOUND_ON or SOUND_OFF, the two events
     * SoundPlayer.onSoundToggle uses to switch playback on or off.
     */
    private final void setSoundEnabled(boolean enabled) {
        new SoundPrefs(this).setSoundEnabled(enabled);
        if (enabled) {
            GameWorld.instance.getEventBus().dispatch(GameEvent.SOUND_ON);
        } else {
            GameWorld.instance.getEventBus().dispatch(GameEvent.SOUND_OFF);
        }
    }

    private final void resumeGame() {
        this.finishWithResult(1);
    }

    /**
     * The result code is always RESULT_OK, and the choice travels in the extra: 1 for resume, 2
     * for restart. The new intent is set as this activity's intent, so getIntent() returns that
     * same intent for setResult.
     */
    private final void finishWithResult(int gameStatus) {
        Intent intent = new Intent();
        intent.putExtra("PausedGameResultKey", gameStatus);
        this.setIntent(intent);
        this.setResult(RESULT_OK, this.getIntent());
        this.finish();
    }

    public static final void onResumeClicked(PausedGameActivity activity) {
        activity.resumeGame();
    }

    /**
     * A null lookup result is stored too, but get then returns null again, so that id is searched
     * with findViewById on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(Integer.valueOf(id));
        if (cachedView == null) {
            cachedView = this.findViewById(id);
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any lookup, because findViewById only finds views in the content set
        // here.
        this.setContentView(R.layout.activity_paused_game);
        TextView textView = (TextView)this.findCachedView(IdRes.currentScoreValue);
        Intrinsics.checkExpressionValueIsNotNull(textView, "currentScoreValue");
        textView.setText(String.valueOf(GameWorld.instance.getKillCount()));
        // The high score shown below is whatever the prefs return after being given this game's
        // kill count.
        HighScorePrefs highScorePrefs = new HighScorePrefs(this);
        highScorePrefs.setHighestScore(GameWorld.instance.getKillCount());
        textView = (TextView)this.findCachedView(IdRes.highestScoreValue);
        Intrinsics.checkExpressionValueIsNotNull(textView, "highestScoreValue");
        textView.setText(String.valueOf(highScorePrefs.getHighestScore()));
        if (GameWorld.instance.isOver()) {
            textView = (TextView)this.findCachedView(IdRes.gameStatus);
            Intrinsics.checkExpressionValueIsNotNull(textView, "gameStatus");
            textView.setText(this.getText(R.string.game_over));
            textView = (TextView)this.findCachedView(IdRes.gameStatus);
            // Red marks game over.
            textView.setTextColor(Color.RED);
        } else {
            textView = (TextView)this.findCachedView(IdRes.gameStatus);
            Intrinsics.checkExpressionValueIsNotNull(textView, "gameStatus");
            textView.setText(this.getText(R.string.game_paused));
            textView = (TextView)this.findCachedView(IdRes.gameStatus);
            // Green marks a pause.
            textView.setTextColor(Color.GREEN);
        }

        ((Button)this.findCachedView(IdRes.resumeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PausedGameActivity.onResumeClicked(PausedGameActivity.this);
            }
        });
        ((Button)this.findCachedView(IdRes.restartButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PausedGameActivity.onRestartClicked(PausedGameActivity.this);
            }
        });
        ((SwitchCompat)this.findCachedView(IdRes.soundSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                PausedGameActivity.onSoundToggled(PausedGameActivity.this, isChecked);
            }
        });
        // This runs after the listener is attached. If the saved setting differs from the switch's
        // initial state, the listener fires, writes the same value back and dispatches the
        // matching sound event.
        SwitchCompat soundSwitch = (SwitchCompat)this.findCachedView(IdRes.soundSwitch);
        Intrinsics.checkExpressionValueIsNotNull(soundSwitch, "soundSwitch");
        soundSwitch.setChecked(new SoundPrefs(this).isSoundEnabled());
    }
}
