package app.ui.main;

import com.prisano.garden.ui.activity.MainActivity;

import app.data.ColorImage;

import app.permission2.d_2;
import app.permission2.e_2;

import java.util.List;

/**
 * @description: 授权回调
 */
public final class MainPermissionListener implements e_2 {

    /**
     * Each listener carries one image. Callback b hands it to startColorIn together with the
     * permission list and the flag it receives.
     */
    private final MainActivity activity;
    private final ColorImage image;

    public MainPermissionListener(MainActivity activity,
                                  ColorImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void a(List<String> permissions, boolean all) {
        d_2.a(this, permissions, all);
    }

    @Override
    public final void b(List permissions, boolean nerver) {
        activity.startColorIn(image, permissions, nerver);
    }
}
