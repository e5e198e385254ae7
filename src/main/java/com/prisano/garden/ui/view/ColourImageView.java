/*
 * Implements a zoomable tap-to-fill colouring view: a mutable ARGB copy of the artwork and a
 * row-major pixel array are kept in step, and a lifted single tap is mapped from view to bitmap
 * coordinates and flood-filled on a worker thread. Double taps and two-finger pinches rewrite the
 * image matrix, drags while zoomed are clamped to the view edges, and the resulting scale and
 * translation fields feed back into the tap mapping. Each fill is recorded in four parallel lists.
 * Progress is the share of sampled target pixels, gathered by threads that each scan one
 * horizontal band, that now hold the tint colour. setNewBitmapDrawable must run before any fill,
 * and setCurrenTintage and setUpProgressListener before a tap fill succeeds.
 */
package com.prisano.garden.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.prisano.garden.R;
import com.prisano.garden.ui.activity.ColorInActivity;
import com.prisano.garden.ui.entity.Tintage;

import core.common.base.util.log.ToastLog;
import app.data.ColorImage;
import app.data.ImageDbManager;
import app.dialog.ImageOptionsDialog;
import app.model.ValueHolder;
import core.paint.app.util.ImageSaveHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

public class ColourImageView extends android.support.v7.widget.AppCompatImageView {


    /**
     * Bitmap handed to the options dialog and to SaveImage; after a fill it refers to the same
     * object as mBitmap.
     */
    public Bitmap mSaveBitmap;

    /**
     * Parallel record of fills: entry k of pixelColorList, xList, yList and typeList together
     * describe one tap, so every add or remove must touch all four at the same index.
     */
    public List<Integer> pixelColorList = new ArrayList<>();
    public List<Integer> xList = new ArrayList<>();
    public List<Integer> yList = new ArrayList<>();

    /**
     * 1 for a fill that targets exact Color.GRAY pixels, 2 for one that targets white or
     * near-white pixels.
     */
    public List<Integer> typeList = new ArrayList<>();


    /**
     * Mutable ARGB_8888 working copy that fills are written into and that the view displays.
     */
    public Bitmap mBitmap;
    /**
     * Row-major copy of mBitmap's pixels, index y * bpWidth + x; the flood fill edits this array
     * and then writes it back with setPixels.
     */
    public int[] mPixels;
    public Bitmap mNewBitmap;


    /**
     * Only when the styled border_color differs from white is hasBorderColor set, and then the
     * fill spreads over every pixel except this colour.
     */
    public int mBorderColor = Color.WHITE;

    public boolean hasBorderColor;
    public ColorImage currentImg;
    /**
     * Colour written by the next fill; replaced through setFillColor.
     */
    public int updateColor = Color.argb(255, 125, 125, 125);


    /**
     * Set after a tap fill succeeds.
     */
    public boolean needSave;

    /**
     * True from ACTION_DOWN until a second pointer or two-finger move shows the gesture is not a
     * tap.
     */
    public boolean isOnlyClicked;

    /**
     * Largest per-move displacement summed while the gesture is still a tap; at maxOnlyClickOffset
     * or more the lift does not fill.
     */
    public float onlyClickOffset = 0;
    /**
     * Upper bound on zoom, as a multiple of the fitted scale, beyond which spreading two fingers
     * is ignored.
     */
    public float maxScrole = 4;

    /**
     * Finger distance at ACTION_POINTER_DOWN, the reference for pinch ratios.
     */
    public float doublePointDistance;
    public PointF doublePointCenter = new PointF();
    /**
     * Scale at the start of the current pinch; the pinch multiplies it by the ratio of finger
     * distances.
     */
    public float doubleFingerScrole;
    /**
     * Pointer count seen by the last move, used to re-anchor the drag when fingers are added or
     * lifted.
     */
    public int lastFingerNum;
    public Tintage currentTintage;
    /**
     * Per-channel RGB tolerances used by comparDefaultColor and compColor.
     */
    public static final int colorOffsetHalf = 3;
    public static final int colorDefaultOffset = 6;
    public static final int colorOffset = 6;

    /**
     * Values for zoomInMode: fitted, zoomed and panning, and pinch in progress.
     */
    public class ZoomMode {

        public static final int Ordinary = 0;
        public static final int ZoomIn = 1;
        public static final int TowFingerZoom = 2;
    }

    /**
     * Drawable size from getMinimumWidth/Height, taken in onMeasure.
     */
    public PointF imageSize;

    /**
     * Measured view size.
     */
    public PointF viewSize;

    /**
     * Size of the image on screen, imageSize times the current scale, kept by scaleImage.
     */
    public PointF scaleSize = new PointF();
    /**
     * Fit-to-view scale from showCenter, the base for double-tap zoom and the maxScrole limit.
     */
    public PointF originScale = new PointF();

    /**
     * Screen position of the image's top-left corner, refreshed from the image matrix by
     * getBitmapOffset.
     */
    public PointF bitmapOriginPoint = new PointF();
    /**
     * Gap between the view edge and the fitted image along the centred axis.
     */
    public float realOffset;
    /**
     * The fit scale; getRealXY divides the matrix scale by it to get the zoom factor.
     */
    public float realScaleOffset;
    /**
     * Bitmap pixels per view pixel at the fitted scale, along the axis the image fills.
     */
    public float realScale;
    /**
     * True when the image fills the view's height and is centred horizontally.
     */
    public boolean realIsX;

