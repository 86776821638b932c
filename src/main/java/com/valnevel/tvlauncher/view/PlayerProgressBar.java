/*
 * Draws a buffering spinner: a faint full ring with a white quarter arc whose start angle is the
 * progress. onDraw both paints and advances the angle, then re-posts itself every FRAME_MS while
 * the view is visible, so the spin runs with no timer. setProgress sets the angle directly and
 * redraws.
 */
package com.valnevel.tvlauncher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player's buffering indicator: a ring with an arc that turns while the view is shown. The
 * progress is the arc's angle in degrees; setProgress(0) puts it back at the top.
 */
public class PlayerProgressBar extends View {

    /**
     * Degrees added per frame; with 50 ms frames that is 240 degrees a second, one full turn in
     * 1.5 s.
     */
    private static final int STEP = 12;
    private static final long FRAME_MS = 50L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public PlayerProgressBar(Context context) {
        this(context, null);
    }

    public PlayerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0x55FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Taken modulo 360, so 370 becomes 10; a negative input keeps its sign.
        this.progress = progress % 360;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller side, centred along the larger, and is inset by a whole
        // stroke; e.g. 200x100 gives size 100, stroke 10, left 60, top 10, and an oval from 60 to
        // 140 across and 10 to 90 down.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        bounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawOval(bounds, ringPaint);
        // drawArc measures from three o'clock, so subtracting 90 puts progress 0 at the top; the
        // sweep is a quarter turn, drawn as a stroke without the centre.
        canvas.drawArc(bounds, progress - 90, 90, false, arcPaint);
        // Only the view's own visibility is checked; once it is not VISIBLE the loop stops after
        // this frame and restarts on the next draw.
        if (getVisibility() == VISIBLE) {
            progress = (progress + STEP) % 360;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
