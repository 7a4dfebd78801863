/*
 * Shows a splash screen with one of six gradient backgrounds picked at random. After two seconds
 * it opens MainActivity and finishes itself, so back from the main screen does not return here.
 * The delayed start is queued on a handler that onDestroy clears.
 */
package com.zalsaNex.Girls.Quotes.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zalsaNex.Girls.Quotes.R;

import java.util.Random;

public class ActivitySplash extends AppCompatActivity {

    public RelativeLayout splashLayout = null;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        splashLayout = (RelativeLayout) findViewById(R.id.spalsh_mainlayout);
        ///To change color of background

        Random r = new Random();

        // n is 0..5, one index for each of the six gradients.
        int n = r.nextInt(6);

        int[] gradients = new int[] {
                R.drawable.list_background_gradient1,
                R.drawable.list_background_gradient2,
                R.drawable.list_background_gradient3,
                R.drawable.list_background_gradient4,
                R.drawable.list_background_gradient5,
                R.drawable.list_background_gradient6
        };

        splashLayout.setBackgroundResource(gradients[n]);


        handler = new Handler();
        // After 2000 ms, StartMainRunnable runs on the main thread.
        handler.postDelayed(new StartMainRunnable(),2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash early, with back, drops the pending start of the main screen.
        handler.removeCallbacksAndMessages(null);
    }




    /**
     * Runs once on the main thread. Finishing right after starting MainActivity takes the splash
     * off the back stack.
     */
    public class StartMainRunnable implements Runnable {

        @Override
        public void run() {
            Intent openMainIntent = new Intent(ActivitySplash.this, MainActivity.class);
            startActivity(openMainIntent);
            ActivitySplash.this.finish();
        }
    }

}
