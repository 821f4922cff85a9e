/*
 * Draws a line near the view's bottom edge and a ball above it. startAnim runs an animator that
 * moves fall between 0 and 1 and redraws on each step, and onDraw turns fall into the ball's
 * height. The animation repeats without end until stopAnim is called.
 */
package com.velrenix.kuncigitar.navigation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/** Loading view: a ball in the ball colour bouncing on a line in the view colour. */
public class LVPlayBall extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewColor = Color.DKGRAY;
    private int ballColor = Color.RED;
    /** 0 with the ball at the top, 1 with it on the line. */
    private float fall;
    /**
     * Null while no animation runs. startAnim cancels any previous animator before making a new
     * one, so two animators never write fall at the same time.
     */
    private ValueAnimator animator;

    public LVPlayBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewColor(int color) {
        viewColor = color;
        invalidate();
    }

    public void setBallColor(int color) {
        ballColor = color;
        invalidate();
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Each drop lasts 400 ms and speeds up as it falls. The reverse pass then plays the same
        // curve backwards as the bounce, repeating forever.
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            fall = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example for a 160 by 80 view: radius is 10, the line lies at y 75 from x 10 to 150 with
        // a stroke of about 3.3, and the ball centre moves from y 10 at fall 0 to y 65 at fall 1,
        // where the bottom of the ball touches the line.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        float lineY = getHeight() - radius / 2;
        paint.setColor(viewColor);
        paint.setStrokeWidth(radius / 3);
        canvas.drawLine(radius, lineY, getWidth() - radius, lineY, paint);
        paint.setColor(ballColor);
        canvas.drawCircle(getWidth() / 2f, radius + (lineY - 2 * radius) * fall, radius, paint);
    }
}
