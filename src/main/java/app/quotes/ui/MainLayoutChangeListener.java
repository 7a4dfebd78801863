/*
 * Sets the category list's bottom margin to the height of the view it observes, whenever that
 * height changes.
 */
package app.quotes.ui;

import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalsaNex.Girls.Quotes.Activity.MainActivity;

public class MainLayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        // Only a change in height acts, so a view growing from 0 to 150px sets the margin to 150
        // and keeps the other margins. The cast needs a CoordinatorLayout parent.
        if (height != oldBottom - oldTop) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) activity.categoryList.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, height);
            activity.categoryList.setLayoutParams(layoutParams);
            Log.e("MainActivitySize", "height has changed new height is " + height + "px");
        }

    }

    public MainLayoutChangeListener(MainActivity activity) {
        this.activity = activity;
    }
}
