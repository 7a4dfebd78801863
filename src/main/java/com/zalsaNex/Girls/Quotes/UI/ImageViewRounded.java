/*
 * Draws the image with rounded corners. The drawable's bitmap is scaled to the view's measured
 * size, painted through a rounded-rectangle mask onto an offscreen ARGB_8888 bitmap, and that
 * result is drawn instead of the default ImageView drawing.
 */
package com.zalsaNex.Girls.Quotes.UI;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

public class ImageViewRounded extends AppCompatImageView {
    public ImageViewRounded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Radius is in dp and is converted to pixels below; for example, density 2.0 gives 10 *
        // 2.0 = 20 px corners.
        float radius = 10;
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();

        // Drawing is skipped until there is a drawable and a non-zero size, so no zero-sized
        // bitmap is ever created.
        if (drawable == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        Bitmap rawBitmap = drawable.getBitmap();
        Bitmap maskbitmap;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Scaling happens only when the sizes differ; a bitmap that already matches is used
        // directly.
        if (width != rawBitmap.getWidth() || height != rawBitmap.getHeight()) {
            maskbitmap = Bitmap.createScaledBitmap(rawBitmap, width, height, true);
        } else {
            maskbitmap = rawBitmap;
        }

        Context context = getContext();
        Bitmap mutableBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvasMask = new Canvas(mutableBitmap);


        float density = context.getResources().getDisplayMetrics().density;

        radius = radius * density;

        Paint paint = new Paint();

        Rect tempRect = new Rect(0, 0, width, height);

        RectF tempRectF = new RectF(tempRect);
        paint.setAntiAlias(true);
        // The mask starts fully transparent, so the corners outside the rounded rectangle stay
        // clear.
        canvasMask.drawARGB(0, 0, 0, 0);

        // Only this colour's opaque alpha matters; under SRC_IN its RGB never shows.
        paint.setColor(0xff424242);

        canvasMask.drawRoundRect(tempRectF, radius, radius, paint);

        // Keep only the bitmap pixels that fall inside the rounded rectangle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvasMask.drawBitmap(maskbitmap, 0, 0, paint);

        canvas.drawBitmap(mutableBitmap, 0, 0, null);

    }
}
