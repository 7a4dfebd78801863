/*
 * Shows one promoted app full screen from the shared AdsManager list, with the other apps in a
 * horizontal strip that an auto-scroll task keeps moving. onCreate fills the header from the first
 * list entry, wires the detail views to onClick, and sets the result intent during creation, so
 * the extras are already in place whenever the screen finishes. onClick either closes the screen
 * or opens the store page for the header app, with a web page as fallback when no app handles the
 * market link. The handler task posted in onCreate is removed in onDestroy.
 */
package com.zalsaNex.Girls.Quotes.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppEntry;
import app.promo.AdsManager;
import app.quotes.adapter.GiftAdapter;
import app.quotes.ui.AdsAutoScroller;
import app.quotes.ui.AdsScrollListener;
import app.quotes.ui.HorizontalLayoutManager;

import com.zalsaNex.Girls.Quotes.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ActivityAds extends AppCompatActivity implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public TextView desView;
    public TextView downloadButton;
    public TextView closeView;
    public LinearLayout detailsGroup;
    public TextView ratingView;

    public RecyclerView appsRecycler;
    public LinearLayoutManager appsLayoutManager;
    public GiftAdapter appsAdapter;

    /**
     * handler and pendingTask are kept as fields so onDestroy can cancel the same task that
     * onCreate posted.
     */
    public Handler handler;
    public Runnable pendingTask;
    public AdsManager adManager;
    /**
     * The first entry of AdsManager.apps, or null when that list was empty at creation; onClick
     * treats null as a request to close.
     */
    public AppEntry currentAd;

    @Override
    public void onClick(View view) {
        // The close check runs first, so the close view always finishes the screen and never opens
        // the store. With no app to promote, every view closes it.
        if (view == closeView || currentAd == null) {
            finish();

        } else if (view == downloadButton || view == detailsGroup || view == closeView
                || view == titleView
                || view == iconView
                || view == desView) {

            // The package name of the header app builds both the market link and the web fallback
            // link.
            String packageName = currentAd.packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which is why both window calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gift_display);

        adManager = AdsManager.getInstance(this);

        appsRecycler = (RecyclerView) findViewById(R.id.rvApps);
        appsLayoutManager = new HorizontalLayoutManager(this, this);
        appsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (AdsManager.apps.size() > 0) {

            // The strip shows every app except index 0, which fills the header. For a list of 5
            // apps, subList(1, 5) passes entries 1 to 4 as a new list. A single app gives an empty
            // strip, and an empty list leaves appsAdapter null.
            appsAdapter = new GiftAdapter(this, new ArrayList<>(AdsManager.apps.subList(1, AdsManager.apps.size())));
        }

        appsRecycler.setLayoutManager(appsLayoutManager);
        appsRecycler.setAdapter(appsAdapter);

        AdsScrollListener scrollListener = new AdsScrollListener(ActivityAds.this);
        appsRecycler.addOnScrollListener(scrollListener);

        handler = new Handler();
        pendingTask = new AdsAutoScroller(ActivityAds.this);
        // A zero delay queues the auto-scroll task on the main thread's message loop, so it first
        // runs after onCreate has returned.
        handler.postDelayed(pendingTask, 0);

        iconView = (ImageView) findViewById(R.id.gift_display_icon);

        titleView = (TextView) findViewById(R.id.gift_display_title);

        desView = (TextView) findViewById(R.id.gift_display_des);

        detailsGroup = (LinearLayout) findViewById(R.id.appwall_details_group);

        closeView = (TextView) findViewById(R.id.gift_display_close);

        downloadButton = (TextView) findViewById(R.id.gift_display_download);

        ratingView = (TextView) findViewById(R.id.tvRating);

        // With no app to promote, currentAd stays null and the detail views keep their layout
        // defaults.
        if (AdsManager.apps.size() > 0) {
            currentAd = AdsManager.apps.get(0);

            titleView.setText(currentAd.name);

            desView.setText(currentAd.description);

            ratingView.setText(currentAd.rating);

            try {
                // Icons are read from the app's assets under ads/images/. A missing file is only
                // logged, and the icon view keeps its layout default.
                InputStream icon = getAssets().open("ads/images/" + currentAd.iconName);
                Drawable d = Drawable.createFromStream(icon, null);
                icon.close();
                iconView.setImageDrawable(d);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        closeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        {
            View v = downloadButton;
            int color = getResources().getColor(R.color.colorPrimary);
            // The radius is 100dp converted to pixels and cut to a whole number, which is far
            // taller than the button, so its ends come out fully rounded. At density 2.75 it is
            // 275 pixels.
            float radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(radius);
            shape.setColor(color);
            float[] corners = new float[8];
            Arrays.fill(corners, radius);
            // The ripple draws over the colored shape, and a rounded-rect mask with the same
            // radius keeps the ripple inside that rounded outline.
            v.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33ffffff), shape, new ShapeDrawable(new RoundRectShape(corners, null, null))));
        }

        {
            // The store icon is a square 4sp larger than the button text. With 42px text and a
            // scaled density of 3, it is 42 + 12 = 54 pixels.
            int size = (int) downloadButton.getTextSize() + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, getResources().getDisplayMetrics());
            Drawable d = getResources().getDrawable(R.drawable.gift_display_google);
            d.setBounds(0, 0, size, size);
            // setCompoundDrawables draws with the bounds set on the line above, so those bounds
            // must be set before this call.
            downloadButton.setCompoundDrawables(d, null, null, null);
        }

        // All six views share this activity as their listener, and onClick tells them apart by
        // identity.
        detailsGroup.setOnClickListener(this);
        closeView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        desView.setOnClickListener(this);

        Intent intent;
        // The Activity extra names the caller, and each branch copies back the extras that this
        // caller's result handler reads. For Main these are CategoryName and CategoryID. For
        // QuoteList they are category_name, category_id and position.
        if (getIntent().getStringExtra("Activity").trim().equals("Main")) {
            intent = new Intent();

            String name = getIntent().getStringExtra("CategoryName").trim();
            String id = getIntent().getStringExtra("CategoryID");

            intent.putExtra("CategoryName", name);
            intent.putExtra("CategoryID", id);
        } else if (getIntent().getStringExtra("Activity").trim().equals("QuoteList")) {
            intent = new Intent();

            String name = getIntent().getStringExtra("category_name").trim();
            String id = getIntent().getStringExtra("category_id");
            String position = getIntent().getStringExtra("position");

            intent.putExtra("category_name", name);
            intent.putExtra("category_id", id);
            intent.putExtra("position", position);
        } else {
            // Any other caller gets no result intent, so the result stays at the default
            // RESULT_CANCELED.
            return;
        }
        // The result is set during creation rather than at closing time, so both back and the
        // close link return these extras.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending run of the auto-scroll task from the main thread's queue once the
        // screen is gone.
        handler.removeCallbacks(pendingTask);
    }
}
