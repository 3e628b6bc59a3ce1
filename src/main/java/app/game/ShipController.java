/*
 * Turns input requests into actions on the GameWorld player ship. setDirection and startFiring
 * only record intent, and only while the game is playing; update, which takes no elapsed time,
 * passes the direction to the ship and fires a pair of bullets when a shot is pending and the
 * cooldown has passed. When there is no ship or its visible flag is set, update clears both the
 * direction and the pending shot.
 */
package app.game;

import app.core.event.GameEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ShipController {
   private Direction direction;
   private boolean firing;
   private long lastShotTime;

   static {
      new ShipController.Companion(null);
   }

   public ShipController() {
      this.direction = Direction.STOP;
   }

   private final void moveShip() {
      PlayerShip ship = GameWorld.instance.getPlayerShip();
      if (ship == null) {
         Intrinsics.throwNpe();
      }

      ship.setDirection(this.direction);
   }

   private final void fireBullets() {
      // At most one pair of bullets per second.
      if (this.firing) {
         long now = System.currentTimeMillis();
         // A request made during the cooldown stays pending because firing is cleared only after a
         // shot: asking 400 ms after the last shot fires about 600 ms later. lastShotTime starts
         // at 0, so the first request fires at once.
         if (now - this.lastShotTime >= 1000L) {
            this.lastShotTime = now;
            Entity ship = GameWorld.instance.getPlayerShip();
            if (ship == null) {
               Intrinsics.throwNpe();
            }

            // Bullets start at the ship's vertical middle, one at its left edge and one ending at
            // its right edge, using the stored Bullet width so both stay within the ship's span.
            int bulletY = ship.getY() + ship.getHeight() / 2;
            int leftX = ship.getX();
            int rightX = ship.getX() + ship.getWidth() - GameWorld.instance.entitySize("Bullet").getWidth();
            Entity leftBullet = new Bullet(leftX, bulletY);
            Entity rightBullet = new Bullet(rightX, bulletY);
            GameWorld.instance.addEntity(leftBullet);
            GameWorld.instance.addEntity(rightBullet);
            GameWorld.instance.getEventBus().dispatch(GameEvent.PLAYER_SHOOT);
            // Each startFiring call yields at most one pair; firing again needs another call.
            this.firing = false;
         }
      }

   }

   public final void stop() {
      this.direction = Direction.STOP;
      this.firing = false;
   }

   public final void setDirection(Direction direction) {
      // Ignored unless the game is playing, so input in other phases is not stored.
      if (GameWorld.instance.isPlaying()) {
         this.direction = direction;
      }

   }

   public final void startFiring() {
      if (GameWorld.instance.isPlaying()) {
         this.firing = true;
      }

   }

   public final void update() {
      if (GameWorld.instance.getPlayerShip() != null) {
         Entity ship = GameWorld.instance.getPlayerShip();
         if (ship == null) {
            Intrinsics.throwNpe();
         }

         if (!ship.isVisible()) {
            this.moveShip();
            this.fireBullets();
            return;
         }
      }

      // Reached with no ship or with its visible flag set; clearing both here means a stale
      // request cannot act on a later update.
      this.stop();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
