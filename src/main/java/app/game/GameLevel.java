/*
 * Value object for one level's tuning: how many enemies must be destroyed, the vertical speed
 * given to spawned enemies, the spawn interval in milliseconds and how many spawn at once. The
 * fields are set only by the constructors, and equals, hashCode and toString all cover the same
 * four.
 */
package app.game;

public final class GameLevel {
   private int enemiesPerSpawn;
   private int enemiesSpeed;
   private int enemiesToDestroy;
   private int spawnSpeedMillisecs;

   public GameLevel() {
      // Mask 15 is 1 + 2 + 4 + 8, so every argument takes its default and all four fields are 0.
      this(0, 0, 0, 0, 15, null);
   }

   /**
    * Values are stored as given with no range check; LevelManager uses them as a kill target, an
    * enemy dy, a spawn interval and a row length.
    */
   public GameLevel(int enemiesToDestroy, int enemiesSpeed, int spawnSpeedMillisecs, int enemiesPerSpawn) {
      this.enemiesToDestroy = enemiesToDestroy;
      this.enemiesSpeed = enemiesSpeed;
      this.spawnSpeedMillisecs = spawnSpeedMillisecs;
      this.enemiesPerSpawn = enemiesPerSpawn;
   }

   // Each bit set in mask replaces the matching argument with its default 0.
   public GameLevel(int enemiesToDestroy, int enemiesSpeed, int spawnSpeedMillisecs, int enemiesPerSpawn, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : enemiesToDestroy, (mask & 2) != 0 ? 0 : enemiesSpeed, (mask & 4) != 0 ? 0 : spawnSpeedMillisecs, (mask & 8) != 0 ? 0 : enemiesPerSpawn);
   }

   public final int getEnemiesPerSpawn() {
      return this.enemiesPerSpawn;
   }

   public final int getEnemiesSpeed() {
      return this.enemiesSpeed;
   }

   public final int getEnemiesToDestroy() {
      return this.enemiesToDestroy;
   }

   public final int getSpawnSpeedMillisecs() {
      return this.spawnSpeedMillisecs;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof GameLevel) {
            GameLevel level = (GameLevel)other;
            // Equal only when all four fields match, the same fields that hashCode combines.
            if (this.enemiesToDestroy == level.enemiesToDestroy && this.enemiesSpeed == level.enemiesSpeed && this.spawnSpeedMillisecs == level.spawnSpeedMillisecs && this.enemiesPerSpawn == level.enemiesPerSpawn) {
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
      // Example: level (10, 300, 3000, 1) gives ((10*31 + 300)*31 + 3000)*31 + 1 = 679211.
      return ((this.enemiesToDestroy * 31 + this.enemiesSpeed) * 31 + this.spawnSpeedMillisecs) * 31 + this.enemiesPerSpawn;
   }

   @Override
   public String toString() {
      return "GameLevel(enemiesToDestroy=" + this.enemiesToDestroy + ", enemiesSpeed=" + this.enemiesSpeed + ", spawnSpeedMillisecs=" + this.spawnSpeedMillisecs + ", enemiesPerSpawn=" + this.enemiesPerSpawn + ")";
   }
}
