/*
 * Reads and writes the best score as a long in a private SharedPreferences file whose name and key
 * come from string resources, the same file SoundPrefs uses.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import alravik.spaceinvaders.R;

public final class HighScorePrefs {
   private final Activity activity;

   public HighScorePrefs(Activity activity) {
      this.activity = activity;
   }

   private final SharedPreferences prefs() {
      return this.activity.getSharedPreferences(this.activity.getString(R.string.datastore_file_key), Context.MODE_PRIVATE);
   }

   public final long getHighestScore() {
      String key = this.activity.getString(R.string.highest_score_key);
      // Returns 0 when no score has been stored yet.
      return this.prefs().getLong(key, 0L);
   }

   public final void setHighestScore(long score) {
      // Only a score above the stored one is saved.
      if (score > this.getHighestScore()) {
         SharedPreferences.Editor editor = this.prefs().edit();
         String key = this.activity.getString(R.string.highest_score_key);
         editor.putLong(key, score);
         // commit writes synchronously on the calling thread and its result is not checked; a
         // score equal to the stored one, such as 500 against 500, never gets here.
         editor.commit();
      }

   }
}
