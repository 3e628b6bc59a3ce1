/*
 * A screen rectangle that runs its callback when a tap falls inside it and reports with its
 * boolean whether it took the tap. The bounds, callback and id are set once in the constructor.
 * The constructor throws on a null Rect or callback before storing anything. A tap outside the
 * bounds changes nothing and returns false.
 */
package alravik.spaceinvaders.ui;

import android.graphics.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tappable rectangle. Its id doubles as the sprite index the renderer draws it with.
 */
public final class TapButton {

    private final Rect bounds;
    private final Function0<Unit> callback;

    public final Rect getBounds() {
        return this.bounds;
    }

    public final boolean handleTap(int x, int y) {
        // Rect.contains includes the left and top edges but excludes the right and bottom. It
        // returns true only after the callback has run.
        if (this.bounds.contains(x, y)) {
            callback.invoke();
            return true;
        } else {
            return false;
        }
    }

    private final int id;

    public TapButton(int id, Rect position, Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(position, "position");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.id = id;
        // The caller's Rect is kept, not copied. Later changes to it move the button.
        this.bounds = position;
        this.callback = callback;
    }

    public final int getId() {
        return id;
    }


}
