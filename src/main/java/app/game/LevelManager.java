/*
 * Drives level progress and enemy spawning from one update call per frame. update first checks
 * whether the current level's kill target is met, and if so advances the level and dispatches
 * LEVEL_COMPLETED; it then runs the spawn timer, which adds rows of EnemyShip to GameWorld.
 * onEnemyDestroyed feeds the kill count, and reset returns to the first level.
 */
package app.game;

import app.core.event.GameEvent;

public final class LevelManager {
   private int enemiesDestroyed;
   /**
    * levelIndex selects the entry in levels and wraps, while levelNumber keeps counting, so after
    * three completed levels the index is 0 and the number is 4.
    */
   private int levelIndex;
   private int levelNumber = 1;
   /**
    * Kill targets rise from 10 to 20 to 60, enemy speed from 300 to 500, the spawn interval from
    * 3000 to 5000 ms and the row size from 1 to 3.
    */
   private final GameLevel[] levels = new GameLevel[]{new GameLevel(10, 300, 3000, 1), new GameLevel(20, 400, 4000, 2), new GameLevel(60, 500, 5000, 3)};
   private long spawnTimer;

   private final void spawnEnemies(long elapsed) {
      this.spawnTimer += elapsed;
      if (this.spawnTimer >= this.levels[this.levelIndex].getSpawnSpeedMillisecs()) {
         // Resetting to 0 discards the overshoot, so the real interval can exceed the level's
         // value by up to one update.
         this.spawnTimer = 0L;
         // Spawn a row of enemies from a random x, one ship width plus 10 apart.
         int spacing = GameWorld.instance.entitySize("EnemyShip").getWidth() + 10;
         // Example: a 1080-wide screen with 180-wide enemies gives spacing 190, and three per
         // spawn bounds the start at 1080 - 570 = 510, so the last ship starts at most at 890 and
         // ends at most at 1070.
         int spawnX = c.j.RangesKt.random(new c.j.IntRange(5, GameWorld.instance.getScreenWidth() - this.levels[this.levelIndex].getEnemiesPerSpawn() * spacing), kotlin.random.Random.Default);
         int count = this.levels[this.levelIndex].getEnemiesPerSpawn();
         if (1 <= count) {
            for(int n = 1; n <= count; ++n) {
               Entity enemy = new EnemyShip(spawnX, 0);
               // The constructor sets the random sideways speed; the level only supplies dy.
               enemy.setDy(this.levels[this.levelIndex].getEnemiesSpeed());
               GameWorld.instance.addEntity(enemy);
               spawnX += spacing;
            }
         }
      }

   }

   private final boolean isLevelComplete() {
      // False while the game is over, so no level-up or LEVEL_COMPLETED happens then.
      return !GameWorld.instance.isOver() && this.enemiesDestroyed >= this.levels[this.levelIndex].getEnemiesToDestroy();
   }

   public final void reset() {
      this.levelNumber = 1;
      this.levelIndex = 0;
      this.enemiesDestroyed = 0;
      this.spawnTimer = 0L;
   }

   public final void update(long elapsed) {
      if (this.isLevelComplete()) {
         ++this.levelNumber;
         this.levelIndex = (this.levelIndex + 1) % this.levels.length;
         // Kills beyond the target are dropped rather than carried into the next level.
         this.enemiesDestroyed = 0;
         GameWorld.instance.getEventBus().dispatch(GameEvent.LEVEL_COMPLETED);
      }

      this.spawnEnemies(elapsed);
   }

   public final int getLevelNumber() {
      return this.levelNumber;
   }

   public final void onEnemyDestroyed() {
      ++this.enemiesDestroyed;
   }
}
