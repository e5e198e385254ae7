/*
 * Robolectric tests that drive the library screen through its completed and unfinished tabs. Rows
 * are seeded by building the main screen, then edited through the database manager so that the
 * library grids have content. Each test starts by resetting the shared host and the two static
 * singletons, so rows and preferences written by one test are not reached through an instance left
 * from another. Tiles are reached by laying out the recycler view at a fixed size and looking up
 * holders by adapter position. Stored rows are reread after clearing the DAO session, so
 * assertions check the database rather than entities held in memory.
 */
package com.prisano.garden.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.coloring.app.util.PathGenerator;
import com.prisano.garden.R;
import com.prisano.garden.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.adapter.ImageGridAdapter;
import app.data.ColorImage;
import app.data.ImageDbManager;
import app.helper.PrefStore;
import core.paint.app.util.ImageSaveHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreenTest {

    /**
     * Nulling the static instance fields makes the next getInstance call build a new object in the
     * environment that TestHost.setUp prepares. Without this, the instance held from an earlier
     * test would be reused.
     */
    @Before
    public void reset() throws Exception {
        TestHost.setUp();
        ImageDbManager.instance = null;
        PrefStore.instance = null;
    }

    // Empty placeholders, completed/unfinished tabs, a tile opens the saved picture, paint and delete reset the record.
    @Test
    public void libraryTabsOpenPaintDelete() throws Exception {
        // No rows have a path yet, so the placeholder shows on the default completed tab and again
        // after switching to unfinished.
        LibraryActivity empty = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.ivNull.getVisibility());
        assertTrue(empty.rbtCompleted.isChecked());
        empty.rbtUnfinished.performClick();
        // Idling the main looper runs any work queued by the click before the adapter and
        // placeholder are checked.
        idleMainLooper();
        assertEquals(View.VISIBLE, empty.ivNull.getVisibility());
        assertSame(empty.unfinishedAdapter, empty.recyclerView.getAdapter());

        // Building the main screen seeds the database, which supplies the type-1 rows used below.
        // The list's entities are changed in place, so later reads of rows.get(i) see the values
        // set in this loop.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageDbManager db = ImageDbManager.getInstance(main);
        List<ColorImage> rows = db.findByType(1);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Three rows get a path. Rows 0 and 1 are cached with progress 100 per result id. Row 2 is
        // not cached and has progress 100. The library then counts two completed works and one
        // unfinished, as asserted below.
        for (int i = 0; i < 3; i++) {
            ImageSaveHelper.save(picture, main);
            ColorImage row = rows.get(i);
            row.setPath(PathGenerator.generate());
            row.setCached(i < 2);
            row.setProgress(i < 2 ? 100 * row.getResultIds().size() : 100);
            db.update(row);
        }

        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // Waits before reading counts so the completed grid has been filled from the database.
        TestHost.settle(300);
        assertEquals(2, library.workAdapter.getItemCount());
        assertSame(library.workAdapter, library.recyclerView.getAdapter());
        // holder lays the list out first, because findViewHolderForAdapterPosition returns null
        // for positions that have not been bound.
        ImageGridAdapter.ImageViewHolder tile = (ImageGridAdapter.ImageViewHolder) holder(library.recyclerView, 0);
        tile.getContainer().performClick();
        // Tapping a completed tile starts the viewer screen with the row's path in the path extra.
        // The viewer shows the saved bitmap, which is 40 wide like the one created above.
        OtherActivity other = TestHost.next(library);
        assertEquals(rows.get(0).getPath(), other.getIntent().getStringExtra("path"));
        assertEquals(40, ((BitmapDrawable) other.imageView2.getDrawable()).getBitmap().getWidth());

        library.rbtUnfinished.performClick();
        idleMainLooper();
        assertSame(library.unfinishedAdapter, library.recyclerView.getAdapter());
        assertEquals(1, library.unfinishedAdapter.getItemCount());
        // With one unfinished work, the placeholder becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, library.ivNull.getVisibility());
        library.rbtCompleted.performClick();
        TestHost.settle(100);

        // Painting a completed work starts the colouring screen with the image id in the position
        // extra. It also resets the stored row: path null, cache flag off, progress 0.
        String paintedId = rows.get(0).getImageId();
        ((ImageGridAdapter.ImageViewHolder) holder(library.recyclerView, 0)).getPaintLayout().performClick();
        Intent paint = shadowOf(library).getNextStartedActivity();
        assertEquals(ColorInActivity.class.getName(), paint.getComponent().getClassName());
        assertEquals(paintedId, paint.getStringExtra("position"));
        ColorImage painted = stored(db, paintedId);
        assertNull(painted.getPath());
        assertFalse(painted.checkCached());
        assertEquals(0, painted.getProgress());

        // Deleting asks for confirmation. The keep button leaves the row's path and the grid count
        // of 2 unchanged. A second tap and confirm reset the row as painting does and drop the
        // count to 1.
        String deletedId = rows.get(1).getImageId();
        // The tile's delete view is captured once and tapped twice, so both taps target the same
        // work even after the first dialog closes.
        View delete = ((ImageGridAdapter.ImageViewHolder) holder(library.recyclerView, 1)).getDeleteLayout();
        delete.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.keepButton).performClick();
        assertNotNull(stored(db, deletedId).getPath());
        assertEquals(2, library.workAdapter.getItemCount());
        delete.performClick();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.confirmButton).performClick();
        ColorImage deleted = stored(db, deletedId);
        assertNull(deleted.getPath());
        assertFalse(deleted.checkCached());
        assertEquals(0, deleted.getProgress());
        assertEquals(1, library.workAdapter.getItemCount());
    }

    // Opened on the unfinished tab, the grid shows the unfinished works, and still does on return from another screen.
    @Test
    public void unfinishedTabKeepsItsGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageDbManager db = ImageDbManager.getInstance(main);
        ImageSaveHelper.save(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), main);
        ColorImage row = db.findByType(1).get(0);
        row.setPath(PathGenerator.generate());
        row.setProgress(100);
        db.update(row);
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(main, LibraryActivity.class).putExtra("library", false)).setup();
        LibraryActivity library = controller.get();
        assertTrue(library.rbtUnfinished.isChecked());
        assertSame(library.unfinishedAdapter, library.recyclerView.getAdapter());
        controller.pause().stop().restart().start().resume();
        assertTrue(library.rbtUnfinished.isChecked());
        assertSame(library.unfinishedAdapter, library.recyclerView.getAdapter());
        assertEquals(View.INVISIBLE, library.ivNull.getVisibility());
    }

    /**
     * Clearing the DAO session drops its cached entities, so findByImageId loads the row's stored
     * values instead of returning an object already in memory.
     */
    private static ColorImage stored(ImageDbManager db, String imageId) {
        db.daoSession.clear();
        return db.findByImageId(imageId);
    }

    /**
     * Measures and lays out the list at exactly 1080x1920 so the requested position has a bound
     * holder. The assertion message names the position when no holder exists there.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no tile at " + position, h);
        return h;
    }
}
