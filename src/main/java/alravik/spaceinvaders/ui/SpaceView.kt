/*
 * Full-screen game surface that turns touches into ship commands for the shared game world and
 * runs the SpaceThread that works on its surface. The init block prepares the world, hooks sound
 * and high-score handling to game events, lays out the pause button and touch strips, then starts
 * the game and the thread. Touch down or move steers, and release first offers the tap to the
 * current state's buttons, then fires or stops. The activity's lifecycle drives pauseGame,
 * resumeGame and restartGame, while surface callbacks stop, join and restart the thread.
 */
package alravik.spaceinvaders.ui

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.util.LogKt.debug
import app.core.event.GameEvent
import app.game.Direction
import app.game.GameWorld as Game
import app.game.GameState
import app.prefs.HighScorePrefs
import java.util.EnumMap

class SpaceView(context: Context, private val displaySize: Point) :
    SurfaceView(context),
    SurfaceHolder.Callback {
  /**
   * Only PLAYING gets an entry, holding the pause button, so in every other state no button takes
   * taps and getUiElements returns an empty list.
   */
  private val uiElementsByState = EnumMap<GameState, List<TapButton>>(GameState::class.java)

  private lateinit var pauseButton: TapButton
  private lateinit var gameThread: SpaceThread

  private lateinit var shootPlayerShipTouchArea: Rect
  private lateinit var moveLeftPlayerShipTouchArea: Rect
  private lateinit var moveRightPlayerShipTouchArea: Rect

  /**
   * Down and move events only steer, and only inside the bottom strips; shooting happens on
   * release alone.
   */
  private fun handleMoveTouch(x: Int, y: Int) {
    when {
      moveLeftPlayerShipTouchArea.contains(x, y) -> Game.handleDirection(Direction.LEFT)
      moveRightPlayerShipTouchArea.contains(x, y) -> Game.handleDirection(Direction.RIGHT)
    }
  }

  /**
   * any stops at the first button that takes the tap, and a taken tap neither fires nor stops the
   * ship.
   */
  private fun handleTouchRelease(x: Int, y: Int) {
    val elements = uiElementsByState[Game.state]
    if (elements?.any { it.handleTap(x, y) } == true) {
      return
    }

    when {
      shootPlayerShipTouchArea.contains(x, y) -> Game.fire()
      moveLeftPlayerShipTouchArea.contains(x, y) || moveRightPlayerShipTouchArea.contains(x, y) ->
          Game.handleDirection(Direction.STOP)
    }
  }

  /**
   * With a 1080x1920 display, moveButtonsTop is 1920 - 240 = 1680, the left strip spans x 0 to 540
   * and the right starts at 541. The shoot area runs from one pixel below the pause button down to
   * 1679.
   */
  private fun initTouchAreas() {
    val moveButtonsTop = displaySize.y - displaySize.y / 8
    val moveButtonsBottom = displaySize.y
    moveLeftPlayerShipTouchArea = Rect(0, moveButtonsTop, displaySize.x / 2, moveButtonsBottom)

    moveRightPlayerShipTouchArea =
        Rect(displaySize.x / 2 + 1, moveButtonsTop, displaySize.x, displaySize.y)

    val shootTop = pauseButton.bounds.bottom + 1
    val shootBottom = moveButtonsTop - 1
    shootPlayerShipTouchArea = Rect(0, shootTop, displaySize.x, shootBottom)
  }

  /**
   * Sits 10 px in from the top and right edges; a 64x64 icon on a 1080-wide display gives left
   * 1006, right 1070, bottom 74.
   */
  private fun initPauseButton() {
    val size = Game.entitySize("PauseIcon")
    val width = size.width
    val height = size.height
    val pauseY = 10

    val left = displaySize.x - width - 10
    val right = width + left
    val bottom = height + pauseY
    val rect = Rect(left, pauseY, right, bottom)

    // The cast needs this view to be hosted by SpaceActivity, or the tap throws
    // ClassCastException.
    pauseButton = TapButton(11, rect) { (context as SpaceActivity).startPausedGame() }
    uiElementsByState[GameState.PLAYING] = listOf(pauseButton)
  }

  fun getUiElements(): List<TapButton> {
    return uiElementsByState[Game.state] ?: emptyList()
  }

  fun pauseGame() {
    debug("SpaceView", "onPauseEvent")
    Game.pause()
  }

  fun restartGame() {
    debug("SpaceView", "onRestartGame game status: ${Game.state.name}")
    Game.restart()
  }

  /**
   * A finished game cannot resume, so returning to it starts a new one.
   */
  fun resumeGame() {
    debug("SpaceView", "onResumeEvent gameOver: ${Game.isOver()}")
    if (Game.isOver()) {
      restartGame()
    } else {
      Game.resume()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    debug("SpaceView", "onDraw")
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // ACTION_MASK strips the pointer index so that second-finger down and up events match these
    // cases. actionIndex picks the finger that went down or up.
    val index = event.actionIndex
    when (event.action and MotionEvent.ACTION_MASK) {
      MotionEvent.ACTION_DOWN,
      MotionEvent.ACTION_POINTER_DOWN,
      MotionEvent.ACTION_MOVE ->
          handleMoveTouch(event.getX(index).toInt(), event.getY(index).toInt())
      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_POINTER_UP ->
          handleTouchRelease(event.getX(index).toInt(), event.getY(index).toInt())
    }
    // Consuming every event keeps later move and up events for the same gesture coming to this
    // view.
    return true
  }

  override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

  override fun surfaceCreated(holder: SurfaceHolder) {
    debug("SpaceView", "surfaceCreated")
    // The thread started in init may still run; a second one would update the world twice a frame.
    if (!gameThread.isAlive) {
      gameThread = SpaceThread(this, holder)
      gameThread.start()
    }
  }

  /**
   * join blocks until SpaceThread ends, so surfaceCreated later finds it dead and starts a fresh
   * one.
   */
  override fun surfaceDestroyed(holder: SurfaceHolder) {
    debug("SpaceView", "surfaceDestroyed")
    Game.stop()
    gameThread.join()
  }

  companion object {

  }

  init {
    holder.addCallback(this)
    setFocusable(true)
    val soundPlayer = SoundPlayer(context)

    Game.markReady()
    Game.initialize(displaySize.x, displaySize.y)
    Game.eventBus.subscribe(
      arrayOf(
        GameEvent.PLAYER_SHOOT,
        GameEvent.ENEMY_EXPLOSION,
        GameEvent.LEVEL_COMPLETED,
        GameEvent.GAME_OVER,
      )
    ) { event -> soundPlayer.onGameEvent(event) }
    Game.eventBus.subscribe(
      arrayOf(GameEvent.SOUND_OFF, GameEvent.SOUND_ON)
    ) { event -> soundPlayer.onSoundToggle(event) }

    val highScorePrefs = HighScorePrefs((context as Activity))
    // GAME_OVER has two handlers: this one stores the kill count as the highest score, and the
    // next opens the paused screen.
    Game.eventBus.subscribe(GameEvent.GAME_OVER) {
      highScorePrefs.setHighestScore(Game.killCount)
    }
    Game.eventBus.subscribe(GameEvent.GAME_OVER) {
      (context as SpaceActivity).startPausedGame()
    }

    // Must run before initTouchAreas, which reads pauseButton.bounds for the shoot area's top.
    initPauseButton()
    initTouchAreas()
    Game.start()

    gameThread = SpaceThread(this, holder)
    gameThread.start()
  }
}
