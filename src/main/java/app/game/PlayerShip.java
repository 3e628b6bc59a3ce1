/*
 * The player's Entity, sized and placed from the screen size and steered by setting a horizontal
 * speed. Each update clamps it inside the screen width. The first live EnemyShip it touches
 * explodes it: it swaps to sprite 1, starts a 500 ms countdown and reports the hit to
 * GameWorld.instance. While it is not alive, update runs the countdown down by the elapsed time.
 */
package app.game;

public final class PlayerShip extends Entity {
   /**
    * Kept for both the speed in setDirection and the right-edge clamp in update.
    */
   private final int screenWidth;
   private int explodeTimer;

   public PlayerShip(int screenWidth, int screenHeight) {
      // Size is a fixed fraction of the screen, and sprite 0 is its only frame. It starts centred,
      // resting on the top of the bottom eighth, which SpaceView keeps for its move strip.
      super((screenWidth - (int)(screenWidth / 8.0F)) / 2, screenHeight - screenHeight / 8 - (int)(screenHeight / 10.0F), (int)(screenWidth / 8.0F), (int)(screenHeight / 10.0F), new Integer[]{0}, 100L);
      this.screenWidth = screenWidth;
   }

   public final void setDirection(Direction direction) {
      // Half the screen width per second, in px per second.
      int speed = this.screenWidth / 2;
      // On a 480 px screen the speed is 240 px per second. Any other direction, null included,
      // falls to the else and stops the ship.
      if (direction == Direction.LEFT) {
         this.setDx(-speed);
      } else if (direction == Direction.RIGHT) {
         this.setDx(speed);
      } else {
         this.setDx(0);
      }
   }

   @Override
   public void update(long elapsed) {
      super.update(elapsed);
      // The ship stays on screen.
      if (this.getX() < 0) {
         this.setX(0);
      } else if (this.getX() + this.getWidth() > this.screenWidth) {
         this.setX(this.screenWidth - this.getWidth());
      }

      // Once the explosion is over, visible tells GameWorld that the ship is finished.
      if (!this.isAlive()) {
         // elapsed is cut to int, and the timer may go below zero, which still counts as done.
         this.explodeTimer -= (int)elapsed;
         if (this.explodeTimer <= 0) {
            this.setVisible(true);
         }
      }
   }

   @Override
   public void onCollide(Entity entity) {
      if (this.isAlive() && entity.isAlive() && entity instanceof EnemyShip) {
         // Clearing alive first makes one hit cost one life.
         this.setAlive(false);
         // The explosion has a single frame, so the index goes back to 0 to point at it.
         this.setSprites(new Integer[]{1});
         this.setSpriteIndex(0);
         this.explodeTimer = 500;
         GameWorld.instance.onPlayerHit();
      }
   }
}
