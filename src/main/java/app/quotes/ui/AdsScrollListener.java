package app.quotes.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promo.AdsManager;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;

public class AdsScrollListener extends RecyclerView.OnScrollListener {
    public final ActivityAds activity;

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        LinearLayoutManager layoutManager = activity.appsLayoutManager;
        layoutManager.findLastCompletelyVisibleItemPosition();

        int c1 = activity.appsLayoutManager.findLastVisibleItemPosition();
        // A nonzero c1 that is a multiple of the apps count scrolls back to 0. An empty apps list
        // makes the modulo throw ArithmeticException.
        if (c1 != 0) {

            AdsManager manager = activity.adManager;
            if (c1 % manager.apps.size() == 0) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
        }

    }

    public AdsScrollListener(ActivityAds activity) {
        super();
        this.activity = activity;
    }
}
