package com.belriria.sports.practice.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PreferenceStorage;
import unnamed.ServiceLocator;

/**
 * Draws the guideline: the line from centre to end, a circle of each radius, and, as the settings
 * say, the double line, the grid or only the angle line. Everything is shifted by the offsets.
 */
public final class SimpleLineView extends View {
    public LineViewData data;
    private final boolean doubleLine;
    private final boolean gridLine;
    private final boolean onlyAngleLine;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();

    public SimpleLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        PreferenceStorage store = ServiceLocator.getInstance().getPreferenceStore();
        data = store.getLineViewData();
        doubleLine = store.getPreferDoubleLine();
        gridLine = store.getPreferGridLine();
        onlyAngleLine = store.getPreferOnlyAngleLine();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((store.getLineWidthIndex() + 1) * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the end point (part 0) or the whole guideline (part 1) by dx, dy, or turns the end
     * around the centre (part 2) keeping its length; then redraws.
     */
    public void update(int dx, int dy, int part) {
        if (part == 1) {
            data.offsetX += dx;
            data.offsetY += dy;
        } else {
            double length = Math.hypot(data.endX - data.centerX, data.endY - data.centerY);
            data.endX += dx;
            data.endY += dy;
            if (part == 2) {
                float scale = (float) (length / Math.hypot(data.endX - data.centerX, data.endY - data.centerY));
                data.endX = data.centerX + (data.endX - data.centerX) * scale;
                data.endY = data.centerY + (data.endY - data.centerY) * scale;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the RGB of the colour is kept (the picker makes no alpha), so the line is opaque.
        paint.setColor(0xFF000000 | data.color);
        float cx = data.offsetX + data.centerX;
        float cy = data.offsetY + data.centerY;
        float ex = data.offsetX + data.endX;
        float ey = data.offsetY + data.endY;
        canvas.drawLine(cx, cy, ex, ey, paint);
        if (onlyAngleLine) return;
        canvas.drawCircle(cx, cy, data.centerRadius, paint);
        canvas.drawCircle(ex, ey, data.endRadius, paint);
        if (doubleLine) {
            // Two lines beside the centre line, one centre radius to each side.
            float length = (float) Math.hypot(ex - cx, ey - cy);
            float nx = (cy - ey) / length * data.centerRadius;
            float ny = (ex - cx) / length * data.centerRadius;
            canvas.drawLine(cx + nx, cy + ny, ex + nx, ey + ny, paint);
            canvas.drawLine(cx - nx, cy - ny, ex - nx, ey - ny, paint);
        }
        if (gridLine) {
            // Thin lines one centre diameter apart, through the centre.
            gridPaint.setColor(paint.getColor());
            float step = 2 * data.centerRadius;
            for (float x = cx % step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), gridPaint);
            for (float y = cy % step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }

    public static final class LineViewData {
        public float offsetX;
        public float offsetY;
        public float centerX;
        public float centerY;
        public float endX;
        public float endY;
        public float centerRadius;
        public float endRadius;
        public int color;
        // Kept in the stored form; nothing reads them.
        public int reserved1;
        public int reserved2;

        public LineViewData(float offsetX, float offsetY, float centerX, float centerY, float endX,
                float endY, float centerRadius, float endRadius, int color, int reserved1, int reserved2) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.centerX = centerX;
            this.centerY = centerY;
            this.endX = endX;
            this.endY = endY;
            this.centerRadius = centerRadius;
            this.endRadius = endRadius;
            this.color = color;
            this.reserved1 = reserved1;
            this.reserved2 = reserved2;
        }

        // Substitutes defaults for the arguments flagged in mask: bits 8, 9 and 10 zero the ints.
        public LineViewData(float offsetX, float offsetY, float centerX, float centerY, float endX,
                float endY, float centerRadius, float endRadius, int color, int reserved1, int reserved2,
                int mask, DefaultConstructorMarker marker) {
            this(offsetX, offsetY, centerX, centerY, endX, endY, centerRadius, endRadius,
                    (mask & 256) != 0 ? 0 : color, (mask & 512) != 0 ? 0 : reserved1,
                    (mask & 1024) != 0 ? 0 : reserved2);
        }
    }
}
