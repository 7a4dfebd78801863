/*
 * Runs the home screen. It shows a randomly picked promoted app as a banner, lists quote
 * categories from the local database, and offers menu actions for sharing, rating, favorites and
 * the quote of the day. On each start it compares the installed version code with the one saved in
 * preferences and deletes the quote database file when they differ, before LoadCategoriesTask
 * opens it. That task reads categories and quotes off the main thread into the shared QuoteStore,
 * picks a quote of the day once, and builds the category list on the main thread. onActivityResult
 * passes on the extras returned for request codes 10 and 11, whose keys match those ActivityAds
 * sets.
 */
package com.zalsaNex.Girls.Quotes.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quotes.data.DividerDecoration;
import app.quotes.data.QuoteDbHelper;
import app.quotes.data.QuoteStore;
import app.quotes.adapter.CategoryAdapter;
import app.model.AppEntry;
import app.model.AppLink;
import app.model.AppSummary;
import app.promo.AdsManager;
import app.promo.EnjoyAppDialog;
import app.promo.PrefsHelper;
import app.quotes.ui.MainLayoutChangeListener;
import app.quotes.ui.MainQuoteClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalsaNex.Girls.Quotes.R;
import com.zalsaNex.Girls.Quotes.UI.ImageViewRounded;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {


    /**
     * Index into AdsManager.apps of the banner app. It stays -1 until setupGiftAd finds a
     * non-empty list.
     */
    public static int selectedAdIndex = -1;

    /**
     * Static reference to the last created MainActivity, which LoadCategoriesTask uses as the
     * adapter's context.
     */
    public static Activity currentActivity;
    public static AdsManager adManager;
    public RelativeLayout giftAdLayout;
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryList;

    public QuoteDbHelper dbHelper;
    public QuoteStore quoteStore;
    public SharedPreferences prefs;
    public PrefsHelper rateHelper;
    public LinearLayout adsContainer;
    public static int adDisplayCount = 0;

    @Override
    public void onBackPressed() {
        // Until the rating flag is stored as true, back shows the EnjoyAppDialog instead of
        // leaving.
        if (rateHelper.prefs.getBoolean("PREF_IS_RATE_GIVEN", false)) {
            super.onBackPressed();
        } else {

            new EnjoyAppDialog(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        currentActivity = this;


        //asking permission to read and write
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // A single missing permission is enough to request both together under request code 1.
        // When both are already granted, no prompt appears.
        boolean ask = false;

        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                ask = true;
                break;
            }
        }

        if (ask) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }


        giftAdLayout = (RelativeLayout) findViewById(R.id.llGiftAds);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        categoryList = (RecyclerView) findViewById(R.id.rcvCategory);

        adsContainer = (LinearLayout) findViewById(R.id.lladsContainer);
        adsContainer.addOnLayoutChangeListener(new MainLayoutChangeListener(this));

        // A failed icon read in setupGiftAd is only logged, so the rest of the screen still sets
        // up.
        try {
            setupGiftAd();
        } catch (IOException e) {
            Log.e("MainActivity", e.getMessage());
            e.printStackTrace();
        }


        dbHelper = new QuoteDbHelper(getApplicationContext());

        quoteStore = QuoteStore.getInstance();

        // The moved_view preferences hold both the saved version code and the quote of the day.
        prefs = getSharedPreferences("moved_view", 0);

        int v = getVersionCode();
        int pv = prefs.getInt("pref_version", 0);

        // A changed version code, for example 4 installed over a saved 3, deletes the database
        // file. The helper was built above, but nothing opens the database until the task below
        // runs, so the deletion comes first. The first run, with the default 0, also takes this
        // branch unless getVersionCode returned 0.
        if (v != pv) {
            Log.d("version_update", "need update");
            File db = getDatabasePath("girlquotes.db");
            if (db.exists()) {
                db.delete();
            }
            Log.d("version_update", "is deleted ");

        } else {
            Log.d("version_update", "no update " + prefs.getInt("pref_version", 0));
            Log.d("version", "eqqual" + getVersionCode());
        }

        // The current version is saved on every start, so the delete happens only on the first
        // start after a version change. commit writes it before the task starts.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_version", v);
        editor.commit();
        // Categories load on a background thread, and the list appears once onPostExecute runs.
        new LoadCategoriesTask(this, dbHelper).execute();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        Typeface emilyTypeface = Typeface.createFromAsset(getAssets(), "emily.ttf");
        collapsingToolbarLayout.setCollapsedTitleTypeface(emilyTypeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(emilyTypeface);

        rateHelper = new PrefsHelper(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Each menu action has its own if. Since an item has one id, at most one action runs, and
        // every item then goes on to the superclass.
        if (id == R.id.action_share) {

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Hey,"
                    + "\n" + "Check Out This " + "\"Girls Quotes \"" + " App - \n"
                    + "https://play.google.com/store/apps/details?id="
                    + getApplicationContext().getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        }
        if (id == R.id.action_privacy_policy) {


            String url = "https://apps-vendor.example/privacy_policy.html";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }



        if (id == R.id.action_fav) {


            Intent intentFav = new Intent(MainActivity.this, QuoteListActivity.class);
            // The Favorites list is opened with category id 0.
            intentFav.putExtra("CategoryName", "Favorites");
            intentFav.putExtra("CategoryID", "0");
            MainActivity.this.startActivity(intentFav);
        }

        if (id == R.id.action_day_quote) {

            // The quote of the day comes from the preferences written by LoadCategoriesTask.
            // Before the first pick, every field falls back to its no_quote default.
            SharedPreferences prefs = getSharedPreferences("moved_view", 0);
            Intent intent = new Intent(MainActivity.this, QuoteActivity.class);

            intent.putExtra("category_id", prefs.getString("pref_category_id", "no_quote"));
            intent.putExtra("category_name", "Quote of the Day");
            intent.putExtra("id", prefs.getString("pref_quote_id", "no_quote"));
            intent.putExtra("quote", prefs.getString("pref_quote", "No quote for the Day"));
            intent.putExtra("liked", prefs.getString("pref_liked", "no_quote"));
            intent.putExtra("utp", prefs.getString("pref_utp", "no_quote"));
            MainActivity.this.startActivity(intent);
        }


        if (id == R.id.action_rate) {
            // The same store link with a web fallback as in ActivityAds, here for this app's own
            // package.
            try {
                String packName = getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public void setupGiftAd() throws IOException {

        adManager = AdsManager.getInstance(this);
        // initAds runs before AdsManager.apps is read below.
        adManager.initAds();

        TextView giftTitle;
        TextView giftDes;
        ImageViewRounded giftIcon;

        SharedPreferences prefs = getSharedPreferences("GirlsQuotes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();


        giftIcon = (ImageViewRounded) findViewById(R.id.adv_gift_icon);
        giftTitle = (AppCompatTextView) findViewById(R.id.adv_gift_title);
        giftDes = (AppCompatTextView) findViewById(R.id.adv_gift_des);

        if (AdsManager.apps.size() > 0){
            // nextInt(size) gives an index from 0 to size-1, so with 4 apps it is 0, 1, 2 or 3.
            selectedAdIndex = new Random().nextInt(AdsManager.apps.size()) ;

        }


        AppEntry app = AdsManager.apps.size() > 0 ? AdsManager.apps.get(selectedAdIndex) : null;


        // An empty list, or a null entry at the picked index, hides the banner instead of showing it.
        if (app != null) {

            // A missing icon file throws out of this method before the banner's visibility is set.
            // onCreate then logs it, and the layout keeps its own visibility.
            InputStream icon = getAssets().open("ads/images/" + app.iconName);
            Drawable d = Drawable.createFromStream(icon, null);
            icon.close();
            giftIcon.setImageDrawable(d);

            giftTitle.setText(app.name);
            giftDes.setText(app.description);

            giftAdLayout.setOnClickListener(new MainQuoteClickListener(MainActivity.this,app));

            giftAdLayout.setVisibility(View.VISIBLE);
        } else {
            giftAdLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the installed version code, or 0 when the package lookup fails; onCreate compares
     * this value with the saved one.
     */
    public final int getVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;// your package version
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Loads categories and quotes on a background thread into the outer activity's quoteStore and
     * returns the categories. onPostExecute then fills the outer categoryList with them.
     */
    public class LoadCategoriesTask extends AsyncTask<Void, Void, ArrayList<AppSummary>> {

        public QuoteDbHelper dbHelper;
        public Context context;

        public LoadCategoriesTask(Context context, QuoteDbHelper dbHelper) {
            this.dbHelper = dbHelper;
            this.context = context;
        }

        @Override
        public ArrayList<AppSummary> doInBackground(Void... params) {
            // Categories come back sorted by name, and each row becomes an AppSummary with id,
            // name and status.
            Cursor cursor = dbHelper.getReadableDatabase().query("category", null, null, null, null, null, "name ASC");
            ArrayList<AppSummary> categories = new ArrayList<AppSummary>();
            if (cursor.moveToFirst()) {
                do {
                    AppSummary category = new AppSummary();
                    category.id = cursor.getString(cursor.getColumnIndex("_id"));
                    category.name = cursor.getString(cursor.getColumnIndex("name"));
                    category.status = cursor.getString(cursor.getColumnIndex("status"));
                    Log.e("DBHelper", category.id + " " + category.name + " " + category.status);
                    categories.add(category);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Liked quotes are the rows whose liked column holds 1, and they fill
            // quoteStore.quotes.
            Cursor c = dbHelper.getReadableDatabase()
                    .query(dbHelper.tableName, null, "liked = ?", new String[]{"1"}, null, null, null);
            ArrayList<AppLink> quotes = new ArrayList<AppLink>();
            if (c.moveToFirst()) {
                do {
                    AppLink quote = new AppLink();
                    quote.id = c.getString(c.getColumnIndex("_id"));
                    quote.categoryId = c.getString(c.getColumnIndex("category_id"));
                    quote.quote = c.getString(c.getColumnIndex("quote"));
                    quote.liked = c.getString(c.getColumnIndex("liked"));
                    quote.utp = c.getString(c.getColumnIndex("utp"));
                    quotes.add(quote);
                } while (c.moveToNext());
            }
            c.close();
            // Both store lists are replaced by new ones rather than added to.
            quoteStore.categories = categories;
            quoteStore.quotes = quotes;
            for (int i = 0; i < categories.size(); i++) {
                // Each category gets its own query, newest id first. The result is stored under
                // the category id and replaces any earlier list for that id.
                Cursor categoryCursor = dbHelper.getReadableDatabase()
                        .query(dbHelper.tableName, null, "category_id = ?", new String[]{categories.get(i).id}, null, null, "_id DESC");
                ArrayList<AppLink> categoryQuotes = new ArrayList<AppLink>();
                if (categoryCursor.moveToFirst()) {
                    do {
                        AppLink quote = new AppLink();
                        quote.id = categoryCursor.getString(categoryCursor.getColumnIndex("_id"));
                        quote.categoryId = categoryCursor.getString(categoryCursor.getColumnIndex("category_id"));
                        quote.quote = categoryCursor.getString(categoryCursor.getColumnIndex("quote"));
                        quote.liked = categoryCursor.getString(categoryCursor.getColumnIndex("liked"));
                        quote.utp = categoryCursor.getString(categoryCursor.getColumnIndex("utp"));
                        categoryQuotes.add(quote);
                    } while (categoryCursor.moveToNext());
                }
                categoryCursor.close();
                quoteStore.quotesByCategory.put(categories.get(i).id, categoryQuotes);
            }
            SharedPreferences prefs = getSharedPreferences("moved_view", 0);

            // The quote of the day is only picked while no quote id is saved, so once chosen it
            // stays the same across starts.
            if (prefs.getString("pref_quote_id", "no_quote").equals("no_quote")) {

                Random r = new Random();
                // A random category key is drawn first, then a random quote inside it. With 3
                // categories n1 is 0, 1 or 2, and a category of 10 quotes gives an index from 0 to
                // 9.
                int n1 = r.nextInt(quoteStore.quotesByCategory.keySet().toArray().length);

                Random r1 = new Random();

                Object randomCategoryKey = quoteStore.quotesByCategory.keySet().toArray()[n1];
                ArrayList<AppLink> quotesAL = quoteStore.quotesByCategory.get(randomCategoryKey);
                int randomInt = r1.nextInt(quotesAL.size());
                AppLink randomQuote = quotesAL.get(randomInt);

                // All five fields are saved so the menu action can open the quote without reading
                // the database.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("pref_quote_id", randomQuote.id);
                editor.putString("pref_category_id", randomQuote.categoryId);
                editor.putString("pref_quote", randomQuote.quote);
                editor.putString("pref_liked", randomQuote.liked);
                editor.putString("pref_utp", randomQuote.utp);
                editor.commit();
            }


            return categories;
        }

        @Override
        public void onPostExecute(ArrayList<AppSummary> categories) {
            super.onPostExecute(categories);
            // onPostExecute runs on the main thread, so the RecyclerView is set up here and not in
            // doInBackground.
            categoryAdapter = new CategoryAdapter(MainActivity.currentActivity, categories);
            LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            DividerDecoration mDividerItemDecoration = new DividerDecoration(context);
            categoryList.addItemDecoration(mDividerItemDecoration);
            categoryList.setLayoutManager(categoryLayoutManager);
            categoryList.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, and any other result does nothing.
        if (resultCode == RESULT_OK) {

            // Request code 10 carries the category extras that ActivityAds returns for a Main
            // caller and opens that category's quote list.
            if (requestCode == 10) {
                //process to pass category values to new list activity
                String name = intent.getStringExtra("CategoryName").trim();
                String id = intent.getStringExtra("CategoryID");

                Log.e("OnActivityResult", name + " " + id);

                Intent intentQuoteList = new Intent(MainActivity.this, QuoteListActivity.class);

                intentQuoteList.putExtra("CategoryName", name);
                intentQuoteList.putExtra("CategoryID", id);

                MainActivity.this.startActivity(intentQuoteList);
            } else if (requestCode == 11) {
                //process to pass quote values to next quote activity
                String name = intent.getStringExtra("category_name").trim();
                String id = intent.getStringExtra("category_id");
                String position = intent.getStringExtra("position");

                // Request code 11 carries the category and position that ActivityAds returns for a
                // QuoteList caller. It opens the quote screen at that position and expects a
                // result under code 100.
                Intent intentQuote = new Intent(MainActivity.this, QuoteActivity.class);
                intentQuote.putExtra("category_id", id);
                intentQuote.putExtra("category_name", name);
                // Joining with an empty string turns a null position into the text null.
                intentQuote.putExtra("position", "" + position);

                MainActivity.this.startActivityForResult(intentQuote, 100);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

}
