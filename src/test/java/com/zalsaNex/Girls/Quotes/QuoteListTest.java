/*
 * Robolectric tests that drive the quote app from the category screen through the quote list to a
 * single quote. They check started intents, request codes, row views, the clipboard, the quotes
 * table and the QuoteStore singleton. Each launch is followed by hand: a click leaves a started
 * intent that Launcher.next takes, and Launcher.start creates the activity it names, so every
 * intent is checked before its screen exists. Ads screens come in front of some openings, with
 * request code 10 from the category screen and 11 from the quote list. Quotes open with request
 * code 100.
 */
package com.zalsaNex.Girls.Quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppLink;
import app.quotes.data.QuoteDbHelper;
import app.quotes.data.QuoteStore;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;
import com.zalsaNex.Girls.Quotes.Activity.MainActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric so activities, views, the clipboard and the SQLite database work on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteListTest {

    /** Taps the category row and follows the app to the quote list, through the ads screen if it goes there. */
    static QuoteListActivity openCategory(MainActivity main, int row) throws Exception {
        // The click only leaves a started intent on main; nothing is created until the test starts
        // it.
        Launcher.row(main.categoryList, row).performClick();
        ShadowActivity.IntentForResult started = Launcher.next(main);
        // Whether ads come first depends on how many openings came before, so the helper checks
        // the component instead of assuming. When the ads screen's result is passed back, main
        // starts the list as a second intent.
        if (started.intent.getComponent().getClassName().equals(ActivityAds.class.getName())) {
            Launcher.returnFromAds(main, started, Launcher.startAds(started.intent));
            started = Launcher.next(main);
        }
        // The cast throws ClassCastException if the final intent names any screen other than
        // QuoteListActivity.
        return (QuoteListActivity) Launcher.start(started.intent);
    }

    /**
     * Reads the liked column for one row straight from the quotes table, so tests see what was
     * actually written and not what the adapter holds.
     */
    static int likedInDatabase(QuoteDbHelper db, String id) {
        try (Cursor c = db.getReadableDatabase()
                .rawQuery("SELECT liked FROM quotes WHERE _id = ?", new String[]{id})) {
            // The id must exist: with no matching row moveToFirst returns false and getInt throws.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Resource id that Robolectric's drawable shadow records for the heart image, compared with
     * R.drawable.ic_heart_red or ic_heart_out.
     */
    static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId();
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvQuote)).getText().toString();
    }

    @Test
    public void categoryOpensItsQuotesNewestFirstThroughAdsOnTheFirstOpening() throws Exception {
        MainActivity main = Launcher.startMain();
        Launcher.row(main.categoryList, 0).performClick();
        // The first category tap of a run goes to ActivityAds with request code 10, and main
        // starts the list only after the ads result is returned.
        ShadowActivity.IntentForResult forAds = Launcher.next(main);
        assertEquals(ActivityAds.class.getName(), forAds.intent.getComponent().getClassName());
        assertEquals(10, forAds.requestCode);
        Launcher.returnFromAds(main, forAds, Launcher.startAds(forAds.intent));

        QuoteListActivity list = (QuoteListActivity) Launcher.follow(main);
        assertEquals("Confidence", list.categoryText.getText().toString());
        // Confidence, the category at row 0, has 13 quotes; only the order of its first two rows
        // is checked.
        assertEquals(13, list.quoteAdapter.getItemCount());
        assertEquals("Trust the girl who got you this far.", text(Launcher.row(list.quoteRecycler, 0)));
        assertEquals("Bold looks good on you.", text(Launcher.row(list.quoteRecycler, 1)));

        // A second category tap straight after goes directly to QuoteListActivity, so the ads
        // screen does not come on every opening.
        Launcher.row(main.categoryList, 1).performClick();
        ShadowActivity.IntentForResult direct = Launcher.next(main);
        assertEquals(QuoteListActivity.class.getName(), direct.intent.getComponent().getClassName());
        list = (QuoteListActivity) Launcher.start(direct.intent);
        assertEquals("Friendship", list.categoryText.getText().toString());
        assertEquals("Together we are twice as loud and half as scared.", text(Launcher.row(list.quoteRecycler, 0)));
    }

    @Test
    public void everyEighthOpeningOfCategoriesAndQuotesGoesThroughAds() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteListActivity list = openCategory(main, 3);
        // After openCategory, seven quote taps start QuoteActivity directly with request code 100;
        // the eighth tap, on row 2, goes through ads with request code 11.
        for (int opening = 1; opening < 8; opening++) {
            Launcher.row(list.quoteRecycler, 0).performClick();
            // Each tap's intent is taken but never started, so the list stays the current screen
            // for the next tap.
            ShadowActivity.IntentForResult started = Launcher.next(list);
            assertEquals(QuoteActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(100, started.requestCode);
        }
        Launcher.row(list.quoteRecycler, 2).performClick();
        ShadowActivity.IntentForResult forAds = Launcher.next(list);
        assertEquals(ActivityAds.class.getName(), forAds.intent.getComponent().getClassName());
        assertEquals(11, forAds.requestCode);
        Launcher.returnFromAds(list, forAds, Launcher.startAds(forAds.intent));

        // When the ads result returns, the list itself starts the tapped quote, still with request
        // code 100, carrying position 2 and the category.
        ShadowActivity.IntentForResult quote = Launcher.next(list);
        assertEquals(100, quote.requestCode);
        QuoteActivity detail = (QuoteActivity) Launcher.start(quote.intent);
        assertEquals(2, detail.currentPosition);
        assertEquals("Strength", detail.categoryText.getText().toString());
    }

    @Test
    public void mainOpensTheQuoteThatAQuoteResultNames() throws Exception {
        MainActivity main = Launcher.startMain();
        // The result carries the category name padded with spaces and both ids as strings; the
        // screen shows the trimmed name.
        main.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("category_name", " Strength ")
                .putExtra("category_id", "1").putExtra("position", "2"));
        QuoteActivity detail = (QuoteActivity) Launcher.follow(main);
        assertEquals("Strength", detail.categoryText.getText().toString());
        // QuoteStore keys its per-category lists by the id string, so "1" and index 2 name the
        // same quote the result asked for.
        assertEquals(QuoteStore.getInstance().quotesByCategory.get("1").get(2), detail.quoteList.get(detail.currentPosition));
    }

    @Test
    public void rowsCopyShareLikeAndOpenTheirQuote() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteListActivity list = openCategory(main, 0);
        View row = Launcher.row(list.quoteRecycler, 1);
        String quote = "Bold looks good on you.";

        // Copy puts the quote on the system clipboard and shows a toast.
        row.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());

        // Share starts a chooser that wraps an ACTION_SEND intent whose text is the quote.
        row.findViewById(R.id.ivShare).performClick();
        Intent chooser = Launcher.next(list).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(quote, send.getStringExtra(Intent.EXTRA_TEXT));

        // The AppLink is taken before liking so its id can be looked up in the table and in
        // QuoteStore afterwards.
        AppLink link = list.quoteAdapter.quotes.get(1);
        row.findViewById(R.id.ivLike).performClick();
        assertEquals(1, likedInDatabase(list.quoteStore, link.id));
        // The row is looked up again after the click instead of reusing row, so the check sees
        // whatever view now shows position 1.
        assertEquals(R.drawable.ic_heart_red, heart(Launcher.row(list.quoteRecycler, 1)));
        // Liking writes 1 and adds the link to QuoteStore's quotes list; a second click writes 0
        // and removes it.
        assertTrue(QuoteStore.getInstance().quotes.contains(link));
        Launcher.row(list.quoteRecycler, 1).findViewById(R.id.ivLike).performClick();
        assertEquals(0, likedInDatabase(list.quoteStore, link.id));
        assertEquals(R.drawable.ic_heart_out, heart(Launcher.row(list.quoteRecycler, 1)));
        assertFalse(QuoteStore.getInstance().quotes.contains(link));

        // Tapping the image opens the detail screen at the tapped position with request code 100.
        Launcher.row(list.quoteRecycler, 1).findViewById(R.id.ivImage).performClick();
        ShadowActivity.IntentForResult open = Launcher.next(list);
        assertEquals(100, open.requestCode);
        QuoteActivity detail = (QuoteActivity) Launcher.start(open.intent);
        assertEquals(1, detail.currentPosition);
        assertEquals(quote, detail.quoteList.get(detail.currentPosition).quote);
    }

    @Test
    public void everyTenthRowIsAnEmptySlotAndEveryQuoteShowsOnce() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteListActivity list = openCategory(main, 2);
        // Happiness has 13 quotes, and the adapter adds one slot at position 9, the tenth row,
        // making 14 items.
        assertEquals(14, list.quoteAdapter.getItemCount());
        // The slot row is laid out with zero height, so it takes no space on screen.
        assertEquals(0, Launcher.row(list.quoteRecycler, 9).getHeight());
        List<String> shown = new ArrayList<>(), quotes = new ArrayList<>();
        for (int row = 0; row < 14; row++) {
            if (row != 9) shown.add(text(Launcher.row(list.quoteRecycler, row)));
        }
        for (AppLink quote : list.quoteAdapter.quotes) quotes.add(quote.quote);
        // With row 9 skipped, the shown texts match the adapter's quotes in order, so no quote is
        // dropped or shown twice.
        assertEquals(quotes, shown);
        Launcher.row(list.quoteRecycler, 13).findViewById(R.id.ivImage).performClick();
        // The position extra is a string and counts quotes, not rows: row 13 minus the one slot
        // before it gives 12.
        assertEquals("12", Launcher.next(list).intent.getStringExtra("position"));
    }

    @Test
    public void failedLikeLeavesTheRowUnchanged() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteListActivity list = openCategory(main, 0);
        // Pointing the store at a table that does not exist makes the like's write fail.
        list.quoteStore.tableName = "missing";
        Launcher.row(list.quoteRecycler, 0).findViewById(R.id.ivLike).performClick();
        // After the failure the row keeps liked "0", the outline heart stays, and nothing is added
        // to QuoteStore's quotes list.
        assertEquals("0", list.quoteAdapter.quotes.get(0).liked);
        assertEquals(R.drawable.ic_heart_out, heart(Launcher.row(list.quoteRecycler, 0)));
        assertTrue(QuoteStore.getInstance().quotes.isEmpty());
    }

    @Test
    public void favouritesKeepQuotesLikedInAnEarlierRunAndDropUnlikedRows() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteListActivity list = openCategory(main, 0);
        // Row 0 is liked first and row 1 second.
        Launcher.row(list.quoteRecycler, 0).findViewById(R.id.ivLike).performClick();
        Launcher.row(list.quoteRecycler, 1).findViewById(R.id.ivLike).performClick();

        // A new MainActivity is started; both likes still show up in its favourites.
        main = Launcher.startMain();
        shadowOf(main).clickMenuItem(R.id.action_fav);
        QuoteListActivity favourites = (QuoteListActivity) Launcher.follow(main);
        assertEquals("Favorites", favourites.categoryText.getText().toString());
        // noFavText is hidden when there is at least one favourite.
        assertEquals(View.GONE, favourites.noFavText.getVisibility());
        assertEquals(2, favourites.quoteAdapter.getItemCount());
        // The quote liked second, from row 1, is listed first.
        assertEquals("Bold looks good on you.", text(Launcher.row(favourites.quoteRecycler, 0)));
        assertEquals("Trust the girl who got you this far.", text(Launcher.row(favourites.quoteRecycler, 1)));

        // Unliking in favourites removes the row at once, leaving only the other quote.
        Launcher.row(favourites.quoteRecycler, 0).findViewById(R.id.ivLike).performClick();
        assertEquals(1, favourites.quoteAdapter.getItemCount());
        assertEquals("Trust the girl who got you this far.", text(Launcher.row(favourites.quoteRecycler, 0)));
    }

    @Test
    public void emptyFavouritesShowTheNoFavouritesText() throws Exception {
        MainActivity main = Launcher.startMain();
        shadowOf(main).clickMenuItem(R.id.action_fav);
        QuoteListActivity favourites = (QuoteListActivity) Launcher.follow(main);
        // With nothing liked, the list gets no adapter at all and shows noFavText.
        assertEquals(View.VISIBLE, favourites.noFavText.getVisibility());
        assertNull(favourites.quoteRecycler.getAdapter());
    }

    @Test
    public void homeClosesTheListAndReturningFromAQuoteRefreshesRows() throws Exception {
        MainActivity main = Launcher.startMain();
        QuoteListActivity list = openCategory(main, 0);
        Launcher.row(list.quoteRecycler, 0).findViewById(R.id.ivImage).performClick();
        ShadowActivity.IntentForResult open = Launcher.next(list);
        QuoteActivity detail = (QuoteActivity) Launcher.start(open.intent);
        // Liking on the detail screen sets RESULT_OK as that screen's result.
        detail.likeButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Delivering that result to the list for the intent it started makes it redraw row 0 with
        // the red heart.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.ic_heart_red, heart(Launcher.row(list.quoteRecycler, 0)));

        // The toolbar's home item finishes the list instead of starting another screen.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
