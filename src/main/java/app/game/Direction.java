/*
 * Horizontal movement request that ShipController passes to the player ship, with STOP meaning
 * none.
 */
package app.game;

public enum Direction {
   LEFT,
   RIGHT,
   STOP;
}
