package app.quotes.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.promo.AdsManager;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;

public class AdsScrollListener extends RecyclerView.OnScrollListener {
    public final ActivityAds activity;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisible = activity.appsLayoutManager.findLastVisibleItemPosition();
        // A nonzero lastVisible that is a multiple of the apps count scrolls back to 0. An empty
        // apps list makes the modulo throw ArithmeticException.
        if (lastVisible != 0) {

            if (lastVisible % AdsManager.apps.size() == 0) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
        }

    }

    public AdsScrollListener(ActivityAds activity) {
        super();
        this.activity = activity;
    }
}
