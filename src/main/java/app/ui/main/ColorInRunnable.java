/*
 * Reapplies the coloring state for the tintage at index: reloads the current color, sets it as the
 * fill color and stores the recomputed progress in currentTintage's press. It returns early if the
 * activity is finishing, and dismisses the activity's dialog through runOnUiThread so the
 * dismissal happens on the UI thread.
 */
package app.ui.main;

import com.prisano.garden.ui.activity.ColorInActivity;

public class ColorInRunnable implements Runnable {

  public final ColorInActivity activity;
  public final int index;

  public ColorInRunnable(ColorInActivity activity,int index) {
    this.activity =activity;
    this.index=index;
  }

  @Override
  public void run() {
    if(activity.isFinishing()){
      return;
    }

    activity.reloadCurrentColor();
    activity.mImage.setFillColor( activity.tintages.get(index).getColor() );
    // The press is derived from mImage's progress for the current tintage's map and color, so it
    // must run after the fill color is set.
    activity.currentTintage.setPress(activity.mImage.getProgress(activity.currentTintage.getMap(),activity.currentTintage.getColor()));

    activity.runOnUiThread( ()  -> {
      if (activity.isFinishing()) return;
      if( activity.dialog.isShowing())  activity.dialog.dismiss();
    });


  }
}
