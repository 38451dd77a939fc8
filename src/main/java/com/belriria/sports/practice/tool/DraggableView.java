/*
 * Image view that stores drag state for an overlay window. It holds the touch point and window
 * position captured at the start of a drag, plus the WindowManager.LayoutParams used to place it.
 * The class handles no touches itself; other code writes and reads these values, and params must
 * be assigned before getParams is called.
 */
package com.belriria.sports.practice.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DraggableView extends AppCompatImageView {
    /**
     * Plain storage behind the getters and setters below; nothing in this class reads these four
     * values.
     */
    private float initialTouchX;
    private float initialTouchY;
    private int initialX;
    private int initialY;
    /**
     * Null until setParams or a direct write assigns it; getParams throws while it is still null.
     */
    public WindowManager.LayoutParams params;

    /**
     * The only constructor that reaches AppCompatImageView; the mask constructor delegates here.
     */
    public DraggableView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Substitutes defaults for the arguments flagged in mask.
    public DraggableView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 nulls attributeSet and bit 4 zeroes defStyleAttr; mask 6 does both.
        // Context always comes through unchanged.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final float getInitialTouchX() {
        return this.initialTouchX;
    }

    public final float getInitialTouchY() {
        return this.initialTouchY;
    }

    public final int getInitialX() {
        return this.initialX;
    }

    public final int getInitialY() {
        return this.initialY;
    }

    /**
     * Throws UninitializedPropertyAccessException if params was never set, so the return null that
     * follows is never reached.
     */
    public final WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams layoutParams = this.params;
        if (layoutParams != null) {
            return layoutParams;
        }
        Intrinsics.throwUninitializedPropertyAccessException("params");
        return null;
    }

    public final void setInitialTouchX(float initialTouchX) {
        this.initialTouchX = initialTouchX;
    }

    public final void setInitialTouchY(float initialTouchY) {
        this.initialTouchY = initialTouchY;
    }

    public final void setInitialX(int initialX) {
        this.initialX = initialX;
    }

    public final void setInitialY(int initialY) {
        this.initialY = initialY;
    }

    public final void setParams(WindowManager.LayoutParams layoutParams) {
        // Null is rejected, so once params is assigned through here it cannot become null again.
        Intrinsics.checkNotNullParameter(layoutParams, "<set-?>");
        this.params = layoutParams;
    }
}
