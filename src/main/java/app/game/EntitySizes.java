/*
 * Builds a name-to-size table once, in the constructor, for a given canvas size. Ship and bullet
 * sizes come from throwaway PlayerShip, EnemyShip and Bullet instances, so they match what those
 * constructors compute, while GameStatus and PauseIcon are percentages of the canvas and Canvas is
 * the canvas itself. getSize looks a name up in that table.
 */
package app.game;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class EntitySizes {
   private final int canvasHeight;
   private final int canvasWidth;
   private final Map<String, Dimension> sizes;

   static {
      new EntitySizes.Companion(null);
   }

   public EntitySizes(int canvasWidth, int canvasHeight) {
      this.canvasWidth = canvasWidth;
      this.canvasHeight = canvasHeight;
      this.sizes = new HashMap<>();
      // The EnemyShip and Bullet constructors read GameWorld.instance for the screen size, so that
      // instance must exist before this table is built.
      Entity playerShip = new PlayerShip(this.canvasWidth, this.canvasHeight);
      Entity enemyShip = new EnemyShip(0, 0);
      Entity bullet = new Bullet(0, 0);
      this.sizes.put("PlayerShip", new Dimension(playerShip.getWidth(), playerShip.getHeight()));
      this.sizes.put("EnemyShip", new Dimension(enemyShip.getWidth(), enemyShip.getHeight()));
      this.sizes.put("Bullet", new Dimension(bullet.getWidth(), bullet.getHeight()));
      this.sizes.put("GameStatus", this.sizeFor(50, 25));
      this.sizes.put("Canvas", new Dimension(this.canvasWidth, this.canvasHeight));
      this.sizes.put("PauseIcon", this.sizeFor(10, 8));
   }

   // Size as a percentage of the canvas width and height.
   private final Dimension sizeFor(int widthPercent, int heightPercent) {
      // Integer division truncates: a 1080 by 1920 canvas at 10 and 8 percent gives 108 by 153,
      // since 15360/100 is 153.
      return new Dimension(this.canvasWidth * widthPercent / 100, this.canvasHeight * heightPercent / 100);
   }

   public final Dimension getSize(String entityName) {
      Dimension size = this.sizes.get(entityName);
      // Names are case-sensitive keys; any name other than the six put in the constructor throws
      // here rather than returning null.
      if (size == null) {
         Intrinsics.throwNpe();
      }

      return size;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
