/*
 * Draws a grey full circle and over it an accent-coloured wedge whose angle comes from the last
 * ratio passed to createPieChartView. That angle is the only state shared between the method and
 * onDraw. It is 0 until the method is first called, so only the grey circle shows.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.zenvevan.R;

/**
 * Small pie showing how much of an activity's time has elapsed, filled clockwise from 12 o'clock.
 */
public class PieChartView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mElapsedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mElapsedSweepAngle;

    public PieChartView(Context context) {
        super(context);
        init();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBackgroundPaint.setColor(getContext().getResources().getColor(R.color.gray_light));
        mElapsedPaint.setColor(getContext().getResources().getColor(R.color.app_accent_color));
    }

    /**
     * @param ratioOfTimeElapsed elapsed part of the activity's time, between 0 and 1
     */
    public void createPieChartView(double ratioOfTimeElapsed, long startTimeMillis, long endTimeMillis) {
        // Clamping keeps the sweep within 0 to 360: a ratio of 0.25 gives 90 degrees, 1.7 gives
        // 360 and a negative ratio gives 0.
        double ratio = Math.max(0, Math.min(1, ratioOfTimeElapsed));
        mElapsedSweepAngle = (float) (360 * ratio);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        // The pie is the largest circle that fits the padded area, centred in it; with 100x60
        // inside the padding the diameter is 60 and left is shifted by 20.
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        mBounds.set(left, top, left + diameter, top + diameter);
        canvas.drawOval(mBounds, mBackgroundPaint);
        // -90 degrees is 12 o'clock on the canvas, and positive sweeps run clockwise; useCenter
        // true joins the arc to the centre, so a wedge is filled rather than a slice of the rim.
        canvas.drawArc(mBounds, -90, mElapsedSweepAngle, true, mElapsedPaint);
    }
}
