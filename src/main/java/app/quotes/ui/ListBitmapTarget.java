/*
 * Glide target whose only effect is setting the loaded bitmap as the QuoteActivity's background
 * image.
 */
package app.quotes.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class ListBitmapTarget extends CustomTarget<Bitmap> {
    public final QuoteActivity activity;

    /**
     * A cleared load is ignored, so the previously set bitmap remains on the background view.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {

    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        activity.backgroundImage.setImageBitmap(resource);
    }

    public ListBitmapTarget(QuoteActivity activity) {
        super();
        this.activity = activity;
    }
}
