package app.quotes.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;

public class HorizontalLayoutManager extends LinearLayoutManager {
    public HorizontalLayoutManager(ActivityAds activityAds, Context context) {
        // Starts vertical, not reversed; ActivityAds turns it horizontal. Only the context is used.
        super(context, VERTICAL, false);
    }
}