    /**
     * Last touch point or centroid; pans move the image by the change from this point.
     */
    public PointF clickPoint = new PointF();
    /**
     * Milliseconds within which a second ACTION_DOWN counts as a double tap.
     */
    public long doubleClickTimeSpan = 250;
    public long lastClickTime;
    public Matrix matrix;
    /**
     * Multiple of the fit scale applied by a double tap.
     */
    public int doubleClickZoom = 2;
    public int zoomInMode;
    /**
     * Touch point as a fraction of the on-screen image, so the same image point can be put back
     * under the finger after a rescale.
     */
    public PointF tempPoint = new PointF();

    /**
     * A flood fill must reach more than this many distinct rows to count; getColorList also uses
     * it as the row distance for its above/below probes.
     */
    public int minColorPiece = 4;
    /**
     * Misses after which getColorList closes a run of matching pixels in a column.
     */
    public int minColorPieceInterval = 2;

    /**
     * Static, so it is shared by every instance in the process: true while a tap worker runs,
     * during which further taps are queued on mStacks.
     */
    public static boolean todoDraw = false;

    public Stack<Point> mStacks = new Stack<Point>();

    public OnProgressListener upProgressListener;
    /**
     * Threads of the latest getPointPixel call.
     */
    public Vector<Thread> threadVector;

    /**
     * Arguments of the last scaleImage and translationImage calls.
     */
    public PointF mLastScaleXY;
    public PointF mLastTranslationXY;

    /**
     * Largest distance, in pixels from the dp_10 dimension, of the retry probes around a tap that
     * hit nothing fillable.
     */
    public float clickOffset;
    public int clickOffsetInterval = 2;

    /**
     * Every constructor ends in init, which sets the MATRIX scale type and reads the dimensions
     * and border colour.
     */
    public ColourImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ColourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColourImageView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Replaced in init by the dp_30 dimension in pixels.
     */
    public float maxOnlyClickOffset = 20;

    /**
     * With isInit set, the bitmap is written and the record kept even when the patch is too small
     * to pass fillColor's row test; the colour and border checks still apply and can refuse the
     * fill.
     */
    public void initColor(int x, int y, boolean isDefault) {
        fillColorToSameArea(x, y, isDefault, true);
    }

