/*
 * Click handler that opens the store listing through the market URI and, if no app can handle it,
 * through the web link instead.
 */
package app.promo;

import android.content.DialogInterface;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final EnjoyAppDialog host;

   public RateAppListener(EnjoyAppDialog dialog) {
        host = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            host.goToMarket();
        } catch (android.content.ActivityNotFoundException e) {

            host.goToStoreLink();
        }
    }
}
