/*
 * Draws a divider drawable below each child currently attached to a RecyclerView, painted over the
 * items after they are drawn.
 */
package app.quotes.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaNex.Girls.Quotes.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public DividerDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.divider);
    }

    @Override
    public void onDrawOver(
            Canvas c, RecyclerView parent,
            RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // A divider starts past the child's bottom margin and spans the padded width at the
            // drawable's intrinsic height, so bottom 300, margin 8 and height 2 give 308 to 310.
            // No space is reserved, so it covers what lies below.
            int top = child.getBottom()
                    + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
