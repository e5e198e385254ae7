package com.prisano.garden.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prisano.garden.ui.entity.Tintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** ColourImageView's fill rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourImageViewTest {

    /** A view showing a bitmap {@code w} wide whose row i has colour rows[i], laid out 1:1, painting red. */
    static ColourImageView view(int w, int... rows) {
        // The bitmap is w wide and rows.length tall, and each row is one solid colour.
        Bitmap b = Bitmap.createBitmap(w, rows.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows.length; y++) for (int x = 0; x < w; x++) b.setPixel(x, y, rows[y]);
        ColourImageView v = new ColourImageView(Robolectric.buildActivity(Activity.class).setup().get());
        v.setNewBitmapDrawable(b);
        // The EXACTLY measure specs and the layout fix the view's bounds to w x rows.length, which
        // is what makes tap coordinates equal bitmap coordinates.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.length, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, rows.length);
        v.setFillColor(Color.RED);
        ColourImageView.todoDraw = false;
        return v;
    }

    /**
     * Expands count/colour pairs into one colour per row. For example, rows(2, RED, 1, BLUE) gives
     * {RED, RED, BLUE}: the first loop sums the counts to size the array, and the second writes
     * each colour count times.
     */
    static int[] rows(int... spans) { // pairs: count, colour
        int n = 0;
        for (int i = 0; i < spans.length; i += 2) n += spans[i];
        int[] r = new int[n];
        for (int i = 0, y = 0; i < spans.length; i += 2) for (int k = 0; k < spans[i]; k++) r[y++] = spans[i + 1];
        return r;
    }

    /** Taps at bitmap point (x, y) and waits for the fill thread the tap starts. */
    static void tap(ColourImageView v, int x, int y) throws InterruptedException {
        Thread.sleep(300); // outside the double-tap window
        // Threads alive before the tap are recorded, and any thread that appears afterwards is
        // taken as the fill and joined for up to 20 s. The main looper is then idled so posted
        // work, such as the progress callback, runs before the assertions.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the time t and position, so the view sees a tap with no movement.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        for (Thread th : Thread.getAllStackTraces().keySet()) if (!before.contains(th)) th.join(20000);
        idleMainLooper();
    }

    /**
     * Bands: rows 0–9 white, 10–19 grey, 20–29 near-white 0xFFFAFAFA. With the flag true, grey
     * fills and white does not; with it false, white and near-white fill and grey does not. Each
     * fill appends to typeList (1 for true, 2 for false), giving [1, 2, 2] in call order, while
     * non-fills add nothing.
     */
    @Test
    public void greyIsFilledOnlyInTheDefaultPassWhiteOnlyInTheOther() {
        ColourImageView v = view(30, rows(10, Color.WHITE, 10, Color.GRAY, 10, 0xFFFAFAFA));
        v.initColor(5, 15, false);
        v.initColor(5, 5, true);
        assertEquals(Color.GRAY, v.mBitmap.getPixel(5, 15));
        assertEquals(Color.WHITE, v.mBitmap.getPixel(5, 5));
        assertTrue(v.typeList.isEmpty());
        v.initColor(5, 15, true);
        v.initColor(5, 5, false);
        v.initColor(5, 25, false);
        assertEquals(Color.RED, v.mBitmap.getPixel(5, 15));
        assertEquals(Color.RED, v.mBitmap.getPixel(5, 5));
        assertEquals(Color.RED, v.mBitmap.getPixel(5, 25));
        assertEquals(Arrays.asList(1, 2, 2), v.typeList);
    }

    @Test
    public void tapFillsOnlyRegionsOfFiveRowsOrMore() throws Exception {
        // Bands: rows 0–3 grey, 4–29 white, 30–34 grey, 35–39 white. The tap at row 1 hits the
        // four-row grey band, which stays grey, leaves needSave false and reports no progress.
        ColourImageView v = view(60, rows(4, Color.GRAY, 26, Color.WHITE, 5, Color.GRAY, 5, Color.WHITE));
        int[] reported = {-1};
        IdentityHashMap<Integer, Integer> map = new IdentityHashMap<>();
        map.put(30, 32);
        v.setCurrenTintage(new Tintage(Color.RED, map));
        v.setUpProgressListener(p -> reported[0] = p);
        tap(v, 30, 1);
        assertEquals(Color.GRAY, v.mBitmap.getPixel(30, 1));
        assertFalse(v.needSave);
        assertEquals(-1, reported[0]);
        // The five-row band fills red across its full width, including (0, 34). The Tintage's only
        // point, (30, 32), is now red, so progress is 100.
        tap(v, 30, 32);
        assertEquals(Color.RED, v.mBitmap.getPixel(30, 32));
        assertEquals(Color.RED, v.mBitmap.getPixel(0, 34));
        assertTrue(v.needSave);
        assertEquals(100, reported[0]);
    }

    // Two regions of one colour stacked in the same columns (below 128) both get points, turn grey, and fill on a tap.
    @Test
    public void stackedRegionsOfOneColourBothGetPoints() throws Exception {
        int c = 0xFF4CAF50; // R.color.colorPrimary
        ColourImageView reference = view(60, rows(1, Color.BLACK, 12, c, 2, Color.BLACK, 12, c, 63, Color.BLACK));
        Tintage[] found = new Tintage[1];
        // found[0] is read on the next lines, so this test needs getPointPixel to deliver its
        // Tintage before returning.
        reference.getPointPixel(com.prisano.garden.R.color.colorPrimary, t -> found[0] = t);
        ColourImageView v = view(60, rows(1, Color.BLACK, 12, Color.WHITE, 2, Color.BLACK, 12, Color.WHITE, 63, Color.BLACK));
        v.setFillColor(Color.GRAY);
        // The points are applied with the false pass to an all-white copy. Greying both (5, 6) and
        // (5, 20) shows the map holds points reaching both bands.
        for (java.util.Map.Entry<Integer, Integer> e : found[0].getMap().entrySet()) v.initColor(e.getKey(), e.getValue(), false);
        assertEquals(Color.GRAY, v.mBitmap.getPixel(5, 6));
        assertEquals(Color.GRAY, v.mBitmap.getPixel(5, 20));
        v.setFillColor(Color.RED);
        v.setCurrenTintage(found[0]);
        v.setUpProgressListener(p -> { });
        // The tap at row 6 fills only the upper band; the lower band, rows 15–26, stays grey.
        tap(v, 30, 6);
        assertEquals(Color.RED, v.mBitmap.getPixel(5, 6));
        assertEquals(Color.GRAY, v.mBitmap.getPixel(5, 20));
    }

    // A tap while a fill is running joins that fill and is recorded for the replay.
    @Test
    public void tapDuringFillIsRecorded() throws Exception {
        ColourImageView v = view(60, rows(10, Color.GRAY));
        // Set after view() to make the view act as if a fill were already running, so the tap is
        // queued rather than filled. Its position and the current fill colour are appended to
        // xList, yList and pixelColorList.
        ColourImageView.todoDraw = true;
        tap(v, 30, 5);
        assertEquals(Arrays.asList(30), v.xList);
        assertEquals(Arrays.asList(5), v.yList);
        assertEquals(Arrays.asList(Color.RED), v.pixelColorList);
    }

    @Test
    public void progressAbove93Shows100() {
        // A single row of 100 white pixels, with one map point per pixel.
        ColourImageView v = view(100, Color.WHITE);
        IdentityHashMap<Integer, Integer> map = new IdentityHashMap<>();
        for (int x = 0; x < 100; x++) map.put(x, 0);
        for (int x = 0; x < 94; x++) v.mBitmap.setPixel(x, 0, Color.RED);
        // 94 of 100 points are red, which is reported as 100; after one is turned back to white,
        // 93 of 100 gives 93 unchanged.
        assertEquals(100, v.getProgress(map, Color.RED));
        v.mBitmap.setPixel(93, 0, Color.WHITE);
        assertEquals(93, v.getProgress(map, Color.RED));
        // No point matches blue, giving 0. An empty map gives 100, so a region with no points
        // counts as done.
        assertEquals(0, v.getProgress(map, Color.BLUE));
        assertEquals(100, v.getProgress(new IdentityHashMap<>(), Color.RED));
    }
}
