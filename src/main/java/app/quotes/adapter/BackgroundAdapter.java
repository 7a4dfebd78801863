/*
 * Shows each drawable from the background_images resource array in a RecyclerView row, loading it
 * with Glide. A tap loads the picked image as a bitmap into an ActivityBitmapTarget for the
 * QuoteActivity. The constructor reads the array once, and both binding and clicks index by
 * adapter position. The listener passed in must be a QuoteActivityListener, since the click
 * handler casts it to reach its activity.
 */
package app.quotes.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.quotes.ui.ActivityBitmapTarget;
import app.quotes.ui.QuoteActivityListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;
import com.zalsaNex.Girls.Quotes.R;

public class BackgroundAdapter extends RecyclerView.Adapter {

    public Context  context;
    public TypedArray backgroundImages;
    public BackgroundListener listener;
    /**
     * This is the last bound index and is used only for logging. The tapped item comes from
     * getAdapterPosition(), not from this field.
     */
    public int position;
    public interface BackgroundListener{

    }

    public BackgroundAdapter(Context context, BackgroundListener listener){
        this.context = context;
        this.listener = listener;
        // Read once here. getItemCount and onBindViewHolder both index this array, so the item
        // count equals the array length.
        backgroundImages = context.getResources().obtainTypedArray(R.array.background_images);
        Log.d("Adapter",""+backgroundImages.length());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_backgrounds,parent,false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundViewHolder backgroundViewHolder =((BackgroundViewHolder)holder);
        this.position = position;
        Log.d("BackgroundAdapter1",""+this.position);
        // getResourceId returns -1 when the index holds no resource, and that value is still
        // passed to Glide.
        Integer resourceId = backgroundImages.getResourceId(position, -1);
        // Glide ties the load to context. Calling into() on a reused ImageView replaces any
        // earlier request for that view.
        Glide.with(context).load(resourceId).into(backgroundViewHolder.background);
    }

    @Override
    public int getItemCount() {
        return backgroundImages== null? 0 : backgroundImages.length();
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView background;
        public BackgroundViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.ivBackground);
            background.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("BackgroundAdapter",""+position);
            // getAdapterPosition gives the holder's current position at tap time, so the index
            // follows the list even after rows shift.
            int selected = getAdapterPosition();
            QuoteActivity activity = ((QuoteActivityListener) listener).activity;
            // The index is looked up in the activity's own backgroundImages array, not this
            // adapter's. Neither the disk nor the memory cache is used, and the bitmap is
            // center-cropped before ActivityBitmapTarget receives it.
            Glide.with(activity).asBitmap().load(activity.backgroundImages.getResourceId(selected, -1)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().into(new ActivityBitmapTarget(activity));
        }
    }
}
