/*
 * Robolectric tests for the settings screen and the feedback screen. The settings test follows
 * each entry in turn: the version line, the permission list leading to the all-files settings
 * intent, the feedback screen, and the account screen. On that screen, logout needs a password, is
 * refused while the user is logged in, and kills the process once the user is logged out. The
 * feedback test fills and sends the form, then registers a reply through the API client so that a
 * new settings screen shows it in a question dialog and the id leaves the stored list. reset
 * clears the feedback cache, lists, fetch flag and user data, so stored feedback and login do not
 * carry between tests.
 */
package com.prisano.garden.ui.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.activity.PermissionListActivity;
import com.prisano.garden.R;
import com.prisano.garden.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.dialog.QuestionDialog;
import app.permission.support.PermissionRequestTest;
import app.permission.support.AdPrefs;
import app.api.FeedbackManager;
import app.api.UserManager;
import sdk.ad.lib.core.net.ApiClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsFeedbackTest {

    @Before
    public void reset() throws Exception {
        TestHost.setUp();
        FeedbackManager.clearCache();
        FeedbackManager.feedbackList = null;
        FeedbackManager.feedbackIndex = null;
        FeedbackManager.fetchIdle.set(true);
        UserManager.getInstance().clearUserData();
    }

    // Version line, permission list, feedback screen, account screen with logout, back.
    @Test
    public void settingsOpensItsScreens() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version line is the package's versionName with a leading V.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertEquals("V" + version, ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        settings.findViewById(R.id.ll_permission).performClick();
        // Access is set to errored after the tap but before next returns the list screen, so that
        // screen is created without all-files access.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        PermissionListActivity permissions = TestHost.next(settings);
        assertNotNull(find(permissions, settings.getString(R.string.storage_perm_name)));
        // Tapping the entry's container shows a dialog whose OK starts the all-files settings
        // action for a result.
        permissions.findViewById(R.id.container).performClick();
        PermissionRequestTest.button(ShadowDialog.getLatestDialog(), com.by.zhangying.adhelper.R.string.zy_dialog_ok).performClick();
        idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(permissions).getNextStartedActivityForResult().intent.getAction());
        settings.findViewById(R.id.ll_issueHelp).performClick();
        assertTrue(TestHost.next(settings) instanceof IssueHelpActivity);

        settings.findViewById(R.id.tv_exit).performClick();
        PerManageActivity account = TestHost.next(settings);
        // Login state is written straight into the preferences as a JSON user record, so logout
        // has a user to act on.
        AdPrefs.getInstance().putBoolean("sp_user_login", true);
        AdPrefs.getInstance().putString("sp_user_data", "{\"uid\":\"u1\",\"uname\":\"n\",\"dtoken\":\"t\"}");
        find(account, account.getString(R.string.zy_pm_logout)).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        // OK with an empty password field gives the empty-field hint. With a password the logoff
        // is refused, polled for up to 3000 ms, and afterwards the user is still logged in and the
        // process alive.
        logout.findViewById(R.id.ok).performClick();
        assertEquals(account.getString(R.string.pm_dialog_logout_again_hint_error_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) logout.findViewById(R.id.zy_pm_password)).setText(" secret ");
        logout.findViewById(R.id.ok).performClick();
        String refused = account.getString(R.string.zy_error_toast_logoff);
        assertTrue(TestHost.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Once the user is logged out directly, tapping logout kills the process and finishes the
        // settings screen.
        UserManager.logoutUser();
        find(account, account.getString(R.string.zy_pm_logout)).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(settings.isFinishing());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Tapping view_black finishes the settings screen.
        again.findViewById(R.id.view_black).performClick();
        assertTrue(again.isFinishing());
    }

    // Counter, empty-field hints, send stores and clears, a stored reply shows on the settings screen.
    @Test
    public void feedbackSendsAndReplyShows() throws Exception {
        IssueHelpActivity help = Robolectric.buildActivity(IssueHelpActivity.class).setup().get();
        // The counter shows length/100, so four characters give 4/100.
        help.mEtInputSuggestion.setText("颜色不够");
        assertEquals("4/100", help.mTvCount.getText().toString());
        // 101 characters exceed the limit. The counter stays at 4/100 and a toast states the
        // limit.
        help.mEtInputSuggestion.setText(new String(new char[101]).replace('\0', 'x'));
        assertEquals("4/100", help.mTvCount.getText().toString());
        assertEquals("100字以内", ShadowToast.getTextOfLatestToast());
        help.mEtInputSuggestion.setText("");
        View submit = help.findViewById(R.id.btn_submit);
        // Sending checks the suggestion first and then the contact, and shows a toast for the
        // first field that is empty.
        submit.performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        help.mEtInputSuggestion.setText("颜色不够");
        idleMainLooper();
        submit.performClick();
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        help.mEtInputContact.setText("qq 123");
        idleMainLooper();
        submit.performClick();
        // A successful send clears both fields, shows a toast and stores one feedback id, which is
        // read back for the reply step.
        assertTrue(TestHost.await(() -> help.mEtInputSuggestion.length() == 0, 3000));
        assertEquals(0, help.mEtInputContact.length());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestHost.await(() -> FeedbackManager.readFeedbackList().size() == 1, 3000));
        String id = FeedbackManager.readFeedbackList().get(0);

        // A reply registered for that id makes the next settings screen show a QuestionDialog that
        // joins the question and the answer with labelled lines. The id is then removed from the
        // stored list.
        assertTrue(ApiClient.getInstance().reply(id, "下个版本加上"));
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof QuestionDialog, 3000));
        QuestionDialog reply = (QuestionDialog) ShadowDialog.getLatestDialog();
        assertTrue(reply.isShowing());
        assertEquals("问题:\n颜色不够\n答复:\n下个版本加上", reply.contentView.getText().toString());
        assertTrue(TestHost.await(() -> !FeedbackManager.readFeedbackList().contains(id), 3000));
    }

    private static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string. Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
