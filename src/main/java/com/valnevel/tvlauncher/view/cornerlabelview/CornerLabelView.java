/*
 * Fills a band along the view's diagonal and lays one line of text along it. The constructor reads
 * the XML attributes once, then fixes the colours and text size into the paints. onMeasure makes
 * the view square and onSizeChanged keeps half its shorter side as radius. onDraw turns the canvas
 * about the centre a quarter turn per corner value before drawing.
 */
package com.valnevel.tvlauncher.view.cornerlabelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xylsp.tv.R;

public class CornerLabelView extends View {
    /**
     * Leg length of the band along the view's edges; field initialisers run after View's
     * constructor, so getResources already works here.
     */
    private int cornerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
            getResources().getDisplayMetrics());

    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
            getResources().getDisplayMetrics());
    private int textColor = 0xFFFFFFFF;
    private int backgroundColor = 0xFFFF0000;
    private String text = "";
    /**
     * Quarter turns applied before drawing; the values 1 and 2 also flip the text.
     */
    private int corner;
    /**
     * Negative centres the text; otherwise it is a distance from the diagonal, clamped in onDraw.
     */
    private int textOffset = -1;
    private Paint fillPaint;
    private TextPaint textPaint;
    private int radius;

    private Path path;

    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerLabelView, 0, 0);
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.CornerLabelView_clvBgColor) {
                backgroundColor = ta.getColor(attr, backgroundColor);
            } else if (attr == R.styleable.CornerLabelView_clvCorner) {
                corner = ta.getInt(attr, 0);
            } else if (attr == R.styleable.CornerLabelView_clvSize) {
                cornerSize = ta.getDimensionPixelSize(attr, cornerSize);
            } else if (attr == R.styleable.CornerLabelView_clvText) {
                text = ta.getString(attr);
            } else if (attr == R.styleable.CornerLabelView_clvTextColor) {
                textColor = ta.getColor(attr, textColor);
            } else if (attr == R.styleable.CornerLabelView_clvTextSize) {
                textSize = ta.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.CornerLabelView_clvTextOffset) {
                textOffset = ta.getDimensionPixelSize(attr, textOffset);
            }
        }
        ta.recycle();
    }

    private void initPaints() {
        path = new Path();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST on both sides gives a square of twice cornerSize; one AT_MOST side takes the
        // other side's size; differing fixed sizes shrink to the smaller, e.g. 100 and 60 give 60
        // by 60; equal ones keep super's result.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(cornerSize * 2, cornerSize * 2);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(heightSpecSize, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, widthSpecSize);
        } else if (widthSpecSize != heightSpecSize) {
            int size = Math.min(widthSpecSize, heightSpecSize);
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the shorter side, e.g. 80 by 80 gives 40.
        radius = Math.min(w, h) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(radius, radius);
        canvas.rotate(corner * 90);
        // A copy of the field, capped at the view size, so each draw starts from the set size.
        int cornerSize = this.cornerSize > radius * 2 ? 2 * radius : this.cornerSize;
        path.reset();
        // The band lies between the diagonal and a parallel line: radius 40 and cornerSize 40 give
        // the points (-40,-40), (0,-40), (40,0), (40,40).
        path.moveTo(-radius, -radius);
        path.lineTo(cornerSize - radius, -radius);
        path.lineTo(radius, radius - cornerSize);
        path.lineTo(radius, radius);
        path.close();
        canvas.drawPath(path, fillPaint);
        // Now the x axis runs along the diagonal and negative y points into the band.
        canvas.rotate(45);

        // Band thickness across the diagonal, e.g. cornerSize 40 gives 28.
        double s = 0.5 * Math.sqrt(2);
        s = s * cornerSize;
        int labelHeight = (int) s;
        // Ascent is negative, so this is the ascent's size less the descent, e.g. -13 and 4 give
        // 9.
        int height = (int) -(textPaint.ascent() + textPaint.descent());
        int y;
        int x = (int) -textPaint.measureText(text) / 2;
        // A copy of the field, so a cut to this size's band doesn't hold after a resize.
        int textOffset = this.textOffset;
        if (textOffset >= 0) {
            // The baseline sits textOffset above the diagonal, raised to at least the descent,
            // then cut to (labelHeight - height) / 2, and this cut wins if both apply.
            if (corner != 1 && corner != 2) {
                if (textOffset < textPaint.descent()) {
                    textOffset = (int) textPaint.descent();
                }
                if (textOffset > (labelHeight - height) / 2) {
                    textOffset = (labelHeight - height) / 2;
                }
                y = -textOffset;
            } else if (labelHeight - (textOffset - textPaint.ascent()) < (labelHeight - height) / 2) {
                y = -(labelHeight - height) / 2;
            } else {
                y = (int) -(labelHeight - (textOffset - textPaint.ascent()));
            }
        } else {
            //text should be middle.
            if (cornerSize > radius) {
                // Centring places the text as if the triangle were capped at radius.
                cornerSize = radius;
            }
            // Centres the text in the band: (9 - 28.28) / 2 truncates to -9.
            s = -0.5 * Math.sqrt(2);
            s = s * cornerSize + height;
            y = (int) s / 2;
        }

        // These rotations would leave the text upside down; scale(-1,-1) is a half turn about a
        // pivot moved by -labelHeight to the band's far edge.
        if (corner == 1 || corner == 2) {
            s = -0.5 * Math.sqrt(2);
            s = s * cornerSize;
            canvas.translate(0f, (float) s);
            canvas.scale(-1f, -1f);
        }
        canvas.drawText(text, x, y, textPaint);
    }
}
