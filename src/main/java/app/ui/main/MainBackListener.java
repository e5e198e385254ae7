/*
 * Handles the toolbar back action by bringing the main layout to the front and making the back
 * toolbar focusable in touch mode.
 */
package app.ui.main;

import com.prisano.garden.ui.activity.MainActivity;

import app.helper.ToolbarHelper;

public class MainBackListener implements ToolbarHelper.OnToolbarBackListener {

  public final MainActivity activity;

  public MainBackListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBack() {
    activity.llMain.bringToFront();
    activity.toolBarOnBack.setFocusableInTouchMode(true);
  }

}
