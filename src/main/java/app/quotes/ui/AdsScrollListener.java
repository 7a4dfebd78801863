package app.quotes.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promo.AdsManager;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;

public class AdsScrollListener extends RecyclerView.q {
    public final ActivityAds activity;

    @Override
    public void a(RecyclerView recyclerView, int i, int i2) {
        LinearLayoutManager layoutManager = activity.appsLayoutManager;
        View g1 = layoutManager.g1(layoutManager.x()-1, -1, true, false);
        if (g1 != null) {
            layoutManager.L(g1);
        }

        int c1 = activity.appsLayoutManager.c1();
        // A nonzero c1 that is a multiple of the apps count triggers G0(0). An empty apps list
        // makes the modulo throw ArithmeticException.
        if (c1 != 0) {

            AdsManager manager = activity.adManager;
            if (c1 % manager.apps.size() == 0) {
                recyclerView.getLayoutManager().G0(0);
            }
        }

    }

    public AdsScrollListener(ActivityAds activity) {
        super();
        this.activity = activity;
    }
}
