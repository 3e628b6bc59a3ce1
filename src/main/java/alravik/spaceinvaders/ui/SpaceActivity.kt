package alravik.spaceinvaders.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import app.util.LogKt.debug

class SpaceActivity : Activity() {
  private lateinit var spaceView: SpaceView

  // 1 resumes the game, 2 restarts it
  private var gameResult: Int = 1

  fun startPausedGame() {
    debug("SpaceActivity", "startPausedGameActivity")
    val intent = Intent(this, PausedGameActivity::class.java)
    startActivityForResult(intent, 1)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    debug("SpaceActivity", "onActivityResult requestCode: ", requestCode.toString())

    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      1 -> {
        // Without a result extra this falls back to 1, which resumes the game. A non-Int value
        // under the key makes the cast throw.
        gameResult = (data?.extras?.get("PausedGameResultKey") ?: 1) as Int
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val size = Point()
    windowManager.defaultDisplay.getSize(size)
    spaceView = SpaceView(this, size)
    setContentView(spaceView)
  }

  override fun onPause() {
    super.onPause()
    spaceView.pauseGame()
    debug("SpaceActivity", "onPause")
  }

  override fun onResume() {
    debug("SpaceActivity", "onResume")
    super.onResume()
    // onActivityResult runs before onResume on return, so the paused screen's choice is already
    // stored here. Values other than 1 and 2 do nothing. The choice is used once; a later return
    // resumes.
    when (gameResult) {
      1 -> spaceView.resumeGame()
      2 -> spaceView.restartGame()
    }
    gameResult = 1
  }

  companion object {

  }
}
