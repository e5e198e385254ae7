// Start example: does the host's part only. Runs the app under Robolectric with the picture server
// stand-in, launches LauncherActivity, goes through the first run (policy dialog, guide) to the main
// screen, prints what each screen shows and saves a screenshot to target/main-screen.png.
// Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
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
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());

        Activity screen = Robolectric.buildActivity(
                com.prisano.garden.ui.activity.LauncherActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        show("policy dialog", policy.getWindow().getDecorView());
        policy.findViewById(com.prisano.garden.R.id.agree).performClick();
        idleMainLooper();

        // The guide: next on the first two pages, start on the last.
        screen = next(screen);
        com.prisano.garden.ui.activity.GuidePagerActivity guide = (com.prisano.garden.ui.activity.GuidePagerActivity) screen;
        for (int page = 0; page < 3; page++) {
            idleMainLooper();
            View shown = guide.fragments.get(guide.viewPager.getCurrentItem()).getView();
            System.out.println("== guide page " + guide.viewPager.getCurrentItem());
            shown.findViewById(page < 2 ? com.prisano.garden.R.id.iv_next : com.prisano.garden.R.id.iv_start).performClick();
        }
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
