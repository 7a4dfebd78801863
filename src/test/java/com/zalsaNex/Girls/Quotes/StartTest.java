/*
 * Checks a cold start. The splash screen is launched the way the phone's launcher would start it,
 * and after two seconds it finishes and starts MainActivity. The category list then shows the
 * names in alphabetical order, and the gift banner shows one of AdsManager's apps. The main looper
 * is moved forward by hand in fixed steps, so the timing checks rely on those exact durations.
 */
package com.zalsaNex.Girls.Quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.model.AppEntry;
import app.promo.AdsManager;

import com.zalsaNex.Girls.Quotes.Activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithCategoriesInNameOrderAndGiftBanner() throws Exception {
        Launcher.reset();
        Activity splash = Launcher.launch();
        // At 1900 ms nothing has started yet; another 100 ms, reaching 2000 ms, has finished the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        MainActivity main = (MainActivity) Launcher.follow(splash);
        // Rows are read only once categoryAdapter is set.
        Launcher.waitFor(() -> main.categoryAdapter != null);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < main.categoryList.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the looper idled so its view holder is bound; a row
            // that is off screen can have no holder.
            main.categoryList.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(((TextView) main.categoryList.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tvTitle)).getText().toString());
        }
        assertEquals(Arrays.asList("Confidence", "Friendship", "Happiness", "Strength"), names);

        List<String> packages = new ArrayList<>();
        for (AppEntry app : AdsManager.apps) packages.add(app.packageName);
        // AdsManager lists four apps, and none of them is this app's own package.
        assertEquals(4, packages.size());
        assertTrue(!packages.contains(main.getPackageName()));
        // selectedAdIndex chooses which of those apps fills the banner's title and description.
        AppEntry shown = AdsManager.apps.get(MainActivity.selectedAdIndex);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llGiftAds).getVisibility());
        assertEquals(shown.name, ((TextView) main.findViewById(R.id.adv_gift_title)).getText().toString());
        assertEquals(shown.description, ((TextView) main.findViewById(R.id.adv_gift_des)).getText().toString());
    }
}
