/*
 * Checks two rules that run on the plain JVM: how AdHelper.applyConfigString spreads a
 * dash-separated string over the static AdSettings fields, and how AesDecryptor.normalizeKey turns
 * any key into 16 characters. The first test mutates shared static fields in sequence, so each
 * assertion depends on what the call before it left behind.
 */
package com.prisano.garden;

import org.junit.Test;

import ads.helper.AdHelper;
import app.dialog.AdSettings;
import app.permission.support.AesDecryptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Plain-JVM rule tests: the ad config string's segments and the AES key normalisation. */
public class ConfigRulesTest {

    /**
     * Joins n segments named by their own index, e.g. n=3 gives "s0-s1-s2", so a field's value
     * shows which segment reached it; any n below 2 yields just "s0".
     */
    private static String segments(int n) {
        StringBuilder b = new StringBuilder("s0");
        for (int i = 1; i < n; i++) b.append("-s").append(i);
        return b.toString();
    }

    // n segments fill fields n-1..0; trailing empties dropped; segment 11 only in dynamicMode; over 14 writes nothing
    @Test
    public void applyConfigStringSegments() {
        // Known values are seeded first because a field with no segment for it is left alone;
        // configSegment3 is nulled to show a three-segment string stops at configSegment2.
        AdSettings.tencentAppId = "old";
        AdSettings.configSegment1 = AdSettings.configSegment2 = AdSettings.configSegment3 = null;
        AdHelper.applyConfigString("a-b-c");
        assertEquals("a", AdSettings.tencentAppId);
        assertEquals("b", AdSettings.configSegment1);
        assertEquals("c", AdSettings.configSegment2);
        assertNull(AdSettings.configSegment3);

        // "x-y--" carries only two values once the trailing empties go, so configSegment2 keeps
        // the "c" from the previous call.
        AdHelper.applyConfigString("x-y--");
        assertEquals("x", AdSettings.tencentAppId);
        assertEquals("y", AdSettings.configSegment1);
        assertEquals("c", AdSettings.configSegment2);
        // Empty and null input must change nothing, which tencentAppId still reading "x" confirms.
        AdHelper.applyConfigString("");
        AdHelper.applyConfigString(null);
        assertEquals("x", AdSettings.tencentAppId);

        // With dynamicMode off, twelve segments still fill configSegment10 with "s10" but leave
        // configSegment11 null; turning it on lets "s11" land.
        AdSettings.configSegment11 = null;
        AdSettings.dynamicMode = false;
        AdHelper.applyConfigString(segments(12));
        assertNull(AdSettings.configSegment11);
        assertEquals("s10", AdSettings.configSegment10);
        AdSettings.dynamicMode = true;
        AdHelper.applyConfigString(segments(12));
        assertEquals("s11", AdSettings.configSegment11);

        // Fourteen segments are accepted up to configSegment13. Prefixing "new-" makes fifteen,
        // and tencentAppId and configSegment13 keep the fourteen-segment values, so that string
        // writes no field at all.
        AdHelper.applyConfigString(segments(14));
        assertEquals("s13", AdSettings.configSegment13);
        assertEquals("s0", AdSettings.tencentAppId);
        AdHelper.applyConfigString("new-" + segments(14));
        assertEquals("s0", AdSettings.tencentAppId);
        assertEquals("s13", AdSettings.configSegment13);
    }

    // empty -> fixed default, short -> padded then cut to 16, long -> cut to 16
    @Test
    public void normalizeKey() {
        // Worked cases: null gives the fixed default, "abc" gets 13 padding characters to reach
        // 16, exactly 16 passes unchanged, and 19 characters lose the last 3.
        assertEquals("PLACEHOLDER_KEY0", AesDecryptor.normalizeKey(null));
        assertEquals("abcPLACEHOLDER_P", AesDecryptor.normalizeKey("abc"));
        assertEquals("0123456789abcdef", AesDecryptor.normalizeKey("0123456789abcdef"));
        assertEquals("0123456789abcdef", AesDecryptor.normalizeKey("0123456789abcdefXYZ"));
    }
}
