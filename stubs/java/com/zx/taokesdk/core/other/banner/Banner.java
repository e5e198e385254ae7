// Stand-in for the banner widget view (com.zx.taokesdk.core.other.banner.Banner): a small carousel over a
// ViewPager; start() fills one page per image through the ImageLoader, shows the first and turns the pages
// every DELAY ms; a tap on a page tells the OnBannerListener its position.
package com.zx.taokesdk.core.other.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zx.taokesdk.core.other.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel over a ViewPager: start() rebuilds one centre-cropped ImageView per image through the
 * ImageLoader, shows page 0 and reposts turn every DELAY ms, which wraps modulo the page count and
 * stops with fewer than two pages; a tap reports its page index, and detaching cancels turn.
 */
public class Banner extends FrameLayout {
    public static final long DELAY = 3000;

    public interface OnBannerListener {
        void onBannerClick(int position);
    }

    public final ViewPager pager;
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private final Runnable turn = new Runnable() {
        @Override public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) images.addAll(list);
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) { imageLoader = loader; return this; }

    public Banner setBannerStyle(int style) { return this; }

    public Banner setBannerAnimation(Transformer t) { return this; }

    public Banner setOnBannerListener(OnBannerListener l) { listener = l; return this; }

    public Banner start() {
        removeCallbacks(turn);
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(v -> { if (listener != null) listener.onBannerClick(position); });
            if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(i), view);
            pages.add(view);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return pages.size(); }

            @Override public boolean isViewFromObject(View view, Object o) { return view == o; }

            @Override public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override public void destroyItem(ViewGroup container, int position, Object o) {
                container.removeView((View) o);
            }
        });
        pager.setCurrentItem(0, false);
        postDelayed(turn, DELAY);
        return this;
    }

    @Override protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
