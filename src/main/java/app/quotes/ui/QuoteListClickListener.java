package app.quotes.ui;

import a.b.k.r;

import android.view.View;

import app.model.AppEntry;

import com.zalsaNex.Girls.Quotes.Activity.QuoteListActivity;

/**
 * Each listener is bound to one entry, fixed at construction.
 */
public class QuoteListClickListener implements View.OnClickListener {
    public final QuoteListActivity activity;
    public final AppEntry quote;

    @Override
    public void onClick(View view) {
        // Passes this activity and the entry's packageName to r.g0.
        r.g0(activity, quote.packageName);
    }

    public QuoteListClickListener(QuoteListActivity activity, AppEntry quote) {
        this.activity = activity;
        this.quote = quote;
    }
}
