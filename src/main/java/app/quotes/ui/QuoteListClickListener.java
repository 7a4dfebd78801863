package app.quotes.ui;

import android.view.View;

import app.model.AppEntry;
import app.promo.StoreListing;

import com.zalsaNex.Girls.Quotes.Activity.QuoteListActivity;

/**
 * Each listener is bound to one entry, fixed at construction.
 */
public class QuoteListClickListener implements View.OnClickListener {
    public final QuoteListActivity activity;
    public final AppEntry quote;

    @Override
    public void onClick(View view) {
        // Passes this activity and the entry's packageName to StoreListing.open.
        StoreListing.open(activity, quote.packageName);
    }

    public QuoteListClickListener(QuoteListActivity activity, AppEntry quote) {
        this.activity = activity;
        this.quote = quote;
    }
}
