/*
 * Robolectric tests that open the app's text, web and finish screens with chosen intent extras and
 * check what their views end up showing. Each screen is built with
 * Robolectric.buildActivity(...).setup(), which runs it through to the resumed state. The test
 * then reads the activity's view fields directly, so those fields must stay reachable from this
 * package. Web pages are never fetched: the shadow WebView only records the last URL handed to it.
 * Native graphics mode lets the finish-screen check encode and decode a real PNG.
 */
package com.prisano.garden.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextScreensTest {

    /**
     * Builds an explicit intent on the application context so extras can be attached before the
     * activity is built.
     */
    private static Intent to(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    // yinsiActivity's three panels (assets, operation text), the two web screens, FinishActivity's picture.
    @Test
    public void textScreensShowTheirContent() {
        // Indexed by flg, which runs from 1 to 3, so slot 0 is never read; for example flg 2
        // expects the second panel, mTvYonghu, to begin with starts[2].
        String[] starts = {null, "填色花园隐私政策", "填色花园用户协议", "操作说明"};
        for (int flg = 1; flg <= 3; flg++) {
            // Each pass builds a fresh activity, and the "title" extra must come back unchanged in
            // mTvYinsiTitle.
            yinsiActivity y = Robolectric.buildActivity(yinsiActivity.class,
                    to(yinsiActivity.class).putExtra("flg", flg).putExtra("title", "T" + flg)).setup().get();
            TextView[] panels = {y.mTvYinsi, y.mTvYonghu, y.tvCaozuo};
            assertEquals("T" + flg, y.mTvYinsiTitle.getText().toString());
            for (int i = 0; i < 3; i++) {
                // Exactly one panel is visible: for flg 3 only tvCaozuo is VISIBLE, and mTvYinsi
                // and mTvYonghu are GONE.
                assertEquals(i == flg - 1 ? View.VISIBLE : View.GONE, panels[i].getVisibility());
            }
            // startsWith rather than equals, because the panel holds the whole text and only its
            // opening is fixed here.
            assertTrue(panels[flg - 1].getText().toString().startsWith(starts[flg]));
        }

        WebActivity w = Robolectric.buildActivity(WebActivity.class, to(WebActivity.class).putExtra("flg", 1)).setup().get();
        // getLastLoadedUrl gives the last URL passed to loadUrl. With flg 1 the toolbar is also
        // hidden.
        assertEquals("https://short.goldenad.net/1234567890", shadowOf(w.webView).getLastLoadedUrl());
        assertEquals(View.GONE, w.toolBar.getVisibility());
        // Built with no extras, so this covers the branch taken when flg is absent, which loads a
        // different URL.
        WebActivity other = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals("http://i7q.cn/5PM5kd", shadowOf(other.webView).getLastLoadedUrl());
        TuiaActivity t = Robolectric.buildActivity(TuiaActivity.class).setup().get();
        // Only the scheme and host are checked; the rest of this URL is not pinned down by the
        // test.
        assertTrue(shadowOf(t.webView).getLastLoadedUrl().startsWith("https://engine.raisinsta.com/"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 7 x 5 PNG is encoded in memory and passed as the "bitmap" byte-array extra.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FinishActivity f = Robolectric.buildActivity(FinishActivity.class,
                to(FinishActivity.class).putExtra("bitmap", png.toByteArray())).setup().get();
        Bitmap shown = ((BitmapDrawable) f.ivColorImage.getDrawable()).getBitmap();
        // The decoded picture keeps its 7 x 5 size, so the bytes are shown without scaling.
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
        FinishActivity bad = Robolectric.buildActivity(FinishActivity.class,
                to(FinishActivity.class).putExtra("bitmap", new byte[]{1, 2, 3})).setup().get();
        // Three bytes that are not an image must not crash the screen. It still sets a
        // BitmapDrawable, whose bitmap is null.
        assertNull(((BitmapDrawable) bad.ivColorImage.getDrawable()).getBitmap());
    }

    // Only back leaves the web screens; other keys, such as volume, keep them open.
    @Test
    public void onlyBackClosesWebScreens() {
        for (Class<? extends Activity> type : Arrays.asList(WebActivity.class, TuiaActivity.class)) {
            Activity page = Robolectric.buildActivity(type).setup().get();
            // onKeyDown is called directly, bypassing dispatch. Volume-down first must leave the
            // page open, then back must finish it.
            page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertFalse(page.isFinishing());
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.isFinishing());
        }
    }

    // readAssetText ends every line with "\n" (CRLF too); an empty stream gives "".
    @Test
    public void readAssetTextNormalisesLineEnds() {
        // "a\r\nb" becomes "a\nb\n": the CR is dropped, and the last line gets "\n" even without a
        // terminator.
        assertEquals("a\nb\n", yinsiActivity.readAssetText(new ByteArrayInputStream("a\r\nb".getBytes(UTF_8))));
        // An empty stream gives "", not a lone "\n".
        assertEquals("", yinsiActivity.readAssetText(new ByteArrayInputStream(new byte[0])));
    }
}
