/*
 * Shows the quotes of one category, named and identified in the launching intent, in a vertical
 * RecyclerView through a QuoteListAdapter that also receives the database helper. The lists come
 * from the shared QuoteStore singleton: per-category lists are looked up by id, and the flat
 * quotes list is used for Favorites. A promo panel is filled from the AdsManager app list at
 * MainActivity.selectedAdIndex, with the icon read from assets. An OK result for request 11
 * forwards its category and position to QuoteActivity, started as request 100. When that returns
 * OK, the list is redrawn.
 */
package com.zalsaNex.Girls.Quotes.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.AssetPaths;

import app.model.AppEntry;
import app.promo.AdsManager;
import app.quotes.adapter.QuoteListAdapter;
import app.quotes.data.QuoteDbHelper;
import app.quotes.data.QuoteStore;
import app.quotes.ui.QuoteListClickListener;

import com.zalsaNex.Girls.Quotes.R;
import com.zalsaNex.Girls.Quotes.UI.ImageViewRounded;

import java.io.IOException;
import java.io.InputStream;

public class QuoteListActivity extends AppCompatActivity {


    public QuoteDbHelper quoteStore;
    public QuoteListAdapter quoteAdapter;
    public TextView categoryText;
    public RecyclerView quoteRecycler;
    public QuoteStore quoteData;
    public TextView noFavText;
    public RelativeLayout giftAdLayout;
    public Toolbar toolbar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK results are acted on; cancelled or other result codes fall through and
        // nothing happens.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Request 11 returns the category name, id and position under lower-case keys,
                    // which are passed on unchanged except that the name is trimmed.
                    case 11:
                        String categoryName = intent.getStringExtra("category_name").trim();
                        String categoryID = intent.getStringExtra("category_id");
                        String quoteId = intent.getStringExtra("position");

                        Log.e("QuoteActivity:", quoteId + " " + categoryName + " " + categoryID);
                        Intent quoteIntent = new Intent(this, QuoteActivity.class);
                        quoteIntent.putExtra("category_id", categoryID);
                        quoteIntent.putExtra("category_name", categoryName);
                        quoteIntent.putExtra("position", String.valueOf(quoteId));
                        // Request code 100 makes an OK return from QuoteActivity reach the case
                        // below.
                        startActivityForResult(quoteIntent, 100);
                        break;
                    case 100:
                        // Redraws rows from the lists the adapter already holds; nothing is
                        // reloaded from the store here.
                        quoteAdapter.notifyDataSetChanged();
                        break;
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_list);

        this.giftAdLayout = (RelativeLayout) findViewById(R.id.llGiftAds);
        this.categoryText = findViewById(R.id.tvCategory);
        this.noFavText = findViewById(R.id.tvNofav);
        this.quoteRecycler = findViewById(R.id.rcvQuoteList);
        this.toolbar = findViewById(R.id.toolbar);


        getSharedPreferences("version", Context.MODE_PRIVATE);


        this.quoteStore = new QuoteDbHelper(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Shared singleton that this screen only reads: quotesByCategory keyed by category id, and
        // the flat quotes list used for Favorites.
        this.quoteData = QuoteStore.getInstance();

        // The launching intent must carry CategoryName, because it is trimmed without a null
        // check. Its trimmed value equal to exactly Favorites selects the favorites branch below.
        String categoryName = getIntent().getStringExtra("CategoryName").trim();
        String categoryID = getIntent().getStringExtra("CategoryID");

        this.categoryText.setText(categoryName.trim());

        // Favorites gets an adapter only when its list is non-empty; otherwise the empty-state
        // text is shown and no adapter is built.
        if (!categoryName.equals("Favorites")) {
            this.quoteAdapter = new QuoteListAdapter(this, this.quoteData.quotesByCategory.get(categoryID), categoryID, categoryName, this.quoteStore);
        } else if (this.quoteData.quotes != null && this.quoteData.quotes.size() > 0) {
            this.quoteAdapter = new QuoteListAdapter(this, this.quoteData.quotes, categoryID, categoryName, this.quoteStore);
        } else {
            this.noFavText.setVisibility(View.VISIBLE);
        }

        this.quoteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.quoteRecycler.setAdapter(this.quoteAdapter);

        // If the icon asset cannot be opened, the error is logged and the screen still shows, with
        // the panel left at its layout-defined visibility.
        try {
            this.loadGiftAd();
        } catch (IOException error) {
            Log.e("MainActivity", error.getMessage());
            error.printStackTrace();
        }

    }

    /**
     * Initialises the shared ad manager, which is stored on MainActivity, and then fills the
     * panel. A negative selectedAdIndex leaves app null and hides the panel. Throws IOException
     * when the icon asset cannot be opened.
     */
    public void loadGiftAd() throws IOException {
        MainActivity.adManager = AdsManager.getInstance(this);
        MainActivity.adManager.initAds();

        getSharedPreferences("GirlsQuotes", 0).edit();
        ImageViewRounded icon = (ImageViewRounded) findViewById(R.id.adv_gift_icon);
        AppCompatTextView title = (AppCompatTextView) findViewById(R.id.adv_gift_title);
        AppCompatTextView description = (AppCompatTextView) findViewById(R.id.adv_gift_des);
        AppEntry app = null;
        if (MainActivity.selectedAdIndex >= 0) {
            app = AdsManager.apps.get(MainActivity.selectedAdIndex);
        }
        if (app != null) {
            // The asset path is ads/images/ followed by the entry's iconName. The stream is
            // decoded into a drawable and then closed.
            InputStream iconStream = getAssets().open(AssetPaths.newBuilder("ads/images/").append(app.iconName).toString());
            icon.setImageDrawable(Drawable.createFromStream(iconStream, null));
            iconStream.close();
            title.setText(app.name);
            description.setText(app.description);

            // A tap anywhere on the panel is handled by QuoteListClickListener for the selected
            // app.
            this.giftAdLayout.setOnClickListener(new QuoteListClickListener(this, app));
            this.giftAdLayout.setVisibility(View.VISIBLE);
        } else {
            this.giftAdLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow simply finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
