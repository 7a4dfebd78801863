package app.quotes.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.b.a.q.h.c;
import b.b.a.q.i.b_2;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class ListBitmapTarget extends c {
    public final QuoteActivity activity;

    @Override
    public void d(Drawable drawable) {

    }

    /**
     * The loaded resource must be a Bitmap, otherwise the cast throws. It becomes the activity's
     * background image.
     */
    @Override
    public void j(Object resource, b_2 transition) {
        Bitmap resource2 = (Bitmap) resource;
        activity.backgroundImage.setImageBitmap(resource2);
    }

    public ListBitmapTarget(QuoteActivity activity) {
        super();
        this.activity = activity;
    }
}