    /**
     * Validates the pixel at (x, y), records the tap, flood-fills mPixels from it and on success
     * writes the array into mBitmap and posts the new drawable to the UI thread. Runs on the tap
     * worker, so the view's context must be an Activity for the cast below.
     */
    private boolean fillColorToSameArea(final int x, final int y, boolean isDefault,
            boolean isInit) {

        if (x >= mBitmap.getWidth()) return false;
        if (y >= mBitmap.getHeight()) return false;
        int pixelColor = mBitmap != null && !mBitmap.isRecycled() ? mBitmap.getPixel(x, y) : 0;
        // comparDefaultColor looks only at RGB, and TRANSPARENT's RGB is 0,0,0, so any pixel whose
        // three channels are all within colorDefaultOffset of black is refused too, whatever its
        // alpha.
        if (pixelColor == 0 || comparDefaultColor(pixelColor, Color.TRANSPARENT)) {
            return false;
        }
        if (hasBorderColor && (mBorderColor == pixelColor || comparDefaultColor(pixelColor,
                mBorderColor))) {
            return false;
        } else {

            int color = updateColor;
            // The gray pass accepts only pixels exactly equal to Color.GRAY; the other pass
            // accepts exact white or any pixel within the tolerance of white.
            if (isDefault) {
                if (pixelColor != Color.GRAY) {
                    return false;
                }
            } else {
                if (pixelColor != Color.WHITE && !comparDefaultColor(pixelColor, Color.WHITE)) {
                    return false;
                }
            }
            // The tap is recorded in the four parallel lists before the fill; a failed tap fill
            // takes its record back. The type is 1 for the gray pass and 2 for the white pass.
            int index = pixelColorList.size();
            pixelColorList.add(color);
            xList.add(x);
            yList.add(y);
            if (isDefault) {
                typeList.add(1);
            } else {
                typeList.add(2);
            }
            // oldColor is the tapped pixel's own colour, so the fill spreads through pixels
            // identical to it, or through all non-border pixels when a border colour is set.
            boolean result = fillColor(mPixels, bpWidth, bpHeight, pixelColor, color, x, y);
            // isInit lets initColor keep a fill that reached few rows.
            if (isInit || result) {
                mBitmap.setPixels(mPixels, 0, bpWidth, 0, 0, bpWidth, bpHeight);
                final Activity activity = (Activity) getContext();

                // The drawable is replaced on the UI thread because this method runs on the tap
                // worker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            setImageDrawable(new BitmapDrawable(mBitmap));
                        }
                    }
                });
                // The same bitmap object as mBitmap, so later fills show up in what is saved.
                mSaveBitmap = mBitmap;
                return true;
            } else {
                // A patch too small to count is undone in mPixels and in the record.
                mBitmap.getPixels(mPixels, 0, bpWidth, 0, 0, bpWidth, bpHeight);
                pixelColorList.remove(index);
                xList.remove(index);
                yList.remove(index);
                typeList.remove(index);
                return false;
            }
        }
    }

    /**
     * Receives a 0..100 percentage after each successful tap fill.
     */
    public interface OnProgressListener {
        void onUpProgress(int progress);
    }

    public void setUpProgressListener(OnProgressListener upProgressListener) {
        this.upProgressListener = upProgressListener;
    }

    /**
     * Takes effect from the next fill; earlier records keep the colour stored in pixelColorList.
     */
    public void setFillColor(int color) {
        updateColor = color;
    }

    /**
     * Each entry is a point, key as x and value as y. Counts points whose pixel now equals
     * nowcolor and returns the truncated percentage, rounded up to 100 above 93. Example: 2 of 3
     * gives 66; 94 of 100 gives 100. An empty map gives 100; a non-empty map with no matches gives
     * 0.
     */
    public int getProgress(IdentityHashMap<Integer, Integer> identityHashMap, int nowcolor) {
        Set<Map.Entry<Integer, Integer>> entrySet = identityHashMap.entrySet();
        int matchCount = 0;
        for (Map.Entry<Integer, Integer> entry : entrySet) {
            // A failing getPixel leaves color at 0, which counts as a match only when nowcolor is
            // 0.
            if (entry.getKey() != null && entry.getValue() != null) {
                int color = 0;
                try {
                    color = (mBitmap != null && !mBitmap.isRecycled()) ? mBitmap.getPixel(
                            entry.getKey(), entry.getValue()) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (color == nowcolor) {
                    matchCount++;
                }
            }
        }
        if (matchCount == 0) {
            if (entrySet.size() == 0) {
                return 100;
            }
        } else {
            int progress = (int) (((float) matchCount / (float) entrySet.size()) * 100);
            if (progress > 93) progress = 100;
            return progress;
        }
        return 0;
    }

    /**
     * With a border colour, everything but that exact colour is fillable, including pixels already
     * repainted; otherwise only pixels exactly equal to oldColor are.
     */
    private boolean needFillPixel(int[] pixels, int oldColor, int curPos) {
        if (hasBorderColor) {
            return pixels[curPos] != mBorderColor;
        }
        return pixels[curPos] == oldColor;
    }

    // Scanline flood fill from (x, y); succeeds only if more than minColorPiece rows were reached.
    private boolean fillColor(int[] pixels, int width, int height, int oldColor, int newColor,
            int x, int y) {

        // Taps that arrive while a fill is running are pushed onto this same stack, so this loop
        // also fills from them with the current old and new colours. Anything pushed after the
        // loop ends is dropped by the clear below. todoDraw is cleared by the tap's worker once
        // its retries are over.
        mStacks.push(new Point(x, y));
        // Distinct row indices reached; its size decides whether the fill counts.
        Set allRow = new HashSet();
        allRow.add(y);
        while (!mStacks.isEmpty()) {
            Point point = mStacks.pop();
            // fillLineLeft counts fillable pixels from x leftward, x included, so left is the
            // leftmost filled column. Example: pixels 3..7 fillable and x = 5 gives a count of 3
            // and left = 3.
            int left = point.x - fillLineLeft(pixels, oldColor, width, height, newColor, point.x,
                    point.y) + 1;
            // fillLineRight starts at x + 1; in the same example it counts 6 and 7, so right = 7.
            // If x itself is not fillable, left ends up at x + 1 and the rows around add no seeds.
            int right =
                    point.x + fillLineRight(pixels, oldColor, width, height, newColor, point.x + 1,
                            point.y);

            if (point.y - 1 >= 0) {
                if (findSeedInNewLine(mStacks, pixels, oldColor, width, height, point.y - 1, left,
                        right)) {
                    allRow.add(point.y - 1);
                }
            }

            if (point.y + 1 < height) {
                if (findSeedInNewLine(mStacks, pixels, oldColor, width, height, point.y + 1, left,
                        right)) allRow.add(point.y + 1);
            }
        }
        mStacks.clear();
        // At minColorPiece = 4 the fill must reach at least 5 rows; a smaller patch returns false,
        // and the caller reloads mPixels from mBitmap unless it passed isInit.
        if (allRow.size() <= minColorPiece) {
            allRow.clear();
            return false;
        }
        allRow.clear();
        return true;
    }

    /**
     * Bitmap dimensions; the pixel index y * bpWidth + x in every fill routine depends on them.
     */
    public int bpWidth;
    public int bpHeight;


    /**
     * Recolours the run from x leftward until the first pixel that needFillPixel refuses or column
     * 0, returning how many pixels changed.
     */
    private int fillLineLeft(int[] pixels, int oldColor, int width, int height, int newColor,
            int x, int y) {
        int count = 0;
        for (int i = x; i >= 0; i--) {
            int curPos = y * width + i;
            if (needFillPixel(pixels, oldColor, curPos)) {
                pixels[curPos] = newColor;
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    /**
     * Same as fillLineLeft but moving right from x to the last column.
     */
    private int fillLineRight(int[] pixels, int oldColor, int width, int height, int newColor,
            int x, int y) {
        int count = 0;
        for (int i = x; i < width; i++) {
            int curPos = y * width + i;
            if (needFillPixel(pixels, oldColor, curPos)) {
                pixels[curPos] = newColor;
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    // Pushes one seed per run of oldColor pixels between left and right on row y.
    private boolean findSeedInNewLine(Stack<Point> stack, int[] pixels, int oldColor, int width,
            int height, int y, int left, int right) {
        // True once any pixel in the range matches, which is what marks the row as reached.
        boolean isInterrupt = false;
        boolean needfill = false;
        int startPos = y * width + left;
        int endPos = y * width + right;
        // Scanning right to left, each run's first hit is its rightmost pixel, so that is where
        // the seed goes. Example: oldColor at columns 2..3 and 6..8 on a span 0..9 pushes seeds at
        // 8 and 3.
        for (int i = endPos; i >= startPos; i--)
        {
            if (pixels[i] == oldColor)
            {
                if (!needfill) {
                    // i % width turns the flat index back into a column.
                    stack.push(new Point(i % width, y));
                    needfill = true;
                }
                isInterrupt = true;
            } else {
                needfill = false;
            }
        }
        return isInterrupt;
    }


    /**
     * A recycled or missing bitmap reads as colour 0.
     */
    public boolean isPixelColor(int x, int y, int pixelColor) {
        final int currentColor = mBitmap != null && !mBitmap.isRecycled() ? mBitmap.getPixel(x, y)
                : 0;
        if (currentColor == pixelColor) {
            return true;
        }
        return false;
    }

    // Collects the pixels of the given color in horizontal band number band of the bitmap.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public IdentityHashMap<Integer, Integer> getColorList(int band, Integer pixelColor) {
        // Keys are compared by reference, so each point gets its own Integer key.
        final IdentityHashMap<Integer, Integer> colorMap = new IdentityHashMap<>();
        // Holds the current column's run until it is either kept or dropped.
        final IdentityHashMap<Integer, Integer> tempcColorMap = new IdentityHashMap<>();
        // Each column is scanned independently down the rows of this band.
        for (int i = 0; i < bpWidth; i++) {
            int compIntervalNum = 0;
            // actualColor: a run of matching pixels is open. needActual: that run has passed the
            // vertical probe and will be kept.
            boolean actualColor = false;
            boolean needActual = false;
            // Rows [bpHeight*(band-1)/threadCount, bpHeight*band/threadCount) in integer
            // maths. For a height of 900 and 3 threads, band 2 covers rows 300..599.
            for (int j = bpHeight * (band - 1) / threadCount;
                    j < (bpHeight * band / threadCount); j++) {

                // With no usable bitmap every row is skipped, so an empty map is returned.
                if (mBitmap == null || mBitmap.isRecycled()) {
                    continue;
                }
                if (j < 0 || j >= mBitmap.getHeight()) {
                    break;
                }
                final int pixel =
                        mBitmap != null && !mBitmap.isRecycled() ? mBitmap.getPixel(i, j) : 0;
                if (pixel == pixelColor) {
                    if (!actualColor) {
                        compIntervalNum = 0;
                    }
                    tempcColorMap.put(new Integer(i), j);
                    // The probe checks the pixel minColorPiece rows above, and if that one
                    // differs, the pixel minColorPiece rows below; a run is kept only if some
                    // pixel of it sees the same colour on one side. Isolated specks shorter than
                    // that are dropped.
                    if (!needActual && ((j - minColorPiece) > 0)) {
                        int abovePixel = mBitmap != null && !mBitmap.isRecycled()
                                ? mBitmap.getPixel(i, j - minColorPiece) : 0;
                        if (abovePixel != pixelColor) {
                            if (j + minColorPiece < bpHeight) {
                                int belowPixel = mBitmap != null && !mBitmap.isRecycled()
                                        ? mBitmap.getPixel(i, j + minColorPiece) : 0;
                                if (belowPixel == pixelColor) {
                                    needActual = true;
                                }
                            }
                        } else {
                            needActual = true;
                        }
                    }
                    actualColor = true;
                }
                else {
                    // The miss counter is reset only when a new run starts, so a run closes at its
                    // second miss since it began, whether or not the misses are adjacent.
                    compIntervalNum++;
                    // On closing, a run that passed the probe is copied into the result and the
                    // buffer is cleared either way.
                    if (compIntervalNum == minColorPieceInterval) {
                        if (actualColor && needActual) {
                            colorMap.putAll(tempcColorMap);
                        }
                        tempcColorMap.clear();
                        actualColor = false;
                        needActual = false;
                    }
                }
            }
            // A run that reaches the end of the band ends with it.
            if (actualColor && needActual) {
                colorMap.putAll(tempcColorMap);
            }
            tempcColorMap.clear();
        }
        return colorMap;
    }


    /**
     * Number of bands, and of worker threads, used by getPointPixel and getColorList.
     */
    public int threadCount = 3;

    /**
     * Resolves the colour resource id pixelColor, splits the bitmap into threadCount horizontal
     * bands scanned in parallel by getColorList, merges their points into one Tintage and hands it
     * to action. Observable.create without a scheduler runs this on the calling thread, which
     * waits for all band threads.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void getPointPixel(final Integer pixelColor, Consumer<Tintage> action) {
        threadVector = new Vector<>();
        Observable.create((ObservableOnSubscribe<Tintage>) observableEmitter -> {
            final Activity activity = (Activity) getContext();
            if (action != null && !activity.isFinishing()) {
                if (mBitmap != null && !mBitmap.isRecycled()) {

                    // The Tintage starts with an empty identity map so the merged points keep
                    // their distinct Integer keys.
                    final Tintage tintage = new Tintage(
                            ContextCompat.getColor(getContext(), pixelColor),
                            new IdentityHashMap<>());

                    for (int i = 1; i <= threadCount; i++) {
                        final int band = i;
                        // band is copied into a final local so each lambda scans its own band.
                        Thread thread = new Thread(() -> {
                            IdentityHashMap<Integer, Integer> part = getColorList(band, tintage.getColor());
                            // The threads merge into one map, so each putAll is done under the
                            // Tintage's lock.
                            synchronized (tintage) {
                                tintage.getMap().putAll(part);
                            }
                        });
                        threadVector.add(thread);
                        thread.start();
                    }

                    // Joining all threads before emitting ensures every band has been merged.
                    for (Thread thread : threadVector) {
                        thread.join();
                    }


                    // Nothing is emitted if the activity started finishing during the scan.
                    if (action != null && (!activity.isFinishing())) {
                        observableEmitter.onNext(tintage);
                    }
                }
            }
        }).subscribe(action);
    }

    private void init(Context context, AttributeSet attrs) {
        // MATRIX scale type makes setImageMatrix control placement, which all zoom and pan code
        // relies on.
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();

        if (context != null) {
            clickOffset = context.getResources().getDimension(R.dimen.dp_10);
            maxOnlyClickOffset = context.getResources().getDimension(R.dimen.dp_30);
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs,
                        R.styleable.ColourImageView);
                mBorderColor = typedArray.getColor(R.styleable.ColourImageView_border_color,
                        Color.WHITE);
                // White doubles as the "no border" value, so a border colour of white cannot be
                // used.
                hasBorderColor = mBorderColor != Color.WHITE;
                typedArray.recycle();
            }
        }
    }

    /**
     * Each measure pass recomputes sizes and, if a drawable is set, re-fits and re-centres the
     * image, dropping any zoom.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewSize = new PointF(measureWidth, measureHeight);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // imageSize comes from the drawable, while realScale in showCenter uses the bitmap's
            // own dimensions.
            imageSize = new PointF(drawable.getMinimumWidth(), drawable.getMinimumHeight());
            showCenter();
        }
    }

    /**
     * Scales the image to fit the view, centres it on the axis with spare room, and resets the
     * fields the tap mapping and zoom code read. Example: view 1080x1920 and image 1080x1080 give
     * sx = 1, sy ≈ 1.78, s = 1 and a vertical offset of 960 - 540 = 420.
     */
    private void showCenter() {

        float sx = viewSize.x / imageSize.x;
        float sy = viewSize.y / imageSize.y;
        // The smaller ratio makes the whole image fit.
        float s = sx < sy ? sx : sy;
        scaleImage(new PointF(s, s));
        float tx;
        float ty;
        // Width is the limiting axis, so the image fills the width and is centred vertically.
        if (sx < sy) {
            realIsX = false;
            // Bitmap pixels per view pixel when the width fills the view, e.g. 2160 / 1080 = 2.
            realScale = (float) mBitmap.getWidth() / getMeasuredWidth();
            realScaleOffset = sx;
            realOffset = viewSize.y / 2f - scaleSize.y / 2f;

            // scaleImage reset the translation, so this places the image from zero.
            ty = viewSize.y / 2f - scaleSize.y / 2f;
            translationImage(new PointF(0, ty));


            bitmapOriginPoint.x = 0;
            bitmapOriginPoint.y = viewSize.y / 2f - scaleSize.y / 2f;
        } else {
            realIsX = true;
            realScale = (float) mBitmap.getHeight() / getMeasuredHeight();
            realScaleOffset = sy;
            realOffset = viewSize.x / 2f - scaleSize.x / 2f;
            tx = viewSize.x / 2f - scaleSize.x / 2f;
            ty = 0;
            translationImage(new PointF(tx, ty));

            bitmapOriginPoint.x = viewSize.x / 2f - scaleSize.x / 2f;
            bitmapOriginPoint.y = 0;
        }
        originScale.set(s, s);
        // Starts the next pinch from the fitted scale.
        doubleFingerScrole = s;
        ToastLog.log("showCenter() sx:" + sx + " sy:" + sy + " tx:" + bitmapOriginPoint.x
                + " ty:" + bitmapOriginPoint.y);
        ToastLog.log("showCenter() originScale:" + originScale.toString());
        ToastLog.log("showCenter() bitmapOriginPoint:" + bitmapOriginPoint.toString());
        ToastLog.log("showCenter() realIsX:" + realIsX + " realScale:" + realScale
                + " realScaleOffset:" + realScaleOffset + " realOffset:" + realOffset);
    }

    /**
     * Maps a view point to bitmap pixels: subtract the matrix translation, multiply by realScale
     * and divide by the zoom relative to the fit. Example from the showCenter case: translation
     * (0, 420), zoom 1, realScale 2, touch (540, 960) gives bitmap point (1080, 1080).
     */
    public PointF getRealXY(PointF touchPoint) {
        ToastLog.log("getRealXY() isXOffset:" + realIsX + " realScale:" + realScale
                + " realScaleOffset:" + realScaleOffset + " realOffset:" + realOffset);
        PointF realPoint = new PointF();
        float[] values = new float[9];
        matrix.getValues(values);
        // Current matrix scale over the fit scale, e.g. 2 after a double tap.
        float s = values[Matrix.MSCALE_X] / realScaleOffset;
        if (realIsX) {
            realPoint.x = (touchPoint.x - values[Matrix.MTRANS_X]) * realScale / s;
            realPoint.y = (touchPoint.y - values[Matrix.MTRANS_Y]) * realScale / s;
        } else {
            realPoint.x = (touchPoint.x - values[Matrix.MTRANS_X]) * realScale / s;
            realPoint.y = (touchPoint.y - values[Matrix.MTRANS_Y]) * realScale / s;
        }
        return realPoint;
    }

    /**
     * Shows the options dialog for the saved bitmap when one exists; each callback either posts a
     * ValueHolder code on the EventBus, finishes the activity, or both.
     */
    @SuppressLint("WrongThread")
    public void intentBitmap(final Activity activity) {
        if (mSaveBitmap != null) {
            new ImageOptionsDialog(getContext(), mSaveBitmap,
                    new ImageOptionsDialog.ImageOptionsListener() {
                        @Override
                        public void onChongtuClick() {
                            // Code 2 is posted before the image's stored state is cleared and
                            // written back, after which ColorInActivity is reopened for the same
                            // image id.
                            EventBus.getDefault().post(new ValueHolder(2));
                            currentImg.setPath(null);
                            currentImg.setCached(false);
                            currentImg.setColorIds(null);
                            currentImg.setMixIds(null);
                            currentImg.setPressIds(null);
                            currentImg.setStepIds(null);
                            currentImg.setProgress(0);
                            // The cleared fields are persisted before the activity is restarted,
                            // so the new screen reads the reset state.
                            ImageDbManager.getInstance(activity).update(currentImg);
                            Intent intent = new Intent(activity, ColorInActivity.class);
                            intent.putExtra("position", currentImg.getImageId());
                            activity.startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void onDeleteClick() {
                            activity.finish();
                        }

                        @Override
                        public void onSaveClick() {
                            EventBus.getDefault().post(new ValueHolder(1));
                        }

                        @Override
                        public void onShouyeClick() {
                            activity.finish();
                        }

                        @Override
                        public void onzaituiyizhangClick() {
                            EventBus.getDefault().post(new ValueHolder(3));
                        }
                    }).show();
        }
    }


    /**
     * Handles taps, double-tap zoom, pinch zoom and panning, and always returns true so the view
     * keeps receiving the gesture.
     */
    @Override
    @SuppressLint("WrongThread")
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                isOnlyClicked = true;
                onlyClickOffset = 0;
                clickPoint.set(event.getX(), event.getY());
                if (event.getPointerCount() != 1) {
                    break;
                }
                // A down within doubleClickTimeSpan of the last recorded click toggles between
                // fitted and zoomed; lastClickTime is updated only when the down is not a double
                // tap.
                if (System.currentTimeMillis() - lastClickTime <= doubleClickTimeSpan) {
                    if (zoomInMode == ZoomMode.Ordinary) {

                        // Records where the finger sits as a fraction of the image, e.g. tap (540,
                        // 960) on an image at (0, 420) sized 1080x1080 gives (0.5, 0.5).
                        tempPoint.set((clickPoint.x - bitmapOriginPoint.x) / scaleSize.x,
                                (clickPoint.y - bitmapOriginPoint.y) / scaleSize.y);

                        // setScale inside scaleImage clears the translation, so getBitmapOffset
                        // then reads an origin of (0, 0).
                        scaleImage(new PointF(originScale.x * doubleClickZoom,
                                originScale.y * doubleClickZoom));
                        getBitmapOffset();
                        // Moves the same image fraction back under the finger. In the example the
                        // image is now 2160x2160 and the shift is (540 - 1080, 960 - 1080) =
                        // (-540, -120).
                        translationImage(
                                new PointF(clickPoint.x - (bitmapOriginPoint.x
                                        + tempPoint.x * scaleSize.x),
                                        clickPoint.y - (bitmapOriginPoint.y
                                                + tempPoint.y * scaleSize.y)));
                        zoomInMode = ZoomMode.ZoomIn;
                        doubleFingerScrole = originScale.x * doubleClickZoom;
                    }
                    else {
                        // A double tap while zoomed returns to the fitted view.
                        showCenter();
                        zoomInMode = ZoomMode.Ordinary;
                    }
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                isOnlyClicked = false;
                // A second finger cancels the tap and fixes the reference distance for the pinch.
                doublePointDistance = getDoubleFingerDistance(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Panning is allowed only when zoomed; only then is drag distance added to
                // onlyClickOffset.
                if (zoomInMode != ZoomMode.Ordinary) {
                    float totalX = 0;
                    float totalY = 0;
                    final int pointCount = event.getPointerCount();
                    // The centroid of all pointers drives the pan, so one or two fingers can drag.
                    for (int i = 0; i < pointCount; i++) {
                        totalX += event.getX(i);
                        totalY += event.getY(i);
                    }
                    float endX = totalX / pointCount;
                    float endY = totalY / pointCount;

                    // When the finger count changes the centroid jumps, so the anchor is reset to
                    // avoid moving the image by that jump.
                    if (lastFingerNum != event.getPointerCount()) {
                        clickPoint.x = endX;
                        clickPoint.y = endY;
                        lastFingerNum = event.getPointerCount();
                    }
                    // The drag is clamped so the image edges do not come inside the view.
                    float[] distance = moveBorderDistance(endX - clickPoint.x, endY - clickPoint.y);
                    if (isOnlyClicked) {
                        onlyClickOffset += Math.max(Math.abs(distance[0]), Math.abs(distance[1]));
                    }
                    translationImage(new PointF(distance[0], distance[1]));
                    clickPoint.set(endX, endY);
                }

                if (event.getPointerCount() == 2) {
                    isOnlyClicked = false;
                    // At maxScrole times the fit scale, spreading the fingers is ignored while
                    // pinching in still works.
                    if ((scaleSize.x / imageSize.x >= originScale.x * maxScrole) || (scaleSize.y
                            / imageSize.y >= originScale.y * maxScrole)) {
                        if (getDoubleFingerDistance(event) - doublePointDistance > 0) {
                            break;
                        }
                    }
                    // A pinch starts only after the distance changes by more than 50 pixels, which
                    // keeps small jitters from zooming.
                    if (Math.abs(getDoubleFingerDistance(event) - doublePointDistance) > 50) {
                        if (zoomInMode != ZoomMode.TowFingerZoom) {
                            // The pinch anchors on the fingers' midpoint and records its image
                            // fraction, as a double tap does.
                            doublePointCenter.set((event.getX(0) + event.getX(1)) / 2,
                                    (event.getY(0) + event.getY(1)) / 2);
                            clickPoint.set(doublePointCenter);
                            getBitmapOffset();
                            tempPoint.set((clickPoint.x - bitmapOriginPoint.x) / scaleSize.x,
                                    (clickPoint.y - bitmapOriginPoint.y) / scaleSize.y);
                            zoomInMode = ZoomMode.TowFingerZoom;
                        }
                    }
                    if (zoomInMode == ZoomMode.TowFingerZoom) {
                        // New scale is the start scale times the distance ratio, e.g. 1 * 300 /
                        // 200 = 1.5.
                        float s = (doubleFingerScrole * getDoubleFingerDistance(event)
                                / doublePointDistance);

                        scaleImage(new PointF(s, s));
                        getBitmapOffset();
                        translationImage(
                                new PointF(clickPoint.x - (bitmapOriginPoint.x
                                        + tempPoint.x * scaleSize.x),
                                        clickPoint.y - (bitmapOriginPoint.y
                                                + tempPoint.y * scaleSize.y)));
                    }
                }
                break;
            }

            // After a pinch the current scale becomes the base for the next one.
            case MotionEvent.ACTION_POINTER_UP: {
                zoomInMode = ZoomMode.ZoomIn;
                doubleFingerScrole = scaleSize.x / imageSize.x;
                lastFingerNum = 1;
                // If the image is smaller than the view in both directions, it snaps back to the
                // fitted view.
                if (scaleSize.x < viewSize.x && scaleSize.y < viewSize.y) {
                    zoomInMode = ZoomMode.Ordinary;
                    showCenter();
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                Log.e("kzg", "***********************ACTION_UP");
                lastFingerNum = 0;
                // No fill after a multi-finger gesture or once the finger moved maxOnlyClickOffset
                // or more.
                if (!isOnlyClicked || (onlyClickOffset >= maxOnlyClickOffset)) {
                    ToastLog.log("--->手指抬起 不填色");
                    break;
                }
                ToastLog.log(
                        "--->手指抬起 开始填色 event.getX():" + event.getX() + " event.getY():" + event
                                .getY());
                // Tap coordinates are converted to bitmap pixels before any range check.
                PointF realXY = getRealXY(new PointF(event.getX(), event.getY()));

                int x = (int) realXY.x;
                int y = (int) realXY.y;
                if (x < 0 || y < 0 || x > bpWidth || y > bpHeight) {
                    ToastLog.log("-->手指抬起 开始填色被拦截 x:" + x + " y:" + y);
                    break;
                }
                // While a worker is filling, the tap joins that fill through the shared seed stack
                // instead of starting a new thread.
                if (todoDraw) {
                    ToastLog.log("-->手指抬起 开始填色被拦截 正在涂色中");
                    mStacks.push(new Point(x, y));
                    // Recorded like a gray-pass tap, so the fill it joins is replayed on restore.
                    pixelColorList.add(updateColor);
                    xList.add(x);
                    yList.add(y);
                    typeList.add(1);
                    break;
                }
                // Set before the worker starts so taps arriving meanwhile are queued.
                todoDraw = true;
                ToastLog.log("--->手指抬起 开始填色 x:" + x + " y:" + y);
                // The fill runs off the UI thread; fillColorToSameArea posts the drawable update
                // back to it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Activity activity = (Activity) getContext();
                        if (activity != null && !activity.isFinishing()) {
                            // Only the gray pass is attempted on a tap.
                            boolean isDefaultOk = fillColorToSameArea(x, y, true, false);
                            if (!isDefaultOk) {
                                ToastLog.log("未填色 开始检测模糊填色");
                                // Retry at growing distances around the touch point.
                                for (int offset = clickOffsetInterval; offset <= clickOffset; offset +=
                                        clickOffsetInterval) {
                                    ToastLog.log("检测模糊填色 offset:" + offset);
                                    // Each distance tries left, up, right, then down, stopping at
                                    // the first success. Example: with clickOffset 30 and an
                                    // interval of 2, the distances are 2, 4, up to 30, at most 60
                                    // probes.
                                    if (x - offset > 0) {
                                        isDefaultOk = fillColorToSameArea(x - offset, y, true,
                                                false);
                                    }
                                    if (!isDefaultOk && y - offset > 0) {
                                        isDefaultOk = fillColorToSameArea(x, y - offset, true,
                                                false);
                                    }
                                    if (!isDefaultOk && (x + offset < bpWidth)) {
                                        isDefaultOk = fillColorToSameArea(x + offset, y, true,
                                                false);
                                    }
                                    if (!isDefaultOk && (y + offset < bpHeight)) {
                                        isDefaultOk = fillColorToSameArea(x, y + offset, true,
                                                false);
                                    }
                                    if (isDefaultOk) {
                                        ToastLog.log("模糊填色已完成");
                                        break;
                                    }
                                }
                            }
                            if (isDefaultOk) {
                                needSave = true;
                                ToastLog.log("已填色");
                            } else {
                                ToastLog.log("未填色");
                            }
                            // upProgressListener and currentTintage must be set by this point;
                            // progress counts the tint's sampled points that now carry its colour.
                            if (isDefaultOk) {
                                upProgressListener.onUpProgress(
                                        getProgress(currentTintage.getMap(),
                                                currentTintage.getColor()));
                            }
                        }
                        // Cleared even when the activity is finishing, so later taps are not
                        // queued forever.
                        todoDraw = false;
                    }
                }).start();
                break;
            }
        }
        return true;
    }

    /**
     * Reads the translation of the displayed matrix into bitmapOriginPoint.
     */
    private void getBitmapOffset() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        bitmapOriginPoint.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    // Clamps a drag so the scaled image does not move past the view edges.
    private float[] moveBorderDistance(float dx, float dy) {

        // Edges are taken from the current matrix so the clamp matches what is on screen.
        getBitmapOffset();
        Log.e("kzg",
                "**********************moveBorderDistance--bitmapOriginPoint:" + bitmapOriginPoint);
        float endX = bitmapOriginPoint.x + scaleSize.x;
        float endY = bitmapOriginPoint.y + scaleSize.y;
        // Dragging down may only bring the top edge to 0. Example: top at -100 and dy = 150
        // becomes dy = 100; a top already at or below 0 gives dy = 0.
        if (dy > 0) {
            if ((bitmapOriginPoint.y + dy) > 0) {
                if (bitmapOriginPoint.y < 0) {
                    dy = -bitmapOriginPoint.y;
                } else {
                    dy = 0;
                }
            }
        } else if (dy < 0) {
            // Dragging up may only bring the bottom edge to the view's bottom; an image shorter
            // than the view cannot move vertically.
            if ((endY + dy) < viewSize.y) {
                if (endY > viewSize.y) {
                    dy = -(endY - viewSize.y);
                } else {
                    dy = 0;
                }
            }
        }
        // The horizontal axis is clamped the same way against the left and right edges.
        if (dx > 0) {
            if ((bitmapOriginPoint.x + dx) > 0) {
                if (bitmapOriginPoint.x < 0) {
                    dx = -(bitmapOriginPoint.x);
                } else {
                    dx = 0;
                }
            }
        } else if (dx < 0) {
            if ((endX + dx) < viewSize.x) {
                if (endX > viewSize.x) {
                    dx = -(endX - viewSize.x);
                } else {
                    dx = 0;
                }
            }
        }
        return new float[]{dx, dy};
    }

    /**
     * postTranslate adds to the current matrix, so translations accumulate until the next
     * scaleImage.
     */
    public void translationImage(PointF point) {
        ToastLog.log("translationImage x:" + point.x + " y:" + point.y);
        this.mLastTranslationXY = point;
        matrix.postTranslate(point.x, point.y);
        setImageMatrix(matrix);
        ToastLog.log("***translationImage matrix:" + matrix.toString());
    }

    /**
     * setScale replaces the whole matrix, dropping any translation, so every caller translates
     * afterwards; scaleSize is updated to match.
     */
    public void scaleImage(PointF point) {
        ToastLog.log("scaleImage x:" + point.x + " y:" + point.y);
        this.mLastScaleXY = point;
        matrix.setScale(mLastScaleXY.x, mLastScaleXY.y);
        scaleSize.set(mLastScaleXY.x * imageSize.x, mLastScaleXY.y * imageSize.y);
        setImageMatrix(matrix);
        ToastLog.log("***scaleImage matrix:" + matrix.toString());
    }

    /**
     * Euclidean distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    public static float getDoubleFingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Prefers the existing working bitmap; only when none exists does it fall back to mNewBitmap
     * and take that bitmap's size.
     */
    private Bitmap getNewBitmapDrawable() {
        if (mBitmap != null) {
            return mBitmap;
        }
        bpWidth = mNewBitmap.getWidth();
        bpHeight = mNewBitmap.getHeight();
        return mNewBitmap;
    }

    public void setNewBitmapDrawable(Bitmap mNewBitmap) {

        this.mNewBitmap = mNewBitmap;
        // The copy is mutable ARGB_8888 so setPixels can write fills into it.
        mBitmap = getNewBitmapDrawable().copy(Bitmap.Config.ARGB_8888, true);
        bpWidth = mBitmap.getWidth();
        bpHeight = mBitmap.getHeight();
        // One int per pixel, read row-major with stride bpWidth so index y * bpWidth + x matches
        // the fill code.
        mPixels = new int[bpWidth * bpHeight];

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.getPixels(mPixels, 0, bpWidth, 0, 0, bpWidth, bpHeight);
        }

        setImageDrawable(new BitmapDrawable(mBitmap));
    }

    /**
     * Saves mSaveBitmap through ImageSaveHelper.
     */
    public void SaveImage(Activity activity) {
        ImageSaveHelper.save(mSaveBitmap, activity);
    }

    /**
     * After this, pixel reads on the recycled bitmaps fall back to colour 0 through their
     * isRecycled checks.
     */
    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        if (mNewBitmap != null) {
            mNewBitmap.recycle();
        }
        if (mSaveBitmap != null) {
            mSaveBitmap.recycle();
        }
        if (mPixels != null) {
            mPixels = null;
        }
    }

    /**
     * True when each RGB channel differs by at most colorDefaultOffset; alpha is ignored and exact
     * white never matches. Example: (130, 136, 140) against gray (136, 136, 136) differs by 6, 0
     * and 4, so it matches.
     */
    public boolean comparDefaultColor(int pointColor, int color) {
        if (pointColor == Color.WHITE) {
            return false;
        }
        int pointRed = Color.red(pointColor);
        int pointGreen = Color.green(pointColor);
        int pointBlue = Color.blue(pointColor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Math.abs(pointRed - red) <= colorDefaultOffset && Math.abs(
                pointGreen - green) <= colorDefaultOffset && Math.abs(pointBlue - blue)
                <= colorDefaultOffset;
    }

    /**
     * Like comparDefaultColor for gray, black or the border colour; for any other colour the point
     * must also have alpha above colorOffset. Exact white never matches.
     */
    public boolean compColor(int pointColor, int color) {
        if (pointColor == Color.WHITE) {
            return false;
        }

        if (color == Color.GRAY || color == Color.BLACK || (hasBorderColor
                && color == mBorderColor)) {
            return comparDefaultColor(pointColor, color);
        } else {
            int pointAlpha = Color.alpha(pointColor);
            int pointRed = Color.red(pointColor);
            int pointGreen = Color.green(pointColor);
            int pointBlue = Color.blue(pointColor);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (pointAlpha > colorOffset) {
                return Math.abs(pointRed - red) <= colorOffset
                        && Math.abs(pointGreen - green) <= colorOffset
                        && Math.abs(pointBlue - blue) <= colorOffset;
            }
            return false;
        }
    }

    /**
     * Supplies the sampled points and colour used for progress after each successful tap fill.
     */
    public void setCurrenTintage(Tintage currentTintage) {
        this.currentTintage = currentTintage;
    }

    public void setCurrentImage(ColorImage currentImage) {
        this.currentImg = currentImage;
    }

    public List<Integer> getPixelColorList() {
        return pixelColorList;
    }

    public List<Integer> getxList() {
        return xList;
    }

    public List<Integer> getyList() {
        return yList;
    }

    public List<Integer> getTypeList() {
        return typeList;
    }
}
