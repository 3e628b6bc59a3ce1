/*
 * Holds the single game session: screen size, the entity list, lives, kill count and a state
 * machine over GameState. The UI side changes state through start, pause, stop, resume and
 * restart, and each of these acts only from particular states. update advances one frame from
 * player input through entity updates, collision pairing and pruning of the list. Hits and kills
 * adjust the counters and send GameEvents through eventBus, while reset rebuilds the entity list
 * with a fresh player ship and returns state to LOADING.
 */
package app.game

import app.core.event.EventDispatcher
import app.core.event.GameEvent
import java.util.LinkedList

/**
 * Starts in LOADING; initialize() must run before update() or entitySize(), which assume a ship
 * and sizes exist.
 */
object GameWorld {
    /** The object itself, under the name the Java code reads it by. */
    @JvmField val instance = this

    // Volatile, as SpaceThread reads it in its loop while the UI thread changes it.
    @Volatile
    var state : GameState = GameState.LOADING
        private set

    /**
     * List of game entities.
     */
    private var entities = LinkedList<Entity>()
    private val playerInput = ShipController()

    private val levels = LevelManager()

    var screenWidth = 0
        private set
    var screenHeight = 0
        private set
    var lives = 3
        private set
    var killCount = 0L
        private set

    private var sizes : EntitySizes? = null

    val levelNumber get() = levels.levelNumber
    var playerShip : PlayerShip? = null
        private set

    /**
     * sizes is set only here, so this must run before entitySize or update; a second call keeps
     * the existing ship because spawnPlayerShip returns early.
     */
    fun initialize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
        sizes = EntitySizes(width, height)
        spawnPlayerShip()
    }

    private fun spawnPlayerShip() {
        // reset and update set playerShip to null before calling this, which is how a new ship
        // gets added.
        if (playerShip != null)
            return

        playerShip = PlayerShip(screenWidth, screenHeight)
        entities.add(playerShip!!)
    }

    fun addEntity(entity: Entity) {
        entities.add(entity)
    }

    fun handleDirection(direction: Direction) {
        playerInput.setDirection(direction)
    }

    fun forEachEntity(lambda: (Entity) -> Unit) {
        entities.forEach {
            lambda(it)
        }
    }

    fun toEntityArray(): Array<Entity> {
        return entities.toTypedArray()
    }

    fun isOver() = GameState.OVER == state

    fun isPaused() = GameState.PAUSED == state

    fun isPlaying() = GameState.PLAYING == state

    fun isReady() = GameState.READY == state

    fun isStopped() = GameState.STOP == state

    fun stop() {
        if (isPlaying())
            state = GameState.STOP
    }

    fun onEnemyKilled() {
        ++killCount
        levels.onEnemyDestroyed()
        eventBus.dispatch(GameEvent.ENEMY_EXPLOSION)
    }

    fun pause() {
        if (isPlaying())
            state = GameState.PAUSED
    }

    fun onPlayerHit() {
        --lives
        eventBus.dispatch(GameEvent.ENEMY_EXPLOSION)
        // Only the hit that brings lives to exactly zero ends the game; with lives at 1, a hit
        // leaves 0, sets OVER and sends GAME_OVER after the explosion event.
        if (lives == 0) {
            state = GameState.OVER
            eventBus.dispatch(GameEvent.GAME_OVER)
        }
    }

    fun fire() {
        playerInput.startFiring()
    }

    private fun resolveCollisions() {
        // index2 starts past index1, so each pair is tested once; pairs of the same class are
        // skipped, and both sides are told of a hit.
        entities.indices.forEach {index1 ->
            val e1 = entities[index1]
            (index1 + 1 until entities.size).forEach { index2 ->
                val e2 = entities[index2]
                if (e1::class != e2::class && e1.collidesWith(e2)) {
                    e1.onCollide(e2)
                    e2.onCollide(e1)
                }
            }
        }
    }

    private fun removeDeadEntities() {
        val iterator = entities.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().isVisible())
                iterator.remove()
        }
    }

    fun entitySize(entityName: String): Dimension {
        return sizes!!.getSize(entityName)
    }

    /**
     * Initializes the game.
     */
    fun reset() {
        state = GameState.LOADING
        killCount = 0
        lives = 3
        entities = LinkedList()
        playerShip = null
        spawnPlayerShip()
        playerInput.stop()
        levels.reset()
        flasher.reset()
    }


    fun markReady() {
        state = GameState.READY
    }

    fun restart() {
        // reset drops state to LOADING and markReady moves it to READY, so start's isReady check
        // passes and state ends at PLAYING.
        if (isOver() || isPaused()) {
            reset()
            markReady()
            start()
        }
    }

    fun resume() {
        if (isPaused() || isStopped()) {
            state = GameState.PLAYING
            background.start()
        }
    }

    /**
     * Updates the game for one frame.
     */
    fun update(time: Long) {
        playerInput.update()
        flasher.update(time)
        // Entities move first and collisions are then tested on their new positions; the list is
        // pruned only after that.
        forEachEntity {
            it.update(time)
        }
        resolveCollisions()
        removeDeadEntities()

        // playerShip!! depends on initialize or reset having spawned a ship; a null value here
        // throws.
        if (!playerShip!!.isVisible())
            levels.update(time)
        else if (entities.isEmpty()) {
            playerShip = null
            spawnPlayerShip()
        }
    }

    fun start() {
        if (isReady()) {
            state = GameState.PLAYING
            background.start()
        }
    }

    val background = Background()

    val flasher = Flasher()
    val eventBus = EventDispatcher()
}
