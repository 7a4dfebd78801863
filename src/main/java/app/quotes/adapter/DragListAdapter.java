/*
 * Pages through AppLink quotes in a ViewPager, inflating one page per position with the quote
 * text. A click on a page goes to the callback's activity unless edit mode is on. Edit mode is
 * read only when a page is built, so it takes effect through setEditMode followed by refresh.
 * getItemPosition returns POSITION_NONE, so every page is destroyed and built again. The callback
 * must be a QuoteActivityCallback for the click cast to work.
 */
package app.quotes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.quotes.data.DraggableTouchListener;
import app.model.AppLink;
import app.quotes.ui.QuoteActivityCallback;

import com.zalsaNex.Girls.Quotes.R;

import java.util.ArrayList;

public class DragListAdapter extends PagerAdapter implements View.OnClickListener{

    public interface DragCallback{

    }
    public Context context;
    public DragCallback callback;
    /**
     * layout and titleView are overwritten by each instantiateItem call, so they point at the most
     * recently built page, not necessarily the one on screen.
     */
    public RelativeLayout layout;
    public TextView titleView;
    public ArrayList<AppLink> items;
    /**
     * Holds the touch listener of the last page built in edit mode. It is replaced, not cleared,
     * when pages are rebuilt.
     */
    public DraggableTouchListener itemMover;
    public boolean editMode;
    public int touchedIndex;
    /**
     * Returns false, so the event is not consumed here and normal touch handling continues.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Log.d("Drag11","Stopontouch");
            return false;
        }
    };

    public DragListAdapter(Context context, ArrayList<AppLink> items, DragCallback callback){
        this.editMode = false;
        this.callback = callback;
        this.context = context;
        this.items = items;
        context.getSharedPreferences("moved_view",Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return items == null? 0 : items.size();
    }

    @Override
    public void onClick(View view) {
        if(!editMode)
            ((QuoteActivityCallback)callback).activity.onPageClicked();
        else
        {
            // In edit mode the click instead turns off clicks and focus on layout, which is the
            // last page built.
            layout.setClickable(false);
            layout.setFocusable(false);
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    public void setEditMode(boolean isEditModeEnabled){
        Log.d("Edit","editClicked "+editMode);
        // Only the flag changes here. Pages already built keep their touch listeners until refresh
        // rebuilds them.
        editMode = isEditModeEnabled;
        if(!editMode){
            Log.d("Drag","Stop");
        }
    }

    // Each page shows one quote; in edit mode its text can be dragged within the page.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_quote_page, container, false);
        titleView = layout.findViewById(R.id.tvQuote);
        titleView.setText(items.get(position).quote);
        layout.setOnClickListener(this);
        if (editMode) {
            // A new DraggableTouchListener is made for each page built in edit mode, bound to this
            // page's text view.
            itemMover = new DraggableTouchListener(titleView, context);
            titleView.setOnTouchListener(itemMover);
        } else {
            titleView.setOnTouchListener(touchListener);
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This pairs with isViewFromObject: the object instantiateItem returns is the page view
        // itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Every page is rebuilt on refresh, so likes, edits and edit mode show at once.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refresh() {
        notifyDataSetChanged();
    }


}
