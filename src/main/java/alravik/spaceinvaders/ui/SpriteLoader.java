/*
 * Decodes the bitmaps the renderer draws, once, when the loader is constructed. Each drawable is
 * scaled to the size GameWorld reports for a named entity type and stored in a fixed array that
 * getSprite indexes. The array order is the sprite numbering used elsewhere, so inserting or
 * reordering entries shifts every index.
 */
package alravik.spaceinvaders.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.game.Dimension;
import app.game.GameWorld;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import alravik.spaceinvaders.R;

public final class SpriteLoader {
  private final Bitmap[] sprites;


    private final Bitmap loadSprite(Resources resources, int resId, String entityname) {
        Bitmap bitmap;

        Dimension size = GameWorld.instance.entitySize(entityname);
        int width = size.getWidth();
        int height = size.getHeight();
        bitmap = BitmapFactory.decodeResource(resources, resId);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        bitmap = this.scaleBitmap(bitmap, width, height);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "scaleBitmap(bitmap, width, height)");
        return bitmap;
    }

    /**
     * Filtering is off, so scaling picks the nearest pixels instead of smoothing them.
     */
    private final Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /**
     * An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    public final Bitmap getSprite(int index) {
        return this.sprites[index];
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


    }

    public SpriteLoader( Resources res) {
        super();
        Intrinsics.checkParameterIsNotNull(res, "res");
        // Indexes are: 0 player, 1 player explosion, 2 bullet, 3 enemy explosion, 4 to 7 two
        // frames each of two enemies, 8 space, 9 pause banner, 10 game-over banner, and 11 pause
        // icon. Sprites for the same entity type share its size.
        this.sprites = new Bitmap[] {this.loadSprite(res, R.drawable.player_1, "PlayerShip"), this.loadSprite(res, R.drawable.player_explosion, "PlayerShip"), this.loadSprite(res, R.drawable.player_bullet, "Bullet"), this.loadSprite(res, R.drawable.enemy_explosion, "EnemyShip"), this.loadSprite(res, R.drawable.enemy_1a, "EnemyShip"), this.loadSprite(res, R.drawable.enemy_1b, "EnemyShip"), this.loadSprite(res, R.drawable.enemy_2a, "EnemyShip"), this.loadSprite(res, R.drawable.enemy_2b, "EnemyShip"), this.loadSprite(res, R.drawable.space, "Canvas"), this.loadSprite(res, R.drawable.game_pause, "GameStatus"), this.loadSprite(res, R.drawable.game_over, "GameStatus"), this.loadSprite(res, R.drawable.ic_pause, "PauseIcon") };
    }

    static {
        new Companion(null);
    }
}
