package app.quotes.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;

public class HorizontalLayoutManager extends LinearLayoutManager {
    public HorizontalLayoutManager(ActivityAds activityAds, Context quoteListActivity) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. Only the context is used.
        super(quoteListActivity, 1, false);
    }
}
