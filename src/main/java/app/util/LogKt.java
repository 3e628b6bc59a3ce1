/*
 * Logging helpers: error joins its messages with spaces and writes them to the Android log at
 * error level, while debug discards its arguments.
 */
package app.util;

import android.util.Log;

import java.util.Arrays;

public final class LogKt {
   private static final String joinWithSpaces(String... parts) {
      StringBuilder builder = new StringBuilder();
      int count = parts.length;

      for(int index = 0; index < count; ++index) {
         String part = parts[index];
         builder.append(part);
         // A space follows every part, including the last, so parts a and b give "a b " and no
         // parts give a string with no characters.
         builder.append(" ");
      }

      return builder.toString();
   }

   public static final void debug(String tag, String... messages) {
      // Debug messages are not written to the log.
   }

   public static final void error(String tag, String... messages) {
      // The messages array is copied before joining, and a null entry is appended by StringBuilder
      // as the text null.
      Log.e(tag, joinWithSpaces(Arrays.copyOf(messages, messages.length)));
   }
}
