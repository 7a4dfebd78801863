/*
 * Click handler that marks the rating as not given and finishes the activity through
 * EnjoyAppDialog.declineRate.
 */
package app.promo;

import android.content.DialogInterface;

public class DeclineRateListener implements DialogInterface.OnClickListener {
    public final EnjoyAppDialog host;

    public DeclineRateListener(EnjoyAppDialog dialog) {
        host = dialog;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.declineRate();
    }
}
