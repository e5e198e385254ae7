/*
 * Robolectric tests for the main screen. They cover the seeded picture catalogue and its category
 * grid, the library panel with its two result grids and back-key exit handling, opening a picture
 * behind the storage-permission and locked-picture dialogs, and the seeding rules driven by a
 * stored init version. Each test starts from reset, which closes any open database helper and
 * nulls the static singletons, permission requests and ad preferences, so the first main() call
 * seeds into a new database manager. Shared helpers build the screen and drain the main looper,
 * click and drain, check the panel's visibility, and pop the next started intent while checking
 * its target.
 */
package com.prisano.garden.ui.activity;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import com.by.zhangying.adhelper.view.CustomDialog;
import com.prisano.garden.R;
import com.prisano.garden.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import app.adapter.ColorListAdapter;
import app.data.ColorImage;
import app.data.ImageDbManager;
import app.dialog.ConfirmDialog;
import app.helper.PrefStore;
import app.helper.UniqueIndexer;
import app.permission.support.AdPrefs;
import app.permission.support.PermissionRequest;
import app.permission.support.PermissionRequestTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The main screen, its library panel, opening a picture, and the seeding rules. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected picture counts per category, indexed by type 0..7. They sum to 166, the total
     * number of seeded rows.
     */
    static final int[] SIZES = {30, 29, 25, 22, 19, 18, 12, 11};
    /**
     * One back key-down event, reused for every simulated back press.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Before
    public void reset() throws Exception {
        // The old helper is closed before the instance is dropped, so it is not left open when
        // getInstance builds a new one.
        if (ImageDbManager.instance != null) ImageDbManager.instance.openHelper.close();
        ImageDbManager.instance = null;
        PrefStore.instance = null;
        UniqueIndexer.instance = null;
        // Permission requests recorded by earlier tests and stored ad preferences are cleared, so
        // dialogs and flags start from their defaults.
        PermissionRequest.requestedPermissions.clear();
        AdPrefs.getInstance().prefs.edit().clear().commit();
        TestHost.setUp();
    }

    /**
     * Idling after setup runs work queued during creation before the caller asserts anything.
     */
    static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleMainLooper();
        return a;
    }

    /** Clicks and idles, so that ButterKnife's debounce lets the next click through. */
    static void click(View v) {
        v.performClick();
        idleMainLooper();
    }

    static void panel(MainActivity a, int visibility) {
        assertEquals(visibility, a.mLlLibrary.getVisibility());
    }

    /**
     * The component comparison is null-safe, so a missing start fails as an assertion rather than
     * a NullPointerException. The position extra is read from the same intent, which consumes it
     * from the queue.
     */
    static String started(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName(a, type), i == null ? null : i.getComponent());
        return i.getStringExtra("position");
    }

    // Seeding, the two-column grid with thumbnails and marks, the five category buttons, the banner tap.
    @Test
    public void mainGridShowsCategoryButtonsSwitchAndBannerOpensPicture() throws Exception {
        // The default grid shows 30 items, which is SIZES[0], the count for type 0.
        MainActivity a = main();
        assertEquals(166, ImageDbManager.getInstance(a).loadAll().size());
        RecyclerView grid = a.mRecyclerView;
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(30, grid.getAdapter().getItemCount());
        ColorListAdapter.ColorViewHolder first = (ColorListAdapter.ColorViewHolder) grid.findViewHolderForAdapterPosition(0);
        // The thumbnail is polled for up to 10000 ms instead of being read at once.
        assertTrue("thumbnail", TestHost.await(() -> first.imageView.getDrawable() != null, 10000));
        // Each visible tile's lock icon must match its row's selected flag, and at least one
        // visible tile must be locked.
        int marks = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ColorListAdapter.ColorViewHolder h = (ColorListAdapter.ColorViewHolder) grid.getChildViewHolder(grid.getChildAt(i));
            boolean selected = a.allItems.get(h.getAdapterPosition()).isSelected();
            assertEquals(selected ? View.VISIBLE : View.INVISIBLE, h.selectIcon.getVisibility());
            if (selected) marks++;
        }
        assertTrue(marks > 0);
        // Buttons are paired by index with the types they show, and this order differs from the
        // button ids. For example, main_RadioButton05 shows type 3 and main_RadioButton03 shows
        // type 0. After each click the grid size equals SIZES[type], and every image in the
        // adapter has that type.
        int[] buttons = {R.id.main_RadioButton01, R.id.main_RadioButton02, R.id.main_RadioButton05, R.id.main_RadioButton04, R.id.main_RadioButton03};
        int[] types = {1, 2, 3, 4, 0};
        for (int k = 0; k < buttons.length; k++) {
            click(a.findViewById(buttons[k]));
            assertEquals(SIZES[types[k]], grid.getAdapter().getItemCount());
            for (ColorImage c : ((ColorListAdapter) grid.getAdapter()).images) assertEquals(types[k], c.getType());
        }
        // Back on type 1, the first banner page opens the colouring screen with a picture whose
        // stored type is 1.
        click(a.findViewById(R.id.main_RadioButton01));
        a.mBanner.pager.getChildAt(0).performClick();
        String id = started(a, ColorInActivity.class);
        assertEquals(1, ImageDbManager.getInstance(a).findByImageId(id).getType());
    }

    // The panel opens/closes (toolbar, close button, scroll, key), its grids and placeholders, back twice, its buttons.
    @Test
    public void libraryPanelOpensClosesAndItsButtonsOpenScreens() throws Exception {
        // The controller is kept so the screen can be paused and resumed later, which reloads the
        // panel grids.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // No rows are painted yet, so both empty placeholders show.
        assertEquals(View.VISIBLE, a.library_null_completed.getVisibility());
        assertEquals(View.VISIBLE, a.library_null_un.getVisibility());
        // The toolbar back button toggles the panel. It is reopened before each other close path
        // is tried: button3, scrolling to 60 and the back key.
        click(a.toolBarOnBack);
        panel(a, View.VISIBLE);
        click(a.toolBarOnBack);
        panel(a, View.GONE);
        click(a.toolBarOnBack);
        click(a.findViewById(R.id.button3));
        panel(a, View.GONE);
        click(a.toolBarOnBack);
        a.scrollView.scrollTo(0, 60);
        idleMainLooper();
        panel(a, View.GONE);
        click(a.toolBarOnBack);
        // While the panel is open, back is consumed and only closes it, so no toast has appeared
        // yet.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        panel(a, View.GONE);
        assertNull(ShadowToast.getLatestToast());
        // back twice within 2 s: a hint, then the exit confirmation (never confirmed here)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ConfirmDialog && exit.isShowing());
        exit.dismiss();
        // painted pictures reach the grids when the screen comes back
        ImageDbManager db = ImageDbManager.getInstance(a);
        List<ColorImage> rows = db.findByType(2);
        rows.get(0).setCached(true);
        for (int i = 0; i < 2; i++) {
            rows.get(i).setPath("/p" + i);
            db.update(rows.get(i));
        }
        // The rows were written while the screen was showing, and the grids only reflect them
        // after this restart.
        c.pause().stop().restart().start().resume();
        idleMainLooper();
        assertEquals(View.GONE, a.library_null_completed.getVisibility());
        assertEquals(View.GONE, a.library_null_un.getVisibility());
        assertEquals(1, a.mRecyclerCompleted.getAdapter().getItemCount());
        assertEquals(1, a.mRecyclerUnfinished.getAdapter().getItemCount());
        // Each button starts a screen. started consumes the intent, so the next check sees only
        // the next start.
        click(a.toolBarSetting);
        started(a, SettingActivity.class);
        // The two library buttons differ only in the library extra: true for
        // iv_home_tab_greeting_toggle and false for iv_seconds_kill_toggle_one. Peeking leaves the
        // intent in the queue for started to consume.
        click(a.findViewById(R.id.iv_home_tab_greeting_toggle));
        assertTrue(shadowOf(a).peekNextStartedActivity().getBooleanExtra("library", false));
        started(a, LibraryActivity.class);
        click(a.findViewById(R.id.iv_seconds_kill_toggle_one));
        assertFalse(shadowOf(a).peekNextStartedActivity().getBooleanExtra("library", true));
        started(a, LibraryActivity.class);
    }

    // Pictures with no lock mark: no all-files access -> dialog -> OK -> settings screen -> grant -> colouring screen; then it opens at once.
    @Test
    public void openingPictureAsksForStorageAndGrantOpensColouring() throws Exception {
        // All-files access is set to MODE_ERRORED for this app's uid and package through the
        // app-ops shadow, so opening an unlocked picture has to ask for it first.
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        int uid = app.getApplicationInfo().uid;
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity a = main();
        RecyclerView grid = a.mRecyclerView;
        // first and second are the first two unlocked positions, because locked ones go through
        // the video dialog instead.
        int first = 0, second;
        while (a.allItems.get(first).isSelected()) first++;
        second = first + 1;
        while (a.allItems.get(second).isSelected()) second++;
        click(grid.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.item_layout));
        // The first tap starts nothing and shows a dialog instead. Its OK button opens the
        // all-files settings screen for a result.
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustomDialog && d.isShowing());
        click(PermissionRequestTest.button(d, com.by.zhangying.adhelper.R.string.zy_dialog_ok));
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is granted and then the settings result is delivered, after which the pending
        // picture opens with its image id.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
        idleMainLooper();
        assertEquals(a.allItems.get(first).getImageId(), started(a, ColorInActivity.class));
        // With access held, the second picture opens at once and no new dialog is created, since
        // the latest dialog is still the first one.
        click(grid.findViewHolderForAdapterPosition(second).itemView.findViewById(R.id.item_layout));
        assertEquals(a.allItems.get(second).getImageId(), started(a, ColorInActivity.class));
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    // A locked picture asks for the video first; when the video ends its mark is cleared and it opens.
    @Test
    public void lockedPictureOpensAfterVideo() throws Exception {
        // p is the first locked row, and the database agrees it is selected before the tap.
        MainActivity a = main();
        int p = 0;
        while (!a.allItems.get(p).isSelected()) p++;
        String id = a.allItems.get(p).getImageId();
        assertTrue(id, ImageDbManager.getInstance(a).findByImageId(id).isSelected());
        click(a.mRecyclerView.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.item_layout));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Confirming the dialog opens the colouring screen and clears the row's selected flag in
        // the database.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton));
        assertEquals(id, started(a, ColorInActivity.class));
        assertFalse(ImageDbManager.getInstance(a).findByImageId(id).isSelected());
    }

    // Seeding: eight categories of unique names, sorts 0..165 in category order, the flagged names, symmetry downloads.
    @Test
    public void seedingFillsEightCategoriesWithFlaggedNames() {
        // Sorting by sort lets the loop check that sorts run 0..165 without gaps and that types
        // never decrease, so categories sit in order.
        List<ColorImage> all = ImageDbManager.getInstance(main()).loadAll();
        // prefix[t] is the image id prefix for type t. flagged[t] lists the numeric suffixes of
        // the rows expected to be selected in that type.
        String[] prefix = {"tuijian", "dongwu", "chahua", "renwu", "zhiwu", "katong", "duichen", "qita"};
        String[] flagged = {"1,2,4,13,16,21,26,30", "1,3,9,17,22,23,28,29", "5,12,17,20,21,28,30", "4,9,11,15,16,17,21",
                "2,5,6,7,16", "2,3,4,5,7,8,11,12,13,14,18", "6,8,9,11", "1,3,8,9,11"};
        // ids catches duplicates across all categories, because Set.add returns false for an id
        // already present.
        Set<String> ids = new HashSet<>();
        int[] count = new int[8];
        List<Set<String>> selected = new ArrayList<>();
        for (int t = 0; t < 8; t++) selected.add(new TreeSet<>());
        all.sort(Comparator.comparingInt(ColorImage::getSort));
        for (int i = 0; i < all.size(); i++) {
            ColorImage c = all.get(i);
            assertEquals(i, c.getSort());
            assertTrue(i == 0 || c.getType() >= all.get(i - 1).getType());
            assertTrue(c.getImageId(), c.getImageId().startsWith(prefix[c.getType()]) && ids.add(c.getImageId()));
            assertNotNull(c.getResultIds());
            count[c.getType()]++;
            if (c.isSelected()) selected.get(c.getType()).add(c.getImageId());
            // A row is downloaded exactly when it is a selected type-6 row.
            assertEquals(c.getType() == 6 && c.isSelected(), c.isDownloaded());
        }
        assertEquals(166, all.size());
        for (int t = 0; t < 8; t++) {
            assertEquals(SIZES[t], count[t]);
            Set<String> want = new TreeSet<>();
            // For example, type 6 expects the selected set duichen6, duichen8, duichen9,
            // duichen11.
            for (String n : flagged[t].split(",")) want.add(prefix[t] + n);
            assertEquals(want, selected.get(t));
        }
    }

    // Re-seeding: db_init_version 4 keeps painted rows and extra rows (upsert); any other version clears first.
    @Test
    public void reseedingFollowsDbInitVersion() {
        // The first main() seeds the database and stores version 4. db stays usable across the
        // later main() calls because the instance is not reset within a test.
        ImageDbManager db = ImageDbManager.getInstance(main());
        assertEquals(4, PrefStore.getInstance().getInt("db_init_version", 0));
        ColorImage row = db.findByType(3).get(0);
        row.setPath("/p.png");
        row.setProgress(40);
        db.update(row);
        // A row with an id outside the seed set shows whether reseeding clears the table. With
        // version 4 it survives, giving 167 rows, and the painted row keeps its path and progress
        // of 40.
        ColorImage extra = new ColorImage();
        extra.setImageId("extra");
        extra.setSort(999);
        db.insert(extra);
        main();
        assertEquals(167, db.loadAll().size());
        assertEquals("/p.png", db.findByImageId(row.getImageId()).getPath());
        assertEquals(40, db.findByImageId(row.getImageId()).getProgress());
        // With version 3 stored, the next start clears the table before seeding. The count goes
        // back to 166, the painted path is gone, and the version is rewritten to 4.
        PrefStore.getInstance().putInt("db_init_version", 3);
        main();
        assertEquals(166, db.loadAll().size());
        assertNull(db.findByImageId(row.getImageId()).getPath());
        assertEquals(4, PrefStore.getInstance().getInt("db_init_version", 0));
    }
}
