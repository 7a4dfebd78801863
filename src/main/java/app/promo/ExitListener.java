/*
 * Click handler that finishes the host dialog's activity by calling EnjoyAppDialog.exit when its
 * button is pressed.
 */
package app.promo;

import android.content.DialogInterface;

public class ExitListener implements DialogInterface.OnClickListener {
    public final EnjoyAppDialog host;

   public ExitListener(EnjoyAppDialog dialog) {
        host = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.exit();
    }
}
