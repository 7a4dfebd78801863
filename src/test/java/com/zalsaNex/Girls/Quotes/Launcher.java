package com.zalsaNex.Girls.Quotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.promo.AdsManager;
import app.quotes.data.QuoteStore;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;
import com.zalsaNex.Girls.Quotes.Activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper that starts the app as the phone's launcher does and follows the screens it opens.
 */
public class Launcher {

    /** Clears the app's static state, which outlives one test in Robolectric's class loader. */
    public static void reset() {
        AdsManager.instance = null;
        AdsManager.apps.clear();
        QuoteStore.instance = null;
        MainActivity.adDisplayCount = 0;
        MainActivity.selectedAdIndex = -1;
        MainActivity.currentActivity = null;
    }

    /** Starts the launcher activity from the manifest's launch intent. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Launches the app, lets the splash delay pass and waits for the main screen's categories. */
    public static MainActivity startMain() throws Exception {
        reset();
        return mainAfterSplash(launch());
    }

    /** Lets the splash delay pass and waits for the main screen it opens to list the categories. */
    public static MainActivity mainAfterSplash(Activity splash) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MainActivity main = (MainActivity) follow(splash);
        waitFor(() -> main.categoryAdapter != null);
        return main;
    }

    /** Starts the activity that the given activity started last. */
    public static Activity follow(Activity from) throws Exception {
        return start(next(from).intent);
    }

    /** The activity started last, with its request code (-1 when not started for a result). */
    public static ShadowActivity.IntentForResult next(Activity from) {
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the ads screen and shows its window. Its auto-scroller reposts itself with no delay,
     * so the main looper is driven task by task there, never idled.
     */
    public static ActivityController<ActivityAds> startAds(Intent intent) {
        ActivityController<ActivityAds> ads = Robolectric.buildActivity(ActivityAds.class, intent).create().start().resume();
        ReflectionHelpers.setField(ads.get(), "mDecor", ads.get().getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(ads.get(), "makeVisible");
        return ads;
    }

    /** Closes the ads screen and passes its result back to the activity that started it. */
    public static void returnFromAds(Activity caller, ShadowActivity.IntentForResult request,
            ActivityController<ActivityAds> ads) {
        ads.get().findViewById(R.id.gift_display_close).performClick();
        ads.pause().stop().destroy();
        shadowOf(caller).receiveResult(request.intent, shadowOf(ads.get()).getResultCode(),
                shadowOf(ads.get()).getResultIntent());
    }

    /** Scrolls the list to the position and returns the row shown there. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs background work and the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void save(Activity activity, String path) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
