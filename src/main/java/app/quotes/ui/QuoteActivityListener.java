/*
 * Holds a QuoteActivity as a BackgroundAdapter.BackgroundListener and declares no methods of its
 * own.
 */
package app.quotes.ui;

import app.quotes.adapter.BackgroundAdapter;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class QuoteActivityListener implements BackgroundAdapter.BackgroundListener {
    public final QuoteActivity activity;

    public QuoteActivityListener(QuoteActivity activity) {
        this.activity = activity;
    }
}
