/*
 * Draws one frame of the game onto a canvas from the shared GameWorld state. draw paints in a
 * fixed order so each layer covers the previous one: background, every entity, a pause or
 * game-over overlay, the status line, the on-screen buttons and an elapsed-time label. All bitmaps
 * come from SpriteLoader by index. The index constants here, and the sprite indexes that entities
 * and buttons report, must therefore match the order of SpriteLoader's array.
 */
package alravik.spaceinvaders.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.game.Rectangle;
import app.game.Dimension;
import app.game.Entity;
import app.game.GameWorld;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SpaceRenderer {


    private final SpriteLoader sprites;
    private final Paint spritePaint;
    private final Paint textPaint;
    /**
     * These are positions in SpriteLoader's array: the space image, the pause banner and the
     * game-over banner.
     */
    private static final int BACKGROUND_SPRITE = 8;
    private static final int PAUSE_SPRITE = 9;
    private static final int GAME_OVER_SPRITE = 10;

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public final void draw(Canvas canvas, long elapsedMillis, List<TapButton> buttons) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(buttons, "buttons");
        this.drawBackground(canvas);
        Entity[] entities = GameWorld.instance.toEntityArray();

        for (Entity entity : entities) {
            this.drawEntity(canvas, entity);
        }
        // Pause is tested first, so a world that is both paused and over shows the pause banner.
        if (GameWorld.instance.isPaused()) {
            this.drawCentered(canvas, this.sprites.getSprite(PAUSE_SPRITE));
        } else if (GameWorld.instance.isOver()) {
            this.drawCentered(canvas, this.sprites.getSprite(GAME_OVER_SPRITE));
        }

        this.drawStatusText(canvas);
        this.drawButtons(canvas, buttons);
        this.drawLabel(canvas, "elapsedMillisecs: " + elapsedMillis);
    }



    /**
     * Stretches the space sprite into the flasher's top rectangle and then its bottom rectangle.
     * Where the two overlap, the second drawing covers the first.
     */
    private void drawBackground(Canvas canvas) {
        Rectangle bounds = GameWorld.instance.getFlasher().getTopRect();
        drawBitmapScaled(canvas, sprites.getSprite(BACKGROUND_SPRITE), bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        Rectangle secondBounds = GameWorld.instance.getFlasher().getBottomRect();
        drawBitmapScaled(canvas, sprites.getSprite(BACKGROUND_SPRITE), secondBounds.getX(), secondBounds.getY(), secondBounds.getWidth(), secondBounds.getHeight());
    }
    /**
     * Centres the banner using the GameStatus entity size, which is the size SpriteLoader scaled
     * both banners to. Example: a 1080 by 1920 screen with a 400 by 200 status gives x = 540 - 200
     * = 340 and y = 960 - 100 = 860.
     */
    private final void drawCentered(Canvas canvas, Bitmap sprite) {
        Dimension statusSize = GameWorld.instance.entitySize("GameStatus");
        int w = statusSize.getWidth();
        int h = statusSize.getHeight();
        int x = (GameWorld.instance.getScreenWidth() / 2) - (w / 2);
        int y = (GameWorld.instance.getScreenHeight() / 2) - (h / 2);
        this.drawBitmapAt(canvas, sprite, x, y);
    }

    private final void drawBitmapAt(Canvas canvas, Bitmap sprite, int x, int y) {
        canvas.drawBitmap(sprite, x, y, this.spritePaint);
    }


    /**
     * A null source rectangle draws the whole bitmap, scaled to fill the destination from (x, y)
     * to (x + width, y + height).
     */
    private final void drawBitmapScaled(Canvas canvas, Bitmap sprite, int x, int y, int width, int height) {
        canvas.drawBitmap(sprite, null, new Rect(x, y, x + width, y + height), this.spritePaint);
    }

    /**
     * The entity's current sprite is an index into SpriteLoader's array. It is drawn unscaled,
     * with its top-left corner at the entity's position.
     */
    private final void drawEntity(Canvas canvas, Entity entity) {
        Bitmap sprite = this.sprites.getSprite(entity.getCurrentSprite());
        this.drawBitmapAt(canvas, sprite, entity.getX(), entity.getY());
    }

    private final void drawLabel(Canvas canvas, String label) {
        // One line below the status text's baseline of 50.
        canvas.drawText(label, 50, 80, textPaint);
    }

    /**
     * Each button's id doubles as its sprite index, and the sprite is drawn at the top-left corner
     * of the button's bounds.
     */
    private void drawButtons(Canvas canvas, List<TapButton> buttons){
        for(TapButton button : buttons){
            drawBitmapAt(canvas, sprites.getSprite(button.getId()), button.getBounds().left, button.getBounds().top);
        }
    }

    /**
     * Produces text such as "Level 2 - Score 15 - Lives 3" with its baseline at (50, 50).
     */
    private void drawStatusText(Canvas canvas){
        canvas.drawText("Level " + GameWorld.instance.getLevelNumber() + " - Score "
                 + GameWorld.instance.getKillCount() + " - Lives " + GameWorld.instance.getLives(), 50, 50, textPaint);
    }

    /**
     * Loading sprites here reads entity sizes from GameWorld, so the world must be ready before
     * this constructor runs.
     */
    public SpaceRenderer(Resources res) {
        super();
        Intrinsics.checkParameterIsNotNull(res, "res");
        this.sprites = new SpriteLoader(res);
        this.spritePaint = new Paint();
        this.textPaint = new Paint();
        // Green, with 20 px text.
        this.textPaint.setColor(Color.GREEN);
        this.textPaint.setTextSize(20.0F);
    }
}
