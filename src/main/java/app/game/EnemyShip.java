/*
 * An enemy that moves sideways as it falls and bounces off the left and right screen edges. The
 * constructor picks a random kind, which sets its sprite pair, frame duration and horizontal
 * speed; LevelManager supplies the vertical speed. explode switches to a single sprite, clears
 * alive and starts a 50 ms countdown that update runs down before setting the visible flag, and
 * leaving the screen sets that flag at once.
 */
package app.game;

public final class EnemyShip extends Entity {
   private int explodeTimer;

   static {
      new EnemyShip.Companion(null);
   }

   public EnemyShip(int x, int y) {
      // Width is a sixth of the screen width and height an eighth of the screen height, so 180 by
      // 240 on a 1080 by 1920 screen.
      super(x, y, (int)(GameWorld.instance.getScreenWidth() / 6.0F), (int)(GameWorld.instance.getScreenHeight() / 8.0F));
      // Pick one of three enemy kinds at random.
      int kind = c.j.RangesKt.random(new c.j.IntRange(0, 2), kotlin.random.Random.Default);
      int speed;
      // Kind 0 gets speed 100 and 200 ms frames; kinds 1 and 2 share the other sprite pair, speed
      // 200 and 250 ms frames.
      if (kind != 0) {
         if (kind != 1 && kind != 2) {
            this.setSprites(new Integer[]{4, 5});
            this.setFrameDuration(300L);
            speed = 300;
         } else {
            this.setSprites(new Integer[]{6, 7});
            this.setFrameDuration(250L);
            speed = 200;
         }
      } else {
         this.setSprites(new Integer[]{4, 5});
         this.setFrameDuration(200L);
         speed = 100;
      }

      this.setDx(speed);
   }

   @Override
   public void update(long elapsed) {
      super.update(elapsed);
      int clampedX;
      // Bounce off the left and right screen edges.
      if (this.getX() < 0) {
         // Clamping to the edge before reversing dx keeps the ship inside, so it cannot flip
         // direction again on the next update while still past the edge.
         clampedX = 0;
         this.setX(clampedX);
         this.setDx(-this.getDx());
      } else if (this.getX() + this.getWidth() > GameWorld.instance.getScreenWidth()) {
         // Example: on a 1080-wide screen a 180-wide ship at x 950 is moved to 900 and its dx
         // changes sign.
         clampedX = GameWorld.instance.getScreenWidth() - this.getWidth();
         this.setX(clampedX);
         this.setDx(-this.getDx());
      }

      if (!this.isOutOfBounds()) {
         // A timer of 0 or less means no explosion is running, so a live ship still on screen
         // returns here.
         int timer = this.explodeTimer;
         if (timer <= 0) {
            return;
         }

         // Counts down by elapsed milliseconds: with 16 ms updates 50 becomes 34, 18, 2 and then
         // -14, and only that fourth update reaches setVisible.
         this.explodeTimer = timer - (int)elapsed;
         if (this.explodeTimer > 0) {
            return;
         }
      }

      this.setVisible(true);
   }

   @Override
   public void onCollide(Entity entity) {
   }

   public final void explode() {
      this.setSprites(new Integer[]{3});
      // The explosion array has one entry, so an index of 1 left over from the two-frame animation
      // would be out of range in getCurrentSprite.
      this.setSpriteIndex(0);
      this.explodeTimer = 50;
      // Clearing alive stops Bullet.onCollide from hitting this ship again while it explodes.
      this.setAlive(false);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
