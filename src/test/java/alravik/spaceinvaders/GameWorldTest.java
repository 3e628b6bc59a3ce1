/*
 * Drives the shared GameWorld.instance directly with chosen elapsed times and records every
 * GameEvent it dispatches. The tests cover row spawning, level progression, bouncing at the sides,
 * shooting and losing lives. newGame sizes the world to 480 by 800, resets it, marks it ready,
 * starts it and then subscribes a new recorder. onEnemyKilled and onPlayerHit are called directly
 * where a test needs kills or hits without playing them out.
 */
package alravik.spaceinvaders;

import static alravik.spaceinvaders.Play.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.core.event.GameEvent;
import app.game.Bullet;
import app.game.EnemyShip;
import app.game.PlayerShip;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The world's rules, frame by frame, without Android. */
public class GameWorldTest {
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;
    private List<GameEvent> events;

    @Before
    public void newGame() {
        world.initialize(WIDTH, HEIGHT);
        world.reset();
        world.markReady();
        world.start();
        // Subscribed after start, so events raised while starting are not counted.
        events = Play.recordEvents();
    }

    private long count(GameEvent event) {
        return events.stream().filter(event::equals).count();
    }

    private EnemyShip enemyAt(int x, int y) {
        EnemyShip enemy = new EnemyShip(x, y);
        world.addEntity(enemy);
        return enemy;
    }

    /**
     * Kills are counted as if the enemies had been shot, then a zero-millisecond update gives the
     * world a frame in which no time passes.
     */
    private void kill(int enemies) {
        for (int i = 0; i < enemies; i++) {
            world.onEnemyKilled();
        }
        world.update(0);
    }

    @Test
    public void rowsSpawnAtTheLevelsIntervalAndSpeed() {
        // 2999 ms and then 1 ms show that a row spawns exactly when 3000 ms have built up at level
        // 1, with one enemy per row.
        world.update(2999);
        assertEquals(0, Play.count(EnemyShip.class));
        world.update(1);
        assertEquals(1, Play.count(EnemyShip.class));
        // The test expects the player ship first and the new enemy second in the entity array.
        EnemyShip enemy = (EnemyShip) world.toEntityArray()[1];
        int y = enemy.getY();
        world.update(100);
        // 30 px in 100 ms is a fall speed of 300 px per second at level 1.
        assertEquals(y + 30, enemy.getY());

        // Ten kills complete level 1.
        kill(10);
        world.update(4000);
        // The first row has fallen off the screen meanwhile; level 2 spawns rows of two.
        assertEquals(2, Play.count(EnemyShip.class));
    }

    @Test
    public void enemiesBounceAtTheSides() {
        EnemyShip right = enemyAt(WIDTH - world.entitySize("EnemyShip").getWidth() - 1, 0);
        EnemyShip left = enemyAt(1, 0);
        // Fast enough to cross the edge within one 16 ms frame, whichever kind was drawn.
        right.setDx(200);
        left.setDx(-200);
        Play.frames(1);
        // An enemy that crosses an edge is put back flush with it and its dx changes sign.
        assertEquals(WIDTH - right.getWidth(), right.getX());
        assertTrue(right.getDx() < 0);
        assertEquals(0, left.getX());
        assertTrue(left.getDx() > 0);
    }

    @Test
    public void aBulletExplodesAnEnemyAndTheLevelsKillsBeginTheNext() {
        PlayerShip ship = world.getPlayerShip();
        // Two pixels above the ship's top, so the enemy and the ship do not overlap.
        EnemyShip enemy = enemyAt(ship.getX(), ship.getY() - world.entitySize("EnemyShip").getHeight() - 2);
        enemy.setDx(0);
        world.fire();
        // Up to 30 frames, about 480 ms, stopping at the first kill.
        for (int i = 0; i < 30 && world.getKillCount() == 0; i++) {
            world.update(16);
        }
        assertEquals(1, world.getKillCount());
        assertFalse(enemy.isAlive());
        assertEquals(3, enemy.getCurrentSprite());
        assertEquals(1, count(GameEvent.ENEMY_EXPLOSION));
        assertEquals(1, Play.count(Bullet.class));
        // Four more frames end the explosion, and the enemy leaves the world.
        Play.frames(4);
        assertEquals(0, Play.count(EnemyShip.class));

        // With one kill already made, eight more leave level 1 at 9 of its 10. The next kill moves
        // to level 2 and raises LEVEL_COMPLETED once.
        kill(8);
        assertEquals(1, world.getLevelNumber());
        kill(1);
        assertEquals(2, world.getLevelNumber());
        assertEquals(1, count(GameEvent.LEVEL_COMPLETED));
    }

    @Test
    public void afterTheThirdLevelTheFirstComesAgain() {
        // Thresholds of 10, 20 and 60 bring the game to level 4. Level 4 again needs 10, so the
        // three levels repeat while the number keeps counting.
        kill(10);
        kill(20);
        kill(60);
        assertEquals(4, world.getLevelNumber());
        kill(9);
        assertEquals(4, world.getLevelNumber());
        kill(1);
        assertEquals(5, world.getLevelNumber());
    }

    @Test
    public void aHitCostsOneLifeAndANewShipComesOnceTheBoardIsClear() {
        PlayerShip first = world.getPlayerShip();
        EnemyShip enemy = enemyAt(first.getX(), first.getY());
        enemy.setDy(800);
        Play.frames(3);
        assertEquals(2, world.getLives());
        // Losing the ship is expected to raise ENEMY_EXPLOSION once.
        assertEquals(1, count(GameEvent.ENEMY_EXPLOSION));
        assertFalse(first.isAlive());
        assertEquals(1, first.getCurrentSprite());
        // PlayerShip.onCollide clears only its own alive flag, so the enemy lives on.
        assertTrue(enemy.isAlive());

        // 40 frames are 640 ms, past the ship's 500 ms countdown. After that it turns visible and
        // the world swaps in a new ship. Lives stay at 2 because the replacement costs none.
        Play.frames(40);
        assertTrue(first.isVisible());
        assertNotSame(first, world.getPlayerShip());
        assertTrue(world.getPlayerShip().isAlive());
        assertEquals(2, world.getLives());
    }

    @Test
    public void theLastLifeEndsTheGameWhichOnlyARestartRevives() {
        // Each hitShip plays until the ship is replaced or the game ends, so three calls use all
        // three lives.
        Play.hitShip();
        Play.hitShip();
        assertTrue(world.isPlaying());
        Play.hitShip();
        assertTrue(world.isOver());
        assertEquals(0, world.getLives());
        assertEquals(1, count(GameEvent.GAME_OVER));
        assertEquals(3, count(GameEvent.ENEMY_EXPLOSION));

        // After game over, fire, pause and resume change nothing: the world stays over and no
        // bullet appears.
        world.fire();
        world.pause();
        world.resume();
        Play.frames(1);
        assertTrue(world.isOver());
        assertEquals(0, Play.count(Bullet.class));

        // Only restart brings back playing with three lives and one ship.
        world.restart();
        assertTrue(world.isPlaying());
        assertEquals(3, world.getLives());
        assertEquals(1, Play.count(PlayerShip.class));
    }
}
