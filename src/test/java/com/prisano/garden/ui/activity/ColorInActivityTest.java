/*
 * Drives the colouring screen under Robolectric with native graphics: it opens ColorInActivity on
 * one seeded picture, taps the image through its matrix, clicks palette circles and dialog
 * buttons, and checks bitmap pixels, circle state and the stored ColorImage record. Before each
 * test the database and preference singletons are reset and the database is seeded through
 * MainActivity.initDatabase, so records start fresh. Asynchronous work is waited for with await,
 * which drains the main looper for up to 30 seconds, and every opened activity is tracked so its
 * EventBus registration can be removed afterwards.
 */
package com.prisano.garden.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prisano.garden.R;
import com.prisano.garden.TestHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapter.CircleNumberAdapter;
import app.data.ColorImage;
import app.data.ImageDbManager;
import app.dialog.AutoRetouchDialog;
import app.dialog.ImageOptionsDialog;
import app.helper.PrefStore;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The colouring screen on picture tuijian1 (background palette[1], disc palette[2]). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorInActivityTest {
    static final String ID = "tuijian1";
    /**
     * Palette colours expected on this picture; in the working bitmap the current colour's
     * unfilled regions show grey and other regions white.
     */
    static final int BG = 0xFFFB8C00, DISC = 0xFFFDD835;
    final List<ColorInActivity> opened = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        // Forces a fresh database manager and preference store, and resets ButterKnife's static
        // debounce flag, which a click sets false until a posted reset runs and which would
        // otherwise swallow the next click.
        ImageDbManager.instance = null;
        PrefStore.instance = null;
        com.prisano.garden.ui.view.ColourImageView.todoDraw = false;
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        TestHost.setUp();
        Robolectric.buildActivity(MainActivity.class).get().initDatabase();
    }

    @After
    public void unregister() {
        // The EventBus is process-wide, so activities left registered would receive events posted
        // in later tests.
        for (ColorInActivity a : opened) EventBus.getDefault().unregister(a);
    }

    ColorInActivity open() throws Exception {
        return open(2);
    }

    /**
     * Opening is complete only when all colours are loaded, the adapter exists, the list shows one
     * circle per palette colour (two by default) and the loading dialog has closed.
     */
    ColorInActivity open(int circles) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorInActivity.class).putExtra("position", ID);
        ColorInActivity a = Robolectric.buildActivity(ColorInActivity.class, intent).setup().get();
        opened.add(a);
        await(() -> a.allColorsLoaded && a.adapter != null && a.mRecyclerView.getChildCount() == circles && !a.dialog.isShowing());
        return a;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestHost.await(done, 30000));
    }

    static int px(ColorInActivity a, int x, int y) {
        return a.mImage.mBitmap.getPixel(x, y);
    }

    /**
     * Maps a bitmap point to view coordinates through the image matrix and sends a down/up pair at
     * one instant, so the view sees a single tap on that pixel.
     */
    static void tap(ColorInActivity a, float x, float y) throws InterruptedException {
        Thread.sleep(300); // outside the view's double-tap window
        float[] p = {x, y};
        a.mImage.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        a.mImage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        a.mImage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    /**
     * Returns the newest dialog, which is the one this click opened if it opened any.
     */
    static Dialog click(View v) {
        v.performClick();
        idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static CircleNumberAdapter.CircleViewHolder circle(ColorInActivity a, int i) {
        return (CircleNumberAdapter.CircleViewHolder) a.mRecyclerView.findViewHolderForAdapterPosition(i);
    }

    /**
     * A finished colour shows "√" in place of its number.
     */
    static boolean checked(ColorInActivity a, int i) {
        return "√".contentEquals(circle(a, i).numberText.getText());
    }

    /**
     * Clearing the DAO session forces the record to be read again from the database instead of
     * being served as the cached object.
     */
    static ColorImage record() {
        ImageDbManager.instance.daoSession.clear();
        return ImageDbManager.instance.findByImageId(ID);
    }

    /**
     * Confirming the shuffle dialog fills all of the current colour's regions at once.
     */
    static void autoFill(ColorInActivity a) {
        click(a.findViewById(R.id.shuffle_btn)).findViewById(R.id.confirmButton).performClick();
    }

    /**
     * ShadowDialog keeps returning the previous round's dialog until a new one shows, hence the
     * check against previous.
     */
    static ImageOptionsDialog awaitOptions(Dialog previous) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof ImageOptionsDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (ImageOptionsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void picturesLoadCirclesShowAndTapFillsGreyRegion() throws Exception {
        // At start the finished layer holds BG at (10,10) while the working bitmap shows it grey
        // and (150,150) white; the circles read 1 and 2 with no progress.
        ColorInActivity a = open();
        assertEquals(BG, a.mImage_default.mBitmap.getPixel(10, 10));
        assertEquals(Color.GRAY, px(a, 10, 10));
        assertEquals(Color.WHITE, px(a, 150, 150));
        assertEquals(BG, circle(a, 0).progressView.bgColor);
        assertEquals(DISC, circle(a, 1).progressView.bgColor);
        assertEquals("1", circle(a, 0).numberText.getText().toString());
        assertEquals("2", circle(a, 1).numberText.getText().toString());
        assertEquals(0, circle(a, 0).progressView.current);
        // Tapping the grey region fills it with BG, sets that circle's progress to 100 and ticks
        // it.
        tap(a, 10, 10);
        await(() -> checked(a, 0));
        assertEquals(BG, px(a, 10, 10));
        assertEquals(100, circle(a, 0).progressView.current);
        // Selecting circle 2 turns its regions grey and makes it current, while the fill at
        // (10,10) stays.
        circle(a, 1).progressView.performClick();
        await(() -> px(a, 150, 150) == Color.GRAY && !a.dialog.isShowing());
        assertSame(a.tintages.get(1), a.currentTintage);
        assertEquals(DISC, a.mImage.updateColor);
        assertEquals(BG, px(a, 10, 10));
    }

    @Test // A palette of one colour selects that colour too
    public void singleColourPictureSelectsItsColour() throws Exception {
        // Cutting the result ids to the first one leaves a one-colour palette, so open waits for a
        // single circle.
        ColorImage r = record();
        r.setResultIds(new ArrayList<>(r.getResultIds().subList(0, 1)));
        ImageDbManager.instance.update(r);
        ColorInActivity a = open(1);
        assertSame(a.tintages.get(0), a.currentTintage);
        assertEquals(View.VISIBLE, a.mImage.getVisibility());
    }

    @Test
    public void shuffleDialogThenVideoFillsCurrentColour() throws Exception {
        // Nothing changes until the dialog is confirmed; then every region of the current colour
        // fills, e.g. (10,10) and (290,10), (150,150) stays white and the image is marked as
        // needing a save.
        ColorInActivity a = open();
        Dialog d = click(a.findViewById(R.id.shuffle_btn));
        assertTrue(d instanceof AutoRetouchDialog && d.isShowing());
        assertEquals(Color.GRAY, px(a, 10, 10));
        d.findViewById(R.id.confirmButton).performClick();
        await(() -> checked(a, 0) && !a.dialog.isShowing());
        assertEquals(BG, px(a, 10, 10));
        assertEquals(BG, px(a, 290, 10));
        assertEquals(Color.WHITE, px(a, 150, 150));
        assertTrue(a.mImage.needSave);
    }

    @Test
    public void saveAndBackAskToSaveAndReopenReplaysFills() throws Exception {
        // Cancel in the save dialog writes no path; confirm in the back dialog saves and finishes,
        // storing a non-empty file, one step id per colour id and progress 100, and reopening
        // replays the fills.
        ColorInActivity a = open();
        tap(a, 10, 10);
        await(() -> checked(a, 0) && !a.dialog.isShowing());
        AutoRetouchDialog d = (AutoRetouchDialog) click(a.findViewById(R.id.mImageSave));
        assertEquals("保存图片？", d.titleText.getText().toString());
        click(d.cancelButton);
        assertNull(record().getPath());
        d = (AutoRetouchDialog) click(a.findViewById(R.id.back_btn_iv));
        assertEquals("保存当前作品？", d.titleText.getText().toString());
        click(d.confirmButton);
        assertTrue(a.isFinishing());
        ColorImage r = record();
        assertTrue(new File(r.getPath()).length() > 0);
        assertFalse(r.getColorIds().isEmpty());
        assertEquals(r.getColorIds().size(), r.getStepIds().size());
        assertEquals(100, r.getProgress());
        assertFalse(r.isCached());
        ColorInActivity b = open();
        assertEquals(BG, px(b, 10, 10));
        assertEquals(Color.WHITE, px(b, 150, 150));
        assertTrue(checked(b, 0));
    }

    @Test // After a confirmed save the screen stays open and the current colour still fills
    public void colouringGoesOnAfterSave() throws Exception {
        // After a confirmed save the activity stays open, colour 2's grey is still drawn and a tap
        // still fills it with DISC.
        ColorInActivity a = open();
        tap(a, 10, 10);
        await(() -> checked(a, 0) && !a.dialog.isShowing());
        circle(a, 1).progressView.performClick();
        await(() -> px(a, 150, 150) == Color.GRAY && !a.dialog.isShowing());
        click(((AutoRetouchDialog) click(a.findViewById(R.id.mImageSave))).confirmButton);
        assertFalse(a.isFinishing());
        assertEquals(Color.GRAY, px(a, 150, 150));
        tap(a, 150, 150);
        await(() -> px(a, 150, 150) == DISC);
    }

    @Test
    public void finishingEveryColourSavesAndRecreateResetsRecord() throws Exception {
        // Filling the last colour opens the options dialog and stores the picture as cached with a
        // written file; progress is 200 here after two colours, where one finished colour gave 100
        // above.
        ColorInActivity a = open();
        tap(a, 10, 10);
        await(() -> checked(a, 0) && !a.dialog.isShowing());
        circle(a, 1).progressView.performClick();
        await(() -> px(a, 150, 150) == Color.GRAY && !a.dialog.isShowing());
        tap(a, 150, 150);
        ImageOptionsDialog d = awaitOptions(null);
        ColorImage r = record();
        assertTrue(r.isCached());
        assertEquals(200, r.getProgress());
        assertTrue(new File(r.getPath()).length() > 0);
        // This button resets the record (no path, not cached, progress 0, no colour ids) and
        // restarts this screen on the same picture.
        click(d.findViewById(R.id.chongtuButton));
        r = record();
        assertNull(r.getPath());
        assertFalse(r.isCached());
        assertEquals(0, r.getProgress());
        assertTrue(r.getColorIds() == null || r.getColorIds().isEmpty());
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ColorInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ID, next.getStringExtra("position"));
    }

    @Test // The options dialog's next, save, home and delete
    public void optionsDialogNextSaveHomeDelete() throws Exception {
        // Both colours are filled by auto-fill; the next button then opens the picture
        // findFirstBySort returns for this record's sort value.
        ColorInActivity a = open();
        autoFill(a);
        await(() -> checked(a, 0) && !a.dialog.isShowing());
        circle(a, 1).progressView.performClick();
        await(() -> px(a, 150, 150) == Color.GRAY && !a.dialog.isShowing());
        autoFill(a);
        ImageOptionsDialog d = awaitOptions(null);
        click(d.findViewById(R.id.zaituiyizhangButton));
        assertTrue(a.isFinishing());
        String nextId = ImageDbManager.instance.findFirstBySort(record().getSort()).getImageId();
        assertEquals(nextId, shadowOf(a).getNextStartedActivity().getStringExtra("position"));
        // Each remaining button is tried on a reopened screen whose two circles are already
        // ticked; awaitOptions(d) skips the previous round's dialog, each button finishes the
        // activity, the record stays cached, and only save shows the toast checked here.
        for (int button : new int[]{R.id.saveButton, R.id.shouyeButton, R.id.deleteButton}) {
            ColorInActivity b = open();
            assertTrue(checked(b, 0) && checked(b, 1));
            autoFill(b);
            d = awaitOptions(d);
            click(d.findViewById(button));
            assertTrue(b.isFinishing());
            if (button == R.id.saveButton) assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertTrue(record().isCached());
        }
    }

    @Test
    public void musicLoopsAndButtonPausesAndResumes() throws Exception {
        // The music player loops and plays on open; the music button toggles pause and play and
        // swaps its icon to match.
        ColorInActivity a = open();
        MediaPlayer player = a.mediaPlayer;
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        ImageView button = a.findViewById(R.id.music_stop);
        click(button);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.music_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        click(button);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.music_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
