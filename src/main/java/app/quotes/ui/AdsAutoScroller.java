/*
 * Scrolls the apps list 2 pixels horizontally, then reposts itself with zero delay, so it keeps
 * running until removed from the handler.
 */
package app.quotes.ui;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;

public class AdsAutoScroller implements Runnable {
    public final ActivityAds activity;

    public AdsAutoScroller(ActivityAds activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.appsRecycler.scrollBy(2, 0);
        activity.handler.postDelayed(this, 0L);
    }
}
