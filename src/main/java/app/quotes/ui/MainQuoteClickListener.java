/*
 * Click handler tied at construction to one MainActivity and one AppEntry; every click on a view
 * it is set on hands that same entry to StoreListing, whichever view fired.
 */
package app.quotes.ui;

import android.view.View;

import app.model.AppEntry;
import app.promo.StoreListing;

import com.zalsaNex.Girls.Quotes.Activity.MainActivity;

public class MainQuoteClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppEntry app;

    @Override
    public void onClick(View view) {
        // Passes this activity and the entry's packageName to StoreListing.open.
        StoreListing.open(activity, app.packageName);
    }

    public MainQuoteClickListener(MainActivity activity, AppEntry app) {
        this.activity = activity;
        this.app = app;
    }
}
