package com.zalsaNex.Girls.Quotes;

import android.app.Activity;
import android.widget.TextView;

import com.zalsaNex.Girls.Quotes.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the phone's launcher: starts the app's launcher activity, follows it to the main screen,
 * prints what that screen lists and saves a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Launcher.launch();
        Launcher.save(splash, "target/screen-splash.png");
        MainActivity main = Launcher.mainAfterSplash(splash);
        for (int i = 0; i < main.categoryAdapter.getItemCount(); i++) {
            System.out.println("category: " + main.categoryAdapter.categories.get(i).name);
        }
        System.out.println("gift banner: " + ((TextView) main.findViewById(R.id.adv_gift_title)).getText());
        Launcher.save(main, "target/screen-main.png");
    }
}
