/*
 * Click handler fixed at construction to one QuoteActivity and one AppEntry, so every click on a
 * view it is attached to opens that same entry regardless of the view.
 */
package app.quotes.ui;

import android.view.View;

import app.model.AppEntry;
import app.promo.StoreListing;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class QuoteClickListener implements View.OnClickListener {
    public final QuoteActivity activity;
    public final AppEntry app;

    @Override
    public void onClick(View view) {
        // Passes this activity and the entry's packageName to StoreListing.open.
        StoreListing.open(activity, app.packageName);
    }

    public QuoteClickListener(QuoteActivity activity, AppEntry app) {
        this.activity = activity;
        this.app = app;
    }
}
