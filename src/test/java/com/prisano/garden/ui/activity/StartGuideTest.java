/*
 * Robolectric tests for the start path: the launcher's policy dialog, its handling of the remote
 * switch answer, and the three-page guide. The launcher goes to the guide on a first run and to
 * the main screen once GUIDE is false, and it finishes itself in both cases. reset drops the
 * preference singleton. restore sets both static ad flags back to true after each test, because
 * the switch test changes them.
 */
package com.prisano.garden.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.by.zhangying.adhelper.activity.AgreementActivity;
import com.by.zhangying.adhelper.https.entity.ZYOFF;
import com.google.gson.Gson;
import com.prisano.garden.R;
import com.prisano.garden.ui.fragment.GuideFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.helper.PrefStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartGuideTest {

    @Before
    public void reset() {
        PrefStore.instance = null;
    }

    @After
    public void restore() {
        AppConfig.tencentAdEnabled = true;
        AppConfig.toutiaoAdEnabled = true;
    }

    /**
     * Checks the next started screen by class name and checks that the launcher finishes when it
     * moves on.
     */
    private static void assertStarted(LauncherActivity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    // Policy dialog (links, agree), switch service answer, splash end, first run to the guide, later run to main.
    @Test
    public void firstRunAgreesAndGoesToGuideLaterRunGoesToMain() {
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity a = c.get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // Each link is paired with the type extra its agreement screen receives: user gives 3 and
        // privacy gives 4.
        int[][] links = {{R.id.user, 3}, {R.id.privacy, 4}};
        for (int[] link : links) {
            policy.findViewById(link[0]).performClick();
            Intent agreement = shadowOf(a).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
            assertEquals(link[1], agreement.getIntExtra("type", 0));
        }
        // A full restart must not show a second policy dialog or start anything. The same dialog
        // stays showing and no intent is queued.
        c.pause().stop().restart().start().resume();
        idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(policy.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Agreeing closes the dialog, stores false under the first-start key and moves to the
        // guide.
        policy.findViewById(R.id.agree).performClick();
        idleMainLooper();
        assertFalse(policy.isShowing());
        assertFalse(PrefStore.getInstance().getBoolean(AppConfig.firstStartKey, true));
        assertStarted(a, GuidePagerActivity.class);

        // With GUIDE false, a new launcher goes to the main screen. Only one dialog has been shown
        // in the whole test, so the policy dialog does not appear again.
        PrefStore.getInstance().putBoolean("GUIDE", false);
        LauncherActivity later = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertStarted(later, MainActivity.class);
    }

    // The switch answer: only 1 turns the Tencent (tx) and Toutiao (csj) ad flags on; either answer moves on.
    @Test
    public void switchAnswerSetsFlagsOnlyForOne() {
        Gson gson = new Gson();
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Only the value 1 turns a flag on. With tx 1 and csj 2 only tencentAdEnabled is on, and
        // with tx 0 and csj 1 only toutiaoAdEnabled is on.
        a.onZYOffSuccess(gson.fromJson("{\"data\":{\"tx\":1,\"csj\":2}}", ZYOFF.class));
        assertTrue(AppConfig.tencentAdEnabled);
        assertFalse(AppConfig.toutiaoAdEnabled);
        assertStarted(a, GuidePagerActivity.class);
        LauncherActivity b = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        b.onZYOffSuccess(gson.fromJson("{\"data\":{\"tx\":0,\"csj\":1}}", ZYOFF.class));
        assertFalse(AppConfig.tencentAdEnabled);
        assertTrue(AppConfig.toutiaoAdEnabled);
        assertStarted(b, GuidePagerActivity.class);
    }

    // Three pages, next advances (and does nothing on the last page), start stores GUIDE=false and opens main.
    @Test
    public void guideNextAdvancesAndStartOpensMain() {
        GuidePagerActivity g = Robolectric.buildActivity(GuidePagerActivity.class).setup().get();
        assertEquals(3, g.viewPager.getAdapter().getCount());
        // On each page, the start button shows only on page 2. next moves to page+1 capped at 2,
        // so on the last page it stays where it is.
        for (int page = 0; page < 3; page++) {
            idleMainLooper();
            GuideFragment f = (GuideFragment) g.fragments.get(page);
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, f.ivStart.getVisibility());
            f.ivNext.performClick();
            idleMainLooper();
            assertEquals(Math.min(page + 1, 2), g.viewPager.getCurrentItem());
        }
        ((GuideFragment) g.fragments.get(2)).ivStart.performClick();
        assertFalse(PrefStore.getInstance().getBoolean("GUIDE", true));
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(g.isFinishing());
    }
}
