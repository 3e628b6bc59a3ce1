/*
 * Each constant keys its own listener list in EventDispatcher.
 */
package app.core.event;

/**
 * What the world tells its subscribers, through EventDispatcher.
 */
public enum GameEvent {
   PLAYER_SHOOT,
   ENEMY_EXPLOSION,
   LEVEL_COMPLETED,
   GAME_OVER,
   SOUND_ON,
   SOUND_OFF;
}
