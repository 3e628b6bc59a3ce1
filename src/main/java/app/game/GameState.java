/*
 * Phases of a game session, from loading and ready through playing, paused and over to stop.
 */
package app.game;

public enum GameState {
   LOADING,
   READY,
   PLAYING,
   OVER,
   PAUSED,
   STOP;
}
