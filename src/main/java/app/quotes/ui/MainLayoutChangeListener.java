package app.quotes.ui;

import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalsaNex.Girls.Quotes.Activity.MainActivity;

public class MainLayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;

    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        // Height is bottom minus top. Example: top 0, bottom 1600 gives 1600 px. When it differs
        // from the old height, it becomes the category list's bottom margin.
        int i8 = i3 - i1;
        if (i8 != i7 - i5) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) activity.categoryList.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, i8);
            activity.categoryList.setLayoutParams(layoutParams);
            Log.e("MainActivitySize", "height has changed new height is " + i8 + "px");
        }

    }

    public MainLayoutChangeListener(MainActivity activity) {
        this.activity = activity;
    }
}
