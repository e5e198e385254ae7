/*
 * Draws a disc filled with bgColor inside a light grey ring, and an arc in bgColor that starts at
 * the top and covers progress percent of the ring. setCurrent clamps the target and jumps straight
 * to it unless an animation is running. startAnimProgress runs a 0-to-1 animator that moves
 * progress from its start value toward whatever current holds on each frame, reports each step to
 * the listener and redraws. Detaching from the window cancels a running animator.
 */
package com.prisano.garden.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 涂色界面的环形进度：中间为调色板颜色的圆，外圈显示该颜色的完成进度（0-100）
 */
public class CircleProgressView extends View {

    public interface OnAnimProgressListener {
        void valueUpdate(int value);
    }

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    public int bgColor = Color.GRAY;
    // 目标进度
    public int current;
    // 当前显示的进度（动画中逐步接近 current）
    public int progress;
    public ValueAnimator animator;
    public OnAnimProgressListener listener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgcolor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setCurrent(int current) {
        // The target is clamped, so 150 stores 100 and -5 stores 0, and the arc never passes a
        // full circle.
        this.current = Math.max(0, Math.min(100, current));
        // While the animator runs it owns progress, and the next frame would overwrite any value
        // set here, so only the target moves.
        if (animator == null || !animator.isRunning()) {
            progress = this.current;
        }
        invalidate();
    }

    /**
     * 从 from 开始动画到当前进度；目标在每一帧读取，所以动画开始后再 setCurrent 也生效
     */
    public void startAnimProgress(final int from, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        progress = from;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            // Linear step: from 20 toward 80 at fraction 0.5 gives 20 + 60 * 0.5 = 50; the int
            // cast truncates.
            progress = (int) (from + (current - from) * (float) animation.getAnimatedValue());
            if (listener != null) {
                listener.valueUpdate(progress);
            }
            invalidate();
        });
        animator.start();
    }

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        // The ring is centred half a stroke inside the smaller side: a 120 px view gives stroke 10
        // and r 55, and the inner disc radius is 55 - 15 = 40.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - stroke / 2f;
        // 内圆：调色板颜色
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawCircle(cx, cy, r - stroke * 1.5f, paint);
        // 外圈底色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawCircle(cx, cy, r, paint);
        // 外圈进度
        paint.setColor(bgColor);
        rect.set(cx - r, cy - r, cx + r, cy + r);
        // Start angle -90 is the top; a progress of 25 sweeps 90 degrees clockwise.
        canvas.drawArc(rect, -90, 360f * progress / 100f, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
