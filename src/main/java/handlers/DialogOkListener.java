/*
 * Dismisses the dialog it is attached to whenever its button is pressed, whatever mode, source or
 * button index it carries.
 */
package handlers;

import android.content.DialogInterface;

import app.greenscreen.PanelToggleClickListener;

/**
 * A button of a dialog that the panel toggles show; mode 3 is the notice dialog's OK, which closes
 * it.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PanelToggleClickListener source;
    public DialogOkListener(int mode, PanelToggleClickListener source) {
        this.mode = mode;
        this.source = source;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
