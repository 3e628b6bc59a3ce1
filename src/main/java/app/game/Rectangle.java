/*
 * An immutable int rectangle, an origin plus a size, set once with no checks on sign.
 */
package app.game;

public final class Rectangle {
   private final int x;
   private final int y;
   private final int width;
   private final int height;

   public Rectangle(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public final int getX() {
      return this.x;
   }

   public final int getY() {
      return this.y;
   }

   public final int getWidth() {
      return this.width;
   }

   public final int getHeight() {
      return this.height;
   }
}
