/*
 * Click handler that moves from the first question to the feedback prompt by calling
 * EnjoyAppDialog.improveApp.
 */
package app.promo;

import android.content.DialogInterface;

public class FeedbackPromptListener implements DialogInterface.OnClickListener {
    public final EnjoyAppDialog host;

    public FeedbackPromptListener(EnjoyAppDialog dialog) {
        host = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.improveApp();
    }
}
