/*
 * Holds a QuoteActivity as a DragListAdapter.DragCallback and declares no methods of its own.
 */
package app.quotes.ui;

import app.quotes.adapter.DragListAdapter;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class QuoteActivityCallback implements DragListAdapter.DragCallback {
    public final QuoteActivity activity;

    public QuoteActivityCallback(QuoteActivity activity) {
        this.activity = activity;
    }
}
