package app.quotes.adapter;

import a.b.k.r;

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

import b.b.a.h;
import b.b.a.i;
import b.b.a.m.u.k;
import b.b.a.m.w.c.l;
import b.b.a.m.w.c.q;
import b.b.a.s.j;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;
import com.zalsaNex.Girls.Quotes.R;

/**
 * Thumbnails come from R.array.background_images. A tap loads the chosen image into QuoteActivity
 * through ActivityBitmapTarget.
 */
public class BackgroundAdapter extends RecyclerView.e {

    public Context  context;
    public TypedArray backgroundImages;
    public BackgroundListener listener;
    /**
     * This is the last bound index and is used only for logging. The tapped item comes from e(),
     * not from this field.
     */
    public int position;
    public interface BackgroundListener{

    }

    public BackgroundAdapter(Context context, BackgroundListener listener){
        this.context = context;
        this.listener = listener;
        backgroundImages = context.getResources().obtainTypedArray(R.array.background_images);
        Log.d("Adapter",""+backgroundImages.length());
    }

    @Override
    public RecyclerView.z d(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_backgrounds,parent,false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public void c(RecyclerView.z holder, int position) {
        BackgroundViewHolder backgroundViewHolder =((BackgroundViewHolder)holder);
        this.position = position;
        Log.d("BackgroundAdapter1",""+this.position);
        i requestManager = b.b.a.b_2.d(context);
        // -1 is returned when the array entry is not a resource. It is boxed to Integer for the
        // request.
        Integer resourceId = backgroundImages.getResourceId(position, -1);
        h request = new h(requestManager.b_4, requestManager, Drawable.class, requestManager.c).u(resourceId);
        ImageView imageView = backgroundViewHolder.background;
        j.a();
        r.f(imageView, "Argument must not be null");
        // pick the transformation from the view's scale type, as loading into an ImageView does
        b.b.a.q.a_2 options = request;
        // The scale type is consulted only when both request checks pass. Otherwise options stays
        // the request itself and no transformation is added.
        if (!b.b.a.q.a_2.f(request.b_4, 2048) && request.o && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = request.b_5().g(l.c, new b.b.a.m.w.c.i());
                    break;
                case CENTER_INSIDE:
                    options = request.b_5().g(l.b_4, new b.b.a.m.w.c.j());
                    options.z = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.b_5().g(l.a, new q());
                    options.z = true;
                    break;
                case FIT_XY:
                    options = request.b_5().g(l.b_4, new b.b.a.m.w.c.j());
                    options.z = true;
                    break;
                default:
                    break;
            }
        }
        Class transcodeClass = request.D;
        b.b.a.q.h.e target;
        // The target follows the transcode class. Bitmap gets b_2 and any Drawable subtype gets d.
        // Any other class throws before loading starts.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new b.b.a.q.h.b_2(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new b.b.a.q.h.d(imageView);
        }
        request.t(target, null, options, b.b.a.s.e.a);
    }

    @Override
    public int a() {
        return backgroundImages== null? 0 : backgroundImages.length();
    }

    public class BackgroundViewHolder extends RecyclerView.z implements View.OnClickListener{
        public ImageView background;
        public BackgroundViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.ivBackground);
            background.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("BackgroundAdapter",""+position);
            int selected = e();
            // listener must be a QuoteActivityListener or this cast throws ClassCastException. The
            // resource id is read from the activity's own backgroundImages, so that array must
            // list the same images in the same order as this adapter's array, or a tap loads a
            // different picture than the thumbnail.
            QuoteActivity activity = ((QuoteActivityListener) listener).activity;
            ((h) ((h) ((h) b.b.a.b_2.e(activity).l().u(activity.backgroundImages.getResourceId(selected, -1)).d(k.a)).m(true)).e()).s(new ActivityBitmapTarget(activity));
        }
    }
}
