/*
 * Immutable width-and-height pair with value equality; EntitySizes stores one per entity name and
 * returns it from getSize.
 */
package app.game;

public final class Dimension {
   private final int height;
   private final int width;

   public Dimension(int width, int height) {
      this.width = width;
      this.height = height;
   }

   /**
    * Returns the same value as getWidth.
    */
   public final int component1() {
      return this.width;
   }

   public final int getHeight() {
      return this.height;
   }

   public final int getWidth() {
      return this.width;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Dimension) {
            Dimension dimension = (Dimension)other;
            if (this.width == dimension.width && this.height == dimension.height) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Example: width 10 and height 20 give 10*31 + 20 = 330, while width 20 and height 10 give
      // 630, so swapped sizes hash apart.
      return this.width * 31 + this.height;
   }

   @Override
   public String toString() {
      return "Dimension(width=" + this.width + ", height=" + this.height + ")";
   }
}
