/*
 * Animation state that moves a split line down the screen and flips a visible flag on every
 * update; getTopRect and getBottomRect build two rectangles from that line and the GameWorld
 * screen size, and reset returns to the start.
 */
package app.game;

public final class Flasher {
   private int counter;
   private boolean visible;

   static {
      new Flasher.Companion(null);
   }

   public final void reset() {
      this.visible = false;
      this.counter = 0;
   }

   public final void update(long elapsed) {
      // Grows by elapsed*100/1000, truncated: 16 ms adds 1 and 9 ms adds 0.
      this.counter += (int)(elapsed * 100L / 1000L);
      if (this.counter >= GameWorld.instance.getScreenHeight()) {
         // Wrapping at the screen height keeps the counter below it after each update.
         this.counter = 0;
      }

      // Flips on every call whatever the elapsed time, so its rate follows the call rate.
      this.visible ^= true;
   }

   public final Rectangle getTopRect() {
      return new Rectangle(0, 0, GameWorld.instance.getScreenWidth(), this.counter);
   }

   public final Rectangle getBottomRect() {
      return new Rectangle(0, this.counter, GameWorld.instance.getScreenWidth(), GameWorld.instance.getScreenHeight() - this.counter);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
