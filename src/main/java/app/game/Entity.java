/*
 * Base for every moving sprite: it holds position, a fixed size, velocity in pixels per second, an
 * animation array with a frame timer, and alive and visible flags. Subclasses call super.update
 * each frame, which advances the animation and moves by velocity times elapsed time, then add
 * their own rules and implement onCollide. collidesWith and isOutOfBounds compare positions with
 * another entity and with the GameWorld screen size, and getCurrentSprite reads the current
 * animation entry.
 */
package app.game;

import kotlin.jvm.internal.Intrinsics;

public abstract class Entity {
   private boolean alive;
   private int dx;
   private int dy;
   private final int height;
   private long frameDuration;
   private long frameTime;
   private Integer[] sprites;
   private int spriteIndex;
   private boolean visible;
   private final int width;
   private int x;
   private int y;

   /**
    * This constructor leaves sprites null and frameDuration 0, so sprites must be set before
    * update or getCurrentSprite runs or they throw; with a duration of 0 the frame advances on
    * every update.
    */
   public Entity(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.alive = true;
   }

   public Entity(int x, int y, int width, int height, Integer[] spritesIni, long frameDuration) {
      this(x, y, width, height);
      this.sprites = spritesIni;
      this.frameDuration = frameDuration;
   }

   public final void setDx(int dx) {
      this.dx = dx;
   }

   public void update(long elapsed) {
      this.frameTime += elapsed;
      // Advance the animation once the frame duration has passed.
      if (this.frameTime >= this.frameDuration) {
         // Resetting to 0 drops time past the duration: a 130 ms gap on a 100 ms frame loses 30 ms
         // instead of carrying it over.
         this.frameTime = 0L;
         int nextIndex = this.spriteIndex + 1;
         Integer[] sprites = this.sprites;
         if (sprites == null) {
            Intrinsics.throwNpe();
         }

         // Wraps the index, so with two sprites it goes 0, 1, 0, 1.
         this.spriteIndex = nextIndex % sprites.length;
      }

      // Speeds are in pixels per second, elapsed time in milliseconds.
      this.x += (int)(this.dx * elapsed / 1000);
      // Both steps truncate toward zero: dy -800 over 16 ms gives -12800/1000 = -12, and dx 100
      // over 9 ms gives 0, so the fraction is lost each update.
      this.y += (int)(this.dy * elapsed / 1000);
   }

   public abstract void onCollide(Entity other);

   public final void setAlive(boolean alive) {
      this.alive = alive;
   }

   public final void setSprites(Integer[] sprites) {
      this.sprites = sprites;
   }

   public final boolean isAlive() {
      return this.alive;
   }

   public final int getHeight() {
      return this.height;
   }

   public final void setVisible(boolean visible) {
      this.visible = visible;
   }

   /**
    * Overlap on both axes with inclusive edges, so boxes that only touch count as colliding: this
    * at x 0 with width 10 meets another at x 10 because 0 + 10 >= 10.
    */
   public final boolean collidesWith(Entity anEntity) {
      int left = this.x;
      int otherLeft = anEntity.x;
      if (left + this.width >= otherLeft) {
         int top = this.y;
         int otherTop = anEntity.y;
         if (top + this.height >= otherTop && left <= otherLeft + anEntity.width && top <= otherTop + anEntity.height) {
            return true;
         }
      }

      return false;
   }

   public final void setSpriteIndex(int spriteIndex) {
      this.spriteIndex = spriteIndex;
   }

   public final void setFrameDuration(long frameDuration) {
      this.frameDuration = frameDuration;
   }

   public final void setDy(int dy) {
      this.dy = dy;
   }

   public final int getDx() {
      return this.dx;
   }

   public final boolean isVisible() {
      return this.visible;
   }

   public final void setX(int x) {
      this.x = x;
   }

   public final int getWidth() {
      return this.width;
   }

   public final int getX() {
      return this.x;
   }

   public final int getY() {
      return this.y;
   }

   /**
    * True once the box is fully past the left or top edge or its top is below the bottom edge, but
    * on the right as soon as any part crosses the screen width.
    */
   public final boolean isOutOfBounds() {
      return this.x + this.width < 0 || this.y + this.height < 0 || this.x + this.width > GameWorld.instance.getScreenWidth() || this.y > GameWorld.instance.getScreenHeight();
   }

   public final int getCurrentSprite() {
      Integer[] sprites = this.sprites;
      if (sprites == null) {
         Intrinsics.throwNpe();
      }

      // spriteIndex must be valid for the current array; setSprites does not reset it, so a caller
      // switching to a shorter array sets the index too.
      return sprites[this.spriteIndex];
   }
}
