/*
 * Stores whether sound is enabled as a boolean in the same private SharedPreferences file as
 * HighScorePrefs, under a key taken from the string resources.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import alravik.spaceinvaders.R;

public final class SoundPrefs {
   private final Activity activity;

   public SoundPrefs(Activity activity) {
      this.activity = activity;
   }

   private final SharedPreferences prefs() {
      return this.activity.getSharedPreferences(this.activity.getString(R.string.datastore_file_key), Context.MODE_PRIVATE);
   }

   public final boolean isSoundEnabled() {
      String key = this.activity.getString(R.string.sound_preference_key);
      // Defaults to true, so sound counts as on until false is stored.
      return this.prefs().getBoolean(key, true);
   }

   public final void setSoundEnabled(boolean enabled) {
      SharedPreferences.Editor editor = this.prefs().edit();
      String key = this.activity.getString(R.string.sound_preference_key);
      editor.putBoolean(key, enabled);
      // apply saves in the background and returns at once, unlike the commit used for the high
      // score.
      editor.apply();
   }
}
