/*
 * Draws a ring-shaped progress indicator: a full background circle, then a clockwise arc from the
 * top whose length is progress divided by maxProgress of a full turn. Both values start at 100, so
 * a new view shows a complete arc until setProgress lowers it. Each setter calls invalidate to
 * schedule a redraw.
 */
package com.telteto.cycle_around.commons.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telteto.cyclearound.R;

public class CircularProgressView extends View {

    private float progress = 100;
    private float maxProgress = 100;
    private final float strokeWidth;

    private Paint backgroundPaint;
    private Paint progressPaint;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 4 dp converted to pixels for the current screen density.
        strokeWidth = TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP,4, context.getResources().getDisplayMetrics());

        backgroundPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.RED);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    private void drawArc (Canvas canvas, int sweep, Paint progressPaint) {

        // Inset by the whole stroke width; a stroke extends half its width on each side of its
        // path, so the ring stays inside the view.
        RectF bounds = new RectF (strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        // -90 degrees is the top of the oval, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, sweep, false, progressPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        canvas.save();

        //background
        drawArc (canvas, 360, backgroundPaint);

        // Skips the arc when progress is 0 and avoids dividing by a zero maxProgress.
        if (maxProgress != 0 && progress != 0) {

            // E.g. progress 25 of 100: (360 / 100) * 25 = 90, a quarter ring; the result is
            // truncated to an int.
            int sweep = maxProgress == progress ? 360 :  (int) ((360f / maxProgress) * progress);
            drawArc (canvas, sweep, progressPaint);
        }

        canvas.restore();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {

        // Takes a colour resource id, not a colour value, because it is resolved through
        // ContextCompat.getColor.
        progressPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }
}
