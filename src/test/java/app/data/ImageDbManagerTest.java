/*
 * Robolectric tests for ImageDbManager's stored ColorImage rows: upsert by image id, lookup by
 * type and by next sort value, and clearing. Before each test, reset closes the open helper of any
 * previous singleton and nulls the instance, so every test gets a freshly built manager. The image
 * helper builds a row with only id, sort and type set.
 */
package app.data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ImageDbManagerTest {
    ImageDbManager db;

    @Before
    public void reset() {
        // Closing first releases the database the old instance held before the singleton is
        // dropped.
        if (ImageDbManager.instance != null) ImageDbManager.instance.openHelper.close();
        ImageDbManager.instance = null;
        db = ImageDbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static ColorImage image(String id, int sort, int type) {
        ColorImage c = new ColorImage();
        c.setImageId(id);
        c.setSort(sort);
        c.setType(type);
        return c;
    }

    // A second insert of an image id updates sort, result ids, locked and downloaded only; the rest stays stored.
    @Test
    public void insertUpsertsByImageId() {
        ColorImage a = image("x", 5, 2);
        a.setPath("/a.png");
        a.setProgress(30);
        a.setCached(true);
        a.setSelected(true);
        a.setResultIds(Arrays.asList(1, 2));
        db.insert(a);
        ColorImage b = image("x", 9, 7);
        b.setResultIds(Collections.singletonList(3));
        b.setLocked(true);
        b.setDownloaded(true);
        // On this second insert, sort becomes 9 and the result ids become [3], while type stays 2
        // rather than 7, so findByType(2) still finds row x.
        db.insert(b);
        db.insert(image("y", 1, 7));
        // Two rows, not three, because x was updated in place.
        assertEquals(2, db.loadAll().size());
        ColorImage r = db.findByImageId("x");
        assertEquals(9, r.getSort());
        assertEquals(Collections.singletonList(3), r.getResultIds());
        assertTrue(r.checkLocked());
        assertTrue(r.checkDownloaded());
        assertEquals("/a.png", r.getPath());
        assertEquals(30, r.getProgress());
        assertTrue(r.checkCached());
        assertTrue(r.isSelected());
        assertEquals(2, r.getType());
        assertEquals(1, db.findByType(2).size());
    }

    // findFirstBySort gives the row with the next greater sort, null after the last; clearAll empties; a missing id throws.
    @Test
    public void nextBySortAndClear() {
        db.insert(image("c", 10, 0));
        db.insert(image("a", 2, 1));
        db.insert(image("b", 5, 0));
        // findFirstBySort(n) returns the smallest sort strictly above n: 2 skips a itself and
        // lands on b (5), and 3 also gives b.
        assertEquals("a", db.findFirstBySort(-1).getImageId());
        assertEquals("b", db.findFirstBySort(2).getImageId());
        assertEquals("b", db.findFirstBySort(3).getImageId());
        assertEquals("c", db.findFirstBySort(5).getImageId());
        // 10 is the largest sort, so nothing lies above it.
        assertNull(db.findFirstBySort(10));
        assertTrue(db.hasData());
        db.clearAll();
        assertFalse(db.hasData());
        // After clearAll, a lookup by id throws IndexOutOfBoundsException rather than returning
        // null.
        try {
            db.findByImageId("a");
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
