/*
 * A player bullet that moves straight up, sets its visible flag once it leaves the screen, and on
 * first contact with a live EnemyShip marks itself dead, calls the ship's explode and reports the
 * kill through GameWorld.onEnemyKilled.
 */
package app.game;

public final class Bullet extends Entity {
   static {
      new Bullet.Companion(null);
   }

   public Bullet(int x, int y) {
      // Size follows the screen: 1080 by 1920 gives 1080/23 = 46 by 1920/13 = 147; with a
      // one-entry sprite array the animation index stays at 0.
      super(x, y, (int)(GameWorld.instance.getScreenWidth() / 23.0F), (int)(GameWorld.instance.getScreenHeight() / 13.0F), new Integer[]{2}, 100L);
      this.setDy(-800);
   }

   @Override
   public void update(long elapsed) {
      super.update(elapsed);
      if (this.isOutOfBounds()) {
         this.setVisible(true);
      }

   }

   @Override
   public void onCollide(Entity entity) {
      // Both alive checks matter: a dead bullet cannot score twice, and a ship that is already
      // exploding has alive false, so it is not killed again.
      if (this.isAlive() && entity.isAlive() && entity instanceof EnemyShip) {
         this.setAlive(false);
         this.setVisible(true);
         ((EnemyShip)entity).explode();
         GameWorld.instance.onEnemyKilled();
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
