/*
 * Robolectric tests of the promotion and main-menu flows: the ads screen and its auto-scrolling
 * carousel, the gift banners, the cached app list, the share, policy and rate menu items, the
 * rating dialogs shown on back, and the market-to-web fallback, plus two layout checks on the main
 * screen. Each test begins with Launcher.startMain, which clears static state but not shared
 * preferences, so state kept under the "GirlsQuotes" preferences decides some outcomes. The
 * helpers below read the last started intent, tap alert dialog buttons, read the stored rating
 * flag and register a browser for web links.
 */
package com.zalsaNex.Girls.Quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppEntry;
import app.promo.AdsManager;

import com.google.android.material.appbar.AppBarLayout;
import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;
import com.zalsaNex.Girls.Quotes.Activity.MainActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics make drawing into a Bitmap produce real pixels, which the rounded-icon test
 * reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoTest {

    /**
     * These are the two prefixes StoreListing.open builds: the market URI is tried first, and the
     * web one only after ActivityNotFoundException.
     */
    static final String MARKET = "market://details?id=";
    static final String WEB = "http://play.google.com/store/apps/details?id=";

    /**
     * Fails unless the last started intent is ACTION_VIEW, then returns its full data URI so a
     * test can compare the whole link.
     */
    static String viewed(Activity activity) {
        Intent view = Launcher.next(activity).intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /** Taps a button of the alert dialog shown last and lets its handler run. */
    static void answer(int button) {
        // Idling after the click lets work the handler posted run, such as showing the next
        // dialog, before the test reads it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest dialog's message is how the tests tell which step of the rating flow is showing.
     */
    static CharSequence message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    /**
     * Defaults to false, so a missing key and a stored false read the same; one test checks
     * contains() separately to tell them apart.
     */
    static boolean rateGiven(Activity activity) {
        return activity.getSharedPreferences("GirlsQuotes", 0).getBoolean("PREF_IS_RATE_GIVEN", false);
    }

    /** Makes a browser answer the web link, so that only market links find no activity. */
    static void browserFor(String url) {
        // Resolves only the exact ACTION_VIEW intent for this URL; with checkActivities(true), any
        // intent without a resolve entry, such as a market: link, throws ActivityNotFoundException
        // instead of being recorded.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    /**
     * Tapping category row 0 makes the main screen start the ads screen for a result, and its
     * intent is what gets started here.
     */
    @Test
    public void adsScreenShowsTheFirstAppScrollsTheOthersAndOpensTheirListings() throws Exception {
        MainActivity main = Launcher.startMain();
        Launcher.row(main.categoryList, 0).performClick();
        ActivityController<ActivityAds> controller = Launcher.startAds(Launcher.next(main).intent);
        ActivityAds ads = controller.get();
        AppEntry first = AdsManager.apps.get(0);
        assertEquals("Morning Words", ads.titleView.getText().toString());
        assertEquals(first.description, ads.desView.getText().toString());
        assertEquals("4.5", ads.ratingView.getText().toString());
        assertNotNull(ads.iconView.getDrawable());
        // The carousel holds twice as many items as there are apps after the first: 4 apps give 2
        // * 3 = 6 items.
        assertEquals(2 * (AdsManager.apps.size() - 1), ads.appsAdapter.getItemCount());

        // The carousel reposts itself with no delay, so idling would never return; one task at a
        // time is run instead, and the cap of 1000 ends the loop if it never wraps.
        int furthest = 0;
        boolean loopedBack = false;
        for (int i = 0; i < 1000 && !loopedBack; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            int offset = ads.appsRecycler.computeHorizontalScrollOffset();
            // An offset lower than the furthest one seen means the scroller has jumped back toward
            // the start.
            loopedBack = offset < furthest;
            furthest = Math.max(furthest, offset);
        }
        assertTrue(furthest > 0);
        assertTrue(loopedBack);

        // Every part of the header opens the first app's market listing, and each click is checked
        // on its own.
        for (View view : new View[]{ads.detailsGroup, ads.titleView, ads.iconView, ads.desView, ads.downloadButton}) {
            view.performClick();
            assertEquals(MARKET + first.packageName, viewed(ads));
        }
        View shown = ads.appsRecycler.getChildAt(0);
        int position = ads.appsRecycler.getChildAdapterPosition(shown);
        shown.performClick();
        // The item at a position shows the app at 1 + position % 3, skipping the first; with 4
        // apps, position 4 maps to 1 + 1 = index 2.
        assertEquals(MARKET + AdsManager.apps.get(1 + position % 3).packageName, viewed(ads));

        // Closing returns RESULT_OK and the category of row 0 under the CategoryName and
        // CategoryID keys, so the main screen can open that list.
        ads.closeView.performClick();
        assertTrue(ads.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ads).getResultCode());
        assertEquals("Confidence", shadowOf(ads).getResultIntent().getStringExtra("CategoryName"));
        assertEquals("2", shadowOf(ads).getResultIntent().getStringExtra("CategoryID"));
        // The first ads screen is torn down before a second one is built.
        controller.pause().stop().destroy();

        // Coming from a quote list, the extras use different keys, and the name carries
        // surrounding spaces.
        Intent fromList = new Intent(main, ActivityAds.class).putExtra("Activity", "QuoteList")
                .putExtra("category_name", " Strength ").putExtra("category_id", "1").putExtra("position", "2");
        controller = Launcher.startAds(fromList);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        Intent result = shadowOf(controller.get()).getResultIntent();
        // Back returns the same three values under the list's keys, with the name trimmed: "
        // Strength " comes back as "Strength".
        assertEquals(Arrays.asList("Strength", "1", "2"), Arrays.asList(result.getStringExtra("category_name"),
                result.getStringExtra("category_id"), result.getStringExtra("position")));
        controller.pause().stop().destroy();
    }

    /**
     * Storing "[]" before launch survives Launcher.reset, which clears only static fields, so the
     * manager loads an empty cached list instead of the bundled one.
     */
    @Test
    public void anEmptyAppListHidesTheBannersAndTheAdsScreenOnlyLeadsOn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("GirlsQuotes", 0).edit().putString("PREF_ADS_ADS", "[]").commit();
        MainActivity main = Launcher.startMain();
        assertEquals(View.GONE, main.giftAdLayout.getVisibility());
        Launcher.row(main.categoryList, 0).performClick();
        ShadowActivity.IntentForResult forAds = Launcher.next(main);
        ActivityController<ActivityAds> ads = Launcher.startAds(forAds.intent);
        // With no app to show, the download button only finishes the ads screen.
        ads.get().downloadButton.performClick();
        assertTrue(ads.get().isFinishing());
        // Hands the ads result back to the main screen, which then starts the quote list for the
        // row 0 category.
        Launcher.returnFromAds(main, forAds, ads);
        QuoteListActivity list = (QuoteListActivity) Launcher.follow(main);
        assertEquals("Confidence", list.categoryText.getText().toString());
        assertEquals(View.GONE, list.giftAdLayout.getVisibility());
    }

    /**
     * The main screen picks one promoted app index once, and the banners on the main, list and
     * detail screens all open that same app.
     */
    @Test
    public void giftBannersOpenThePromotedAppsListing() throws Exception {
        MainActivity main = Launcher.startMain();
        String promoted = MARKET + AdsManager.apps.get(MainActivity.selectedAdIndex).packageName;
        main.giftAdLayout.performClick();
        assertEquals(promoted, viewed(main));

        QuoteListActivity list = QuoteListTest.openCategory(main, 1);
        list.giftAdLayout.performClick();
        assertEquals(promoted, viewed(list));

        Launcher.row(list.quoteRecycler, 0).findViewById(R.id.ivImage).performClick();
        QuoteActivity detail = (QuoteActivity) Launcher.follow(list);
        detail.giftAdsLayout.performClick();
        assertEquals(promoted, viewed(detail));
    }

    /**
     * On first start, the bundled asset is cached in PREF_ADS_ADS with its line breaks removed,
     * which is why the expected text joins the lines with nothing between them.
     */
    @Test
    public void adsManagerCachesTheBundledListAndSortsItByPriority() throws Exception {
        MainActivity main = Launcher.startMain();
        StringBuilder bundled = new StringBuilder();
        for (String line : new String(main.getAssets().open("ads/apps.json").readAllBytes()).split("\n")) {
            bundled.append(line);
        }
        assertEquals(bundled.toString(), main.getSharedPreferences("GirlsQuotes", 0).getString("PREF_ADS_ADS", ""));
        List<String> names = new ArrayList<>();
        for (AppEntry app : AdsManager.apps) names.add(app.name);
        // The expected order of the four bundled apps after loading.
        assertEquals(Arrays.asList("Morning Words", "Study Timer", "Pocket Recipes", "Plant Notes"), names);

        // Once the cache holds a single entry, initAds reads it in place of the asset, leaving
        // exactly one app.
        main.getSharedPreferences("GirlsQuotes", 0).edit().putString("PREF_ADS_ADS", "[{\"NAME\": \"Cached\", "
                + "\"PACKAGE_NAME\": \"com.example.cached\", \"ICON_NAME\": \"c.png\", \"RATING\": \"3\", "
                + "\"PRIORITY\": \"1\", \"DESCRIPTION\": \"From the cache\"}]").commit();
        AdsManager.getInstance(main).initAds();
        assertEquals(1, AdsManager.apps.size());
        assertEquals("Cached", AdsManager.apps.get(0).name);
    }

    /**
     * Share wraps an ACTION_SEND in a chooser whose text ends with the app's https web listing;
     * the policy item opens a web page; rate opens the app's own market link.
     */
    @Test
    public void mainMenuSharesTheAppShowsThePolicyAndRatesIt() throws Exception {
        MainActivity main = Launcher.startMain();
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent send = QuoteDetailTest.chooserTarget(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.zalsaNex.Girls.Quotes"));

        shadowOf(main).clickMenuItem(R.id.action_privacy_policy);
        assertEquals("https://apps-vendor.example/privacy_policy.html", viewed(main));

        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals(MARKET + "com.zalsaNex.Girls.Quotes", viewed(main));
    }

    /**
     * While no rating is recorded, back shows a dialog instead of finishing; Yes, then Yes again,
     * opens the market listing and stores true, after which back finishes at once.
     */
    @Test
    public void backAsksForARatingUntilOneIsRecorded() throws Exception {
        MainActivity main = Launcher.startMain();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(message().toString().startsWith("Are you enjoying Girls Quotes?"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(message().toString().contains("Would you rate us"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MARKET + "com.zalsaNex.Girls.Quotes", viewed(main));
        assertTrue(rateGiven(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Yes then No stores the flag as false and finishes; the flag is present but false.
     */
    @Test
    public void ratingDialogBranchesDeclineMailOrClose() throws Exception {
        MainActivity main = Launcher.startMain();
        main.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertTrue(main.getSharedPreferences("GirlsQuotes", 0).contains("PREF_IS_RATE_GIVEN"));
        assertFalse(rateGiven(main));

        // The second start still asks, so the dialog depends on the stored value being true rather
        // than on the key existing.
        main = Launcher.startMain();
        main.onBackPressed();
        // No leads to a feedback prompt, and Yes there opens a mail chooser with an ACTION_SENDTO
        // intent, leaving the screen open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(message().toString().startsWith("Would you tell us"));
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent mail = QuoteDetailTest.chooserTarget(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example?subject=Feedback%20for%3A%20Girls%20Quotes%20(Android%20app)", mail.getDataString());
        assertFalse(main.isFinishing());

        // No, then No again, finishes without recording a rating.
        main.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertFalse(rateGiven(main));
    }

    /**
     * With checkActivities(true), only the registered web links resolve, so every market link
     * throws and each caller must fall back on its own.
     */
    @Test
    public void marketLinksFallBackToTheWebListing() throws Exception {
        MainActivity main = Launcher.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String promoted = AdsManager.apps.get(MainActivity.selectedAdIndex).packageName;
        for (String app : new String[]{promoted, "com.example.morningwords", "com.zalsaNex.Girls.Quotes"}) {
            browserFor(WEB + app);
        }
        // The rating dialog links to an https address, unlike StoreListing's http one, so a
        // browser is registered for it separately.
        browserFor("https://play.google.com/store/apps/details?id=com.zalsaNex.Girls.Quotes");

        main.giftAdLayout.performClick();
        assertEquals(WEB + promoted, viewed(main));
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals(WEB + "com.zalsaNex.Girls.Quotes", viewed(main));

        Launcher.row(main.categoryList, 0).performClick();
        ActivityController<ActivityAds> controller = Launcher.startAds(Launcher.next(main).intent);
        controller.get().downloadButton.performClick();
        // The ads screen's download button falls back to the web listing of the first app shown.
        assertEquals(WEB + "com.example.morningwords", viewed(controller.get()));
        controller.pause().stop().destroy();

        main.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The rating path falls back to the https link and still records the rating as given.
        assertEquals("https://play.google.com/store/apps/details?id=com.zalsaNex.Girls.Quotes", viewed(main));
        assertTrue(rateGiven(main));
    }

    /**
     * The category list's bottom margin equals the banner container's height, so the last rows are
     * not hidden under the banner.
     */
    @Test
    public void mainScreenKeepsTheListAboveTheBannerWithARoundedIcon() throws Exception {
        MainActivity main = Launcher.startMain();
        int banner = main.adsContainer.getHeight();
        assertTrue(banner > 0);
        assertEquals(banner, ((ViewGroup.MarginLayoutParams) main.categoryList.getLayoutParams()).bottomMargin);

        View icon = main.findViewById(R.id.adv_gift_icon);
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        // Transparent corners with an opaque pixel at the top centre show the icon is drawn with
        // rounded corners.
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(0, Color.alpha(drawn.getPixel(icon.getWidth() - 1, icon.getHeight() - 1)));
        assertEquals(255, Color.alpha(drawn.getPixel(icon.getWidth() / 2, 1)));
    }

    /**
     * The behavior stops a non-touch nested scroll only at either end of the bar's range: expanded
     * (offset 0) while moving up (dy < 0), or collapsed (offset -range) while moving down (dy >
     * 0).
     */
    @Test
    public void appBarStopsANonTouchScrollOnlyAtEitherEndOfItsRange() throws Exception {
        MainActivity main = Launcher.startMain();
        AppBarLayout bar = main.findViewById(R.id.appBar);
        CoordinatorLayout parent = (CoordinatorLayout) bar.getParent();
        FixAppBarLayoutBehavior behavior = (FixAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        RecyclerView list = main.categoryList;
        int range = bar.getTotalScrollRange();
        assertTrue(range > 0);
        // offset, dy, type, whether the nested scroll is stopped
        int[][] cases = {
                {0, -30, ViewCompat.TYPE_NON_TOUCH, 1},
                {-range, 30, ViewCompat.TYPE_NON_TOUCH, 1},
                {0, -30, ViewCompat.TYPE_TOUCH, 0},
                {-range / 2, 30, ViewCompat.TYPE_NON_TOUCH, 0},
                {0, 30, ViewCompat.TYPE_NON_TOUCH, 0},
        };
        // Each case starts a fresh non-touch nested scroll on the list, feeds the unconsumed dy to
        // the behavior, and treats a lost nested scrolling parent as the scroll having been
        // stopped.
        for (int[] c : cases) {
            behavior.setTopAndBottomOffset(c[0]);
            assertTrue(list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH));
            behavior.onNestedScroll(parent, bar, list, 0, 0, 0, c[1], c[2]);
            assertEquals(Arrays.toString(c), c[3] == 1, !list.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH));
            // Ending the nested scroll resets the list before the next case.
            list.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        }
    }
}
