/*
 * Each time it is drawn, onDraw recomputes the rectangles from the current size and padding and
 * copies the stored colours and widths into the paints, so the setters only store a value and
 * request a redraw. It draws the filled circle, the rim, the two contours, the bar and then the
 * centred text. While spinning, onDraw moves progress forward and posts its own next redraw, so
 * the animation runs by itself for as long as the view is drawn; isSpinning is set by
 * startSpinning and nothing here sets it back to false.
 */
package com.ixlelix.lookAtMe.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring-shaped progress view: a filled circle, a rim with an inner and outer contour, a bar drawn
 * as an arc over the rim and a text in the middle. While spinning, the bar (barLength degrees
 * long) moves spinSpeed degrees every delayMillis.
 */
public class ProgressWheel extends View {

    /**
     * Widths and the text size are in pixels, as Paint takes them; barLength is in degrees.
     */
    private int barLength = 60;
    private int barWidth = 20;
    private int rimWidth = 20;
    private int textSize = 20;
    private int contourSize = 1;

    private int barColor = 0xAA000000;
    private int contourColor = 0xAA000000;
    private int circleColor = Color.TRANSPARENT;
    private int rimColor = 0xAADDDDDD;
    private int textColor = Color.BLACK;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF circleBounds = new RectF();
    private final RectF circleOuterContour = new RectF();
    private final RectF circleInnerContour = new RectF();

    private static final int FRAME_MILLIS = 16;

    /**
     * With the defaults the delay becomes max(10, 16) = 16 ms, so 2 degrees per redraw gives a
     * full turn in 180 redraws, about 2.9 seconds.
     */
    private int spinSpeed = 2;
    private int delayMillis = 10;
    private float progress = 0;
    private boolean isSpinning = false;
    private String text = "";

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startSpinning() {
        isSpinning = true;
        postInvalidate();
    }

    public void setText(String text) {
        // Null is stored as an empty string so that measureText and drawText always get a string.
        this.text = text == null ? "" : text;
        postInvalidate();
    }

    public void setRimShader(Shader shader) {
        rimPaint.setShader(shader);
        postInvalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        postInvalidate();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        postInvalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        postInvalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    public void setContourColor(int contourColor) {
        this.contourColor = contourColor;
        postInvalidate();
    }

    /**
     * The rim is as wide as the bar.
     */
    public void setBarWidth(int barWidth) {
        // Changes the inset used by setupBounds as well as the stroke widths, hence the layout
        // request besides the redraw.
        this.barWidth = barWidth;
        this.rimWidth = barWidth;
        requestLayout();
        postInvalidate();
    }

    /**
     * Length of the spinning bar, in degrees (at most a full circle).
     */
    public void setBarLength(int barLength) {
        this.barLength = barLength;
        postInvalidate();
    }

    public void setSpinSpeed(int spinSpeed) {
        // Speed and delay are read on the next spinning frame, so no redraw is requested here.
        this.spinSpeed = spinSpeed;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupBounds(w, h);
    }

    private void setupBounds(int width, int height) {
        // A 200x120 view with padding 10 gives size 100, left 10 + (180 - 100) / 2 = 50 and top
        // 10; with a bar width of 20, circleBounds becomes (60, 20, 140, 100).
        int size = Math.min(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - size) / 2f;
        float half = barWidth / 2f;
        circleBounds.set(left + half, top + half, left + size - half, top + size - half);
        // The contours sit half a rim plus half a contour stroke inside and outside the rim's
        // centre line, so each thin line runs along an edge of the rim.
        circleInnerContour.set(circleBounds.left + rimWidth / 2f + contourSize / 2f, circleBounds.top + rimWidth / 2f + contourSize / 2f,
                circleBounds.right - rimWidth / 2f - contourSize / 2f, circleBounds.bottom - rimWidth / 2f - contourSize / 2f);
        circleOuterContour.set(circleBounds.left - rimWidth / 2f - contourSize / 2f, circleBounds.top - rimWidth / 2f - contourSize / 2f,
                circleBounds.right + rimWidth / 2f + contourSize / 2f, circleBounds.bottom + rimWidth / 2f + contourSize / 2f);
    }

    private void setupPaints() {
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        contourPaint.setColor(contourColor);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are rebuilt here as well as in onSizeChanged because setBarWidth changes the
        // inset without changing the size.
        setupBounds(getWidth(), getHeight());
        setupPaints();

        canvas.drawArc(circleBounds, 360, 360, false, circlePaint);
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        canvas.drawArc(circleOuterContour, 360, 360, false, contourPaint);
        canvas.drawArc(circleInnerContour, 360, 360, false, contourPaint);

        // Canvas angles start at three o'clock and run clockwise, so subtracting 90 starts a
        // progress of 0 at twelve o'clock; the sweep is capped at one full circle.
        float sweep = Math.min(barLength, 360);
        canvas.drawArc(circleBounds, progress - 90, sweep, false, barPaint);

        float textWidth = textPaint.measureText(text);
        // Ascent is negative and descent positive, so with ascent -15 and descent 5 the baseline
        // sits 5 pixels below the centre and the text appears vertically centred.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f - textWidth / 2f, textY, textPaint);

        if (isSpinning) {
            // The modulo keeps progress within 0 to 359: at 358 with speed 2 it wraps to 0.
            progress = (progress + spinSpeed) % 360;
            // A view is redrawn at most once per display frame anyway.
            postInvalidateDelayed(Math.max(delayMillis, FRAME_MILLIS));
        }
    }
}
