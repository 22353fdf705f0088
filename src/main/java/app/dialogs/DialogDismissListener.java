/*
 * A dialog click listener that reads a static field of one of two classes, chosen by the mode
 * fixed at construction, and then dismisses the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import liou.rayyuan.ebooksearchtaiwan.camerapreview.CameraPreviewActivity;
import liou.rayyuan.ebooksearchtaiwan.preferencesetting.PreferenceKeys;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * Zero selects the camera branch; every other value takes the default branch.
     */
    public final int mode;

    public DialogDismissListener(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Both branches dismiss the dialog; they differ only in which class's field is read first.
        switch (this.mode) {
            case 0: {
                // Reading the static field forces the owning class to be initialized.
                final int cameraValue = CameraPreviewActivity.staticMarker;
                dialog.dismiss();
                break;
            }
            default: {
                final int preferenceValue = PreferenceKeys.staticMarker;
                dialog.dismiss();
            }
        }
    }
}
