/*
 * Logs the path of each finished media scan; the activity passed to the constructor is not kept,
 * and the returned uri is ignored.
 */
package app.quotes.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(QuoteActivity quoteActivity) {
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        Log.e("TAG", "Finished scanning " + s);
    }
}
