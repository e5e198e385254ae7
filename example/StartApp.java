// Start example: does the host's part only. Runs the app under Robolectric with the picture server
// stand-in, launches LauncherActivity, goes through the first run (policy dialog, guide) to the main
// screen, prints what each screen shows, saves a screenshot to target/main-screen.png and taps a picture.
// Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        host.ImageServer.start();
        // A device with external storage, where the app has not been given all-files access yet.
        ShadowEnvironment.addExternalDir("ext");
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());

        Activity screen = Robolectric.buildActivity(
                com.prisano.garden.ui.activity.LauncherActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        show("policy dialog", policy.getWindow().getDecorView());
        policy.findViewById(com.prisano.garden.R.id.agree).performClick();
        idleMainLooper();

        // The guide: swipe through the three pages, then start on the last.
        screen = next(screen);
        com.prisano.garden.ui.activity.GuidePagerActivity guide = (com.prisano.garden.ui.activity.GuidePagerActivity) screen;
        for (int page = 0; page < 3; page++) {
            guide.viewPager.setCurrentItem(page);
            idleMainLooper();
            System.out.println("== guide page " + guide.viewPager.getCurrentItem());
        }
        guide.fragments.get(2).getView().findViewById(com.prisano.garden.R.id.iv_start).performClick();
        idleMainLooper();

        screen = next(screen);
        // let the banner and the thumbnails load from the picture server stand-in
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idleMainLooper();
            Thread.sleep(20);
        }
        show("main screen", screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");

        // A tap on a picture with no lock mark: without storage access the permission dialog asks for it.
        com.prisano.garden.ui.activity.MainActivity main = (com.prisano.garden.ui.activity.MainActivity) screen;
        int tile = 0;
        while (main.allItems.get(tile).isSelected()) tile++;
        main.mRecyclerView.findViewHolderForAdapterPosition(tile).itemView
                .findViewById(com.prisano.garden.R.id.item_layout).performClick();
        idleMainLooper();
        show("after a tap on a picture", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("-> " + intent.getComponent().getShortClassName());
        return Robolectric.buildActivity(classOf(intent), intent)
                .setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(String title, View root) {
        System.out.println("== " + title);
        print(root);
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
