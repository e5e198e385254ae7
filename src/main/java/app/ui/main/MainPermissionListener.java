package app.ui.main;

import com.prisano.garden.ui.activity.MainActivity;

import app.data.ColorImage;

import app.permission.NoopPermissionCallback;
import app.permission.PermissionCallback;

import java.util.List;

/**
 * @description: 授权回调
 */
public final class MainPermissionListener implements PermissionCallback {

    /**
     * Each listener carries one image. Callback onGranted hands it to onPermissionGranted together
     * with the permission list and the flag it receives.
     */
    private final MainActivity activity;
    private final ColorImage image;

    public MainPermissionListener(MainActivity activity,
                                  ColorImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        NoopPermissionCallback.notifyDenied(this, permissions, never);
    }

    @Override
    public final void onGranted(List permissions, boolean allGranted) {
        activity.onPermissionGranted(image, permissions, allGranted);
    }
}
