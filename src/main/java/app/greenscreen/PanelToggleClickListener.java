/*
 * Handles two buttons by mode. Mode 0 shows a dialog explaining that screen recording is
 * unavailable, and any other mode toggles the scroll panel.
 */
package app.greenscreen;

import android.app.AlertDialog;
import android.view.View;

import com.altario.learngreenscreen.MainActivity;

import handlers.DialogOkListener;

public final class PanelToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public PanelToggleClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                // The OK button is handled by DialogOkListener with this listener passed in.
                alertDialog.setTitle("Sorry... ")
                   .setMessage("We\u2019ve removed the screen recording feature to prevent exposure of sensitive information and to better protect your privacy.\n\nThank you for your understanding!")
                   .setPositiveButton("OK", new DialogOkListener(3, this));
                AlertDialog dialog = alertDialog.create();
                dialog.show();
                break;
            }
            default:
                // Opening the scroll panel hides the controls panel, while closing it leaves the
                // controls as they are, so after a click at most one of the two is visible.
                if (activity.scrollView.getVisibility() == View.VISIBLE){
                    activity.scrollView.setVisibility(View.GONE);
                }else{
                    activity.scrollView.setVisibility(View.VISIBLE);
                    if(activity.controlsLayout.getVisibility() == View.VISIBLE)
                        activity.controlsLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
