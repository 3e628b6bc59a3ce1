/*
 * Measures wall-clock time between successive calls, keeping only the last reading; if
 * getElapsedMillis comes before start, its first answer counts from time zero.
 */
package app.game;

/**
 * The world's clock. SpaceThread adds each answer of getElapsedMillis to what it has built up.
 */
public final class Background {
   private long lastTime;

   public final void start() {
      this.lastTime = System.currentTimeMillis();
   }

   // Milliseconds since the last call or since start(), and counts on from now.
   public final long getElapsedMillis() {
      long now = System.currentTimeMillis();
      long elapsed = now - this.lastTime;
      this.lastTime = now;
      return elapsed;
   }
}
