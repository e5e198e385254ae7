package app.helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UniqueIndexerTest {

    @Before
    public void reset() {
        PrefStore.instance = null;
        UniqueIndexer.instance = null;
    }

    static int[] run(int modulus) {
        UniqueIndexer.setModulus(modulus);
        int[] out = new int[modulus];
        for (int i = 0; i < modulus; i++) out[i] = UniqueIndexer.nextIndex(i);
        return out;
    }

    // The stored pair drives base + offset + step * offset, probing past used slots; setModulus resets the used set.
    @Test
    public void indicesFollowStoredPairProbeAndStayUnique() {
        PrefStore.getInstance().putString("random_number", "3,2");
        UniqueIndexer.initialize();
        assertArrayEquals(new int[]{3, 0, 4, 1, 5, 2}, run(6));
        assertArrayEquals(new int[]{3, 6, 9, 2, 5, 8, 1, 4, 7, 0}, run(10));
    }

    // Without a stored pair one in 1..9 is made, stored and reused, so a new start gives the same order.
    @Test
    public void missingPairIsCreatedStoredAndReused() {
        UniqueIndexer.initialize();
        String pair = PrefStore.getInstance().getString("random_number");
        assertTrue(pair, pair.matches("[1-9],[1-9]"));
        int[] first = run(30);
        int[] sorted = first.clone();
        Arrays.sort(sorted);
        for (int i = 0; i < 30; i++) assertEquals(i, sorted[i]);
        UniqueIndexer.initialize();
        assertArrayEquals(first, run(30));
        assertEquals(pair, PrefStore.getInstance().getString("random_number"));
    }

    // randomInRange(0, n), the banner's pick, stays inside a list of n.
    @Test
    public void randomInRangeStaysInList() {
        for (int i = 0; i < 300; i++) {
            int r = UniqueIndexer.randomInRange(0, 3);
            assertTrue(r >= 0 && r < 3);
        }
    }
}
