/*
 * Robolectric tests of the quote detail screen: opening at the tapped quote, likes and favourites,
 * copy, sharing as text or image, saving a JPEG through the media store along with the storage
 * permission flow, background cycling, edit mode with text dragging, the drag listener's bounds
 * and the quote of the day. Most tests reach the screen through openQuote, which goes from the
 * main screen through a category list to the detail screen. Background images are loaded
 * asynchronously, so waitForBackground drives the looper until the expected colour shows.
 * chooserTarget is shared with PromoTest.
 */
package com.zalsaNex.Girls.Quotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.quotes.data.DraggableTouchListener;
import app.quotes.data.QuoteStore;

import com.zalsaNex.Girls.Quotes.Activity.MainActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteListActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give real pixels for the background checks and real PNG and JPEG encoding for
 * share and save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteDetailTest {

    /** Colours of R.array.background_images, in order. */
    static final int[] BACKGROUNDS = {0xFF4A148C, 0xFF0D47A1, 0xFF1B5E20, 0xFF880E4F, 0xFF263238};

    /**
     * The order matters: it is compared with the requested array, and grant results are matched to
     * it by index.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens the category's list from the main screen and the quote at the row through its image button. */
    static QuoteActivity openQuote(MainActivity main, int category, int row) throws Exception {
        // Marks the detail screen as opened above the list rather than as the task's root.
        QuoteListActivity list = QuoteListTest.openCategory(main, category);
        Launcher.row(list.quoteRecycler, row).findViewById(R.id.ivImage).performClick();
        QuoteActivity detail = (QuoteActivity) Launcher.follow(list);
        shadowOf(detail).setIsTaskRoot(false);
        return detail;
    }

    static int heart(QuoteActivity detail) {
        // Gives the resource the like button's drawable came from, so it can be compared with
        // ic_heart_out or ic_heart_red.
        return shadowOf(detail.likeButton.getDrawable()).getCreatedFromResId();
    }

    /** The pager's page that shows the current quote. */
    static View page(QuoteActivity detail) {
        // The pager may hold neighbouring pages as children, so child order does not identify the
        // current page; it is matched by quote text instead, giving null when none matches.
        for (int i = 0; i < detail.quotePager.getChildCount(); i++) {
            View child = detail.quotePager.getChildAt(i);
            String text = ((TextView) child.findViewById(R.id.tvQuote)).getText().toString();
            if (text.equals(detail.quoteList.get(detail.currentPosition).quote)) return child;
        }
        return null;
    }

    static void waitForBackground(QuoteActivity detail, int index) throws Exception {
        // Runs the looper until the top-left pixel of the background bitmap has the expected
        // colour; the assertion after it is needed because waitFor gives up silently after ten
        // seconds.
        Launcher.waitFor(() -> detail.backgroundImage.getDrawable() != null
                && ((BitmapDrawable) detail.backgroundImage.getDrawable()).getBitmap().getPixel(0, 0) == BACKGROUNDS[index]);
        assertEquals(BACKGROUNDS[index], ((BitmapDrawable) detail.backgroundImage.getDrawable()).getBitmap().getPixel(0, 0));
    }

    static Intent chooserTarget(Activity activity) {
        // The screen wraps its send intents in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent chooser = Launcher.next(activity).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void share(QuoteActivity detail, int item) {
        // Item 0 of the share dialog sends text and item 1 sends an image.
        detail.shareButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    @Test
    public void opensAtTheTappedQuoteSwipesWithItsHeartAndLeavesByHomeOrBack() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteListActivity list = QuoteListTest.openCategory(main, 0);
        // Liking row 2 in the list before opening row 1 shows that the detail screen reflects
        // likes made elsewhere.
        Launcher.row(list.quoteRecycler, 2).findViewById(R.id.ivLike).performClick();
        Launcher.row(list.quoteRecycler, 1).findViewById(R.id.ivImage).performClick();
        QuoteActivity detail = (QuoteActivity) Launcher.follow(list);
        shadowOf(detail).setIsTaskRoot(false);

        assertEquals(1, detail.currentPosition);
        assertEquals(1, detail.quotePager.getCurrentItem());
        assertEquals("Bold looks good on you.", ((TextView) page(detail).findViewById(R.id.tvQuote)).getText().toString());
        assertEquals(R.drawable.ic_heart_out, heart(detail));
        detail.quotePager.setCurrentItem(2);
        assertEquals(2, detail.currentPosition);
        assertEquals(R.drawable.ic_heart_red, heart(detail));
        // The home button and back both finish the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());

        Launcher.row(list.quoteRecycler, 0).findViewById(R.id.ivImage).performClick();
        QuoteActivity again = (QuoteActivity) Launcher.follow(list);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void likeSavesAndUnlikingTheLastFavouriteClosesTheScreen() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteActivity detail = openQuote(main, 0, 3);
        String id = detail.quoteList.get(3).id;
        // Liking sets RESULT_OK for the list, writes the like to the database and puts the quote
        // first in the shared store.
        detail.likeButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(R.drawable.ic_heart_red, heart(detail));
        assertEquals(1, QuoteListTest.likedInDatabase(detail.favoritesStore, id));
        assertEquals(id, QuoteStore.getInstance().quotes.get(0).id);

        shadowOf(main).clickMenuItem(R.id.action_fav);
        QuoteListActivity favourites = (QuoteListActivity) Launcher.follow(main);
        Launcher.row(favourites.quoteRecycler, 0).findViewById(R.id.ivImage).performClick();
        QuoteActivity favourite = (QuoteActivity) Launcher.follow(favourites);
        assertEquals(R.drawable.ic_heart_red, heart(favourite));
        // Unliking the only favourite removes it everywhere, and the favourites screen closes
        // since nothing is left to show.
        favourite.likeButton.performClick();
        assertEquals(0, QuoteListTest.likedInDatabase(detail.favoritesStore, id));
        assertTrue(QuoteStore.getInstance().quotes.isEmpty());
        assertTrue(favourite.isFinishing());
    }

    @Test
    public void copyTakesTheCurrentQuote() throws Exception {
        QuoteActivity detail = openQuote(Launcher.startMain(), 1, 0);
        // Copy takes the quote on the pager's current page (3), not the row the screen was opened
        // at (0).
        detail.quotePager.setCurrentItem(3);
        detail.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(detail.quoteList.get(3).quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheQuoteAsTextOrAsAnImageThroughTheFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        QuoteActivity detail = openQuote(Launcher.startMain(), 0, 1);
        share(detail, 0);
        assertEquals("Bold looks good on you.", chooserTarget(detail).getStringExtra(Intent.EXTRA_TEXT));

        share(detail, 1);
        Intent send = chooserTarget(detail);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes to images/GirlsQuote.png in the cache directory and is shared through a
        // content URI with a read grant.
        assertEquals("content://com.zalsaNex.Girls.Quotes/images/GirlsQuote.png", uri.toString());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] image = Files.readAllBytes(new File(detail.getCacheDir(), "images/GirlsQuote.png").toPath());
        View quoteArea = detail.findViewById(R.id.LtQuote);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the PNG's size is decoded; it equals the quote area's size, so the image is a
        // capture of that view.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, size);
        assertEquals(quoteArea.getWidth(), size.outWidth);
        assertEquals(quoteArea.getHeight(), size.outHeight);
    }

    @Test
    public void saveStoresAJpegUnderDcimAndScansIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        QuoteActivity detail = openQuote(Launcher.startMain(), 0, 0);
        ShadowContentResolver resolver = shadowOf(detail.getContentResolver());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The resolver's first insert into the media store returns this URI, so registering a
        // stream for it captures the bytes the screen writes.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), jpeg);
        detail.saveLayout.performClick();

        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("DCIM/Girls Quotes", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("GirlQuotes_"));
        // A JPEG file starts with the bytes 0xFF 0xD8, which shows the stored image is a JPEG.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAsksForStorageAndTheAnswerDecides() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteActivity detail = openQuote(main, 0, 0);
        // Without the permission, saving asks for both storage permissions with request code 1 and
        // inserts nothing.
        detail.saveLayout.performClick();
        assertArrayEquals(STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertTrue(shadowOf(detail.getContentResolver()).getInsertStatements().isEmpty());

        // A single denial leaves the flag false; only both grants set it.
        detail.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(detail.storagePermissionGranted);
        detail.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(detail.storagePermissionGranted);
        detail.saveLayout.performClick();
        assertEquals(1, shadowOf(detail.getContentResolver()).getInsertStatements().size());

        QuoteActivity other = openQuote(main, 0, 1);
        // An empty result, as when the request is cancelled, finishes the screen.
        other.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(other.isFinishing());
    }

    @Test
    public void tapsChangeTheBackgroundAndEditModePicksOneAndDragsTheText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        QuoteActivity detail = openQuote(Launcher.startMain(), 0, 0);
        waitForBackground(detail, 0);
        // A tap on the current page moves the background from index 0 to 1.
        page(detail).performClick();
        waitForBackground(detail, 1);

        // Edit mode turns off paging, shows the background picker and hides the bottom bar.
        detail.editButton.performClick();
        assertFalse(detail.quotePager.mPagingEnabled);
        assertEquals(View.VISIBLE, detail.backgroundLayout.getVisibility());
        assertEquals(View.GONE, detail.bottomLayout.getVisibility());
        // The thumbnails load asynchronously, so the test waits until the one at position 3 has a
        // drawable before tapping it.
        Launcher.waitFor(() -> detail.backgroundsRecycler.findViewHolderForAdapterPosition(3) != null
                && ((android.widget.ImageView) detail.backgroundsRecycler.findViewHolderForAdapterPosition(3).itemView).getDrawable() != null);
        View thumbnail = detail.backgroundsRecycler.findViewHolderForAdapterPosition(3).itemView;
        thumbnail.performClick();
        waitForBackground(detail, 3);

        View text = page(detail).findViewById(R.id.tvQuote);
        float startY = text.getY();
        long now = SystemClock.uptimeMillis();
        // Dragging from (100, 100) to (100, 130) moves the text down by the same 30 pixels; idling
        // lets any motion posted by the listener settle.
        assertTrue(text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 130, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 130, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(startY + 30, text.getY(), 0.5);

        // Confirming leaves the picker, shows the save bar and turns paging back on, and its
        // download saves one image.
        detail.correctButton.performClick();
        assertEquals(View.GONE, detail.backgroundLayout.getVisibility());
        assertEquals(View.VISIBLE, detail.editSaveLayout.getVisibility());
        assertTrue(detail.quotePager.mPagingEnabled);
        detail.editDownloadLayout.performClick();
        assertEquals(1, shadowOf(detail.getContentResolver()).getInsertStatements().size());

        // Back in edit mode asks for confirmation; the negative answer keeps edit mode and the
        // screen.
        detail.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(detail.editMode);
        assertFalse(detail.isFinishing());
        // Home asks the same question; the positive answer leaves edit mode, restores background 0
        // and keeps the screen open.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForBackground(detail, 0);
        assertFalse(detail.editMode);
        assertEquals(View.VISIBLE, detail.bottomLayout.getVisibility());
        assertEquals(View.GONE, detail.editSaveLayout.getVisibility());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void backgroundsWrapAfterTheLast() throws Exception {
        QuoteActivity detail = openQuote(Launcher.startMain(), 0, 0);
        waitForBackground(detail, 0);
        // Each value is the background shown after one more tap; after 4 the sequence returns to
        // 0.
        int[] shown = {1, 2, 3, 4, 0, 1};
        for (int index : shown) {
            page(detail).performClick();
            // The index field already points one past the shown background: showing 1 leaves it at
            // 2, and showing 4 wraps it to 0.
            assertEquals(index == 4 ? 0 : index + 1, detail.backgroundIndex);
            waitForBackground(detail, index);
        }
    }

    @Test
    public void draggingStaysInsideTheParent() {
        // The listener is tested on a bare 300 by 400 parent with a 100 by 50 child, laid out by
        // hand so that the sizes are exact.
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(parent, new FrameLayout.LayoutParams(300, 400));
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 400);
        DraggableTouchListener mover = new DraggableTouchListener(view, activity);
        long now = SystemClock.uptimeMillis();
        assertTrue(mover.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // A move to (900, 900) is clamped to the parent minus the child's size: 300 - 100 = 200
        // and 400 - 50 = 350.
        mover.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 900, 900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(200, view.getX(), 0.5);
        assertEquals(350, view.getY(), 0.5);
        // A move far to the top left is clamped at 0 on both axes.
        mover.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -900, -900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, view.getX(), 0.5);
        assertEquals(0, view.getY(), 0.5);
        mover.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, -900, -900, 0));
        // After a cancel, a new drag moves the view relative to its own down point: down at (50,
        // 50), then a move to (60, 70), shifts the view by 10 and 20 from (0, 0).
        assertTrue(mover.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        mover.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 70, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(10, view.getX(), 0.5);
        assertEquals(20, view.getY(), 0.5);
        // A fresh listener that has had no down event does not consume a move.
        assertFalse(new DraggableTouchListener(view, activity).onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 5, 0)));
    }

    @Test
    public void quoteOfTheDayOpensThePickStoredOnce() throws Exception {
        // The main screen stores the day's pick, with its id, text and category id, in the
        // "moved_view" preferences.
        MainActivity main = Launcher.startMain();
        SharedPreferences prefs = main.getSharedPreferences("moved_view", 0);
        String picked = prefs.getString("pref_quote_id", null);
        assertNotNull(picked);
        shadowOf(main).clickMenuItem(R.id.action_day_quote);
        QuoteActivity day = (QuoteActivity) Launcher.follow(main);
        assertEquals("Quote of the Day", day.categoryText.getText().toString());
        assertEquals(1, day.quoteList.size());
        assertEquals(picked, day.quoteList.get(0).id);
        // The screen shows exactly the stored quote, and that quote exists with the same text in
        // the stored category.
        assertEquals(prefs.getString("pref_quote", null), ((TextView) page(day).findViewById(R.id.tvQuote)).getText().toString());
        boolean found = false;
        for (app.model.AppLink quote : QuoteStore.getInstance().quotesByCategory.get(prefs.getString("pref_category_id", null))) {
            found |= quote.id.equals(picked) && quote.quote.equals(day.quoteList.get(0).quote);
        }
        assertTrue(found);

        // A like on the day's quote is kept: reopening it shows a red heart, and the store holds
        // one favourite.
        day.likeButton.performClick();
        shadowOf(main).clickMenuItem(R.id.action_day_quote);
        assertEquals(R.drawable.ic_heart_red, heart((QuoteActivity) Launcher.follow(main)));
        assertEquals(1, QuoteStore.getInstance().quotes.size());

        // A new start keeps the same pick, and since Launcher.reset cleared the static store, the
        // red heart shows the like is read back from stored data.
        main = Launcher.startMain();
        assertEquals(picked, prefs.getString("pref_quote_id", null));
        shadowOf(main).clickMenuItem(R.id.action_day_quote);
        assertEquals(R.drawable.ic_heart_red, heart((QuoteActivity) Launcher.follow(main)));
    }
}
