package app.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 工具栏：收藏夹面板的显示 / 隐藏动画
 */
public class ToolbarHelper {

    public static ToolbarHelper instance;

    public static ToolbarHelper getInstance() {
        if (instance == null) {
            synchronized (ToolbarHelper.class) {
                if (instance == null) {
                    instance = new ToolbarHelper();
                }
            }
        }
        return instance;
    }

    /**
     * show 为 true 时面板淡入，false 时淡出；动画结束后回调 listener.onBack()
     */
    public void animateView(View view, boolean show, final OnToolbarBackListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        animator.start();
    }

    public interface OnToolbarBackListener {
        void onBack();
    }
}
