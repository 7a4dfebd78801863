/*
 * Click handler that moves from the first question to the rating prompt by calling
 * EnjoyAppDialog.rateApp.
 */
package app.promo;

import android.content.DialogInterface;

public class RatePromptListener implements DialogInterface.OnClickListener {
    public final EnjoyAppDialog host;

    public RatePromptListener(EnjoyAppDialog dialog) {
        host = dialog;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.rateApp();
    }
}
