/*
 * Click handler that opens an email chooser for feedback by delegating to
 * EnjoyAppDialog.sendEmail.
 */
package app.promo;

import android.content.DialogInterface;

public class EmailFeedbackListener implements DialogInterface.OnClickListener {
    public final EnjoyAppDialog host;

   public EmailFeedbackListener(EnjoyAppDialog dialog) {
        host = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.sendEmail();
    }
}
