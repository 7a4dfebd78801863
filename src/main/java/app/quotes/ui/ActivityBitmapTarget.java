package app.quotes.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class ActivityBitmapTarget extends CustomTarget {
    public final QuoteActivity activity;

    @Override
    public void onLoadCleared(Drawable drawable) {

    }

    /**
     * The loaded resource must be a Bitmap, otherwise the cast throws. It becomes the activity's
     * background image.
     */
    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap resource2 = (Bitmap) resource;
        activity.backgroundImage.setImageBitmap(resource2);
    }

    public ActivityBitmapTarget(QuoteActivity activity) {
        super();
        this.activity = activity;
    }
}
