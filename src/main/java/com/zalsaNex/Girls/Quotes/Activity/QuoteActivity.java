/*
 * Shows the quotes of one category in a swipeable pager over a changeable background picture, and
 * lets the user like, copy, share or save the quote on screen. onCreate picks the quote list from
 * the shared QuoteStore singleton: a category's list, the favorites list, or a one-item slot for a
 * quote of the day. The pager, the like icon and the copy action all read that list at
 * currentPosition, which onPageSelected keeps current. Tapping a page steps through the
 * background_images array, and edit mode freezes paging and shows a strip of backgrounds; leaving
 * edit mode goes through a confirm dialog. Saving and sharing first check storage permission, then
 * render the quote area to a bitmap with the app name drawn on it.
 */
package com.zalsaNex.Girls.Quotes.Activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.quotes.data.QuoteDbHelper;
import app.quotes.data.QuoteStore;
import app.quotes.adapter.BackgroundAdapter;
import app.quotes.adapter.DragListAdapter;
import app.model.AppEntry;
import app.model.AppLink;
import app.promo.AdsManager;
import app.promo.PrefsHelper;
import app.quotes.ui.DetailBitmapTarget;
import app.quotes.ui.ListBitmapTarget;
import app.quotes.ui.MediaScanListener;
import app.quotes.ui.QuoteActivityCallback;
import app.quotes.ui.QuoteActivityListener;
import app.quotes.ui.QuoteClickListener;
import app.quotes.ui.ShareDialogClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalsaNex.Girls.Quotes.CustomViewPager;
import com.zalsaNex.Girls.Quotes.R;
import com.zalsaNex.Girls.Quotes.UI.ImageViewRounded;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class QuoteActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public RecyclerView backgroundsRecycler;
    public BackgroundAdapter backgroundAdapter;
    public RelativeLayout backgroundLayout, bottomLayout, saveLayout,giftAdsLayout;
    public LinearLayout editSaveLayout, editShareLayout, editDownloadLayout;
    public ImageView backgroundImage, copyButton, shareButton, correctButton, likeButton, editButton;
    public CustomViewPager quotePager;
    public TextView  categoryText;
    /**
     * Index into quoteList of the quote on screen. It is set from the intent in onCreate and then
     * by onPageSelected, and the like and copy actions use it.
     */
    public int currentPosition;
    /**
     * Resource array of background pictures, walked in order by nextBackground and reset to its
     * first entry by the exit dialog.
     */
    public TypedArray backgroundImages;
    /**
     * Index of the next background to load, not the one shown. Each load is followed by an
     * advance.
     */
    public int backgroundIndex;
    public QuoteStore dataStore;
    public QuoteDbHelper favoritesStore;

    /**
     * Aliases a list owned by QuoteStore rather than a copy, so adding to or removing from
     * dataStore.quotes also changes this list when the screen shows Favorites.
     */
    public ArrayList<AppLink> quoteList;
    public String categoryId;
    /**
     * Flips on each tap of the correct button. Both values leave edit layout in the same way.
     */
    public boolean correctMode = false;
    public DragListAdapter quotePagerAdapter;
    public PrefsHelper prefsHelper;
    /**
     * True while the background editor is open. Back and home ask for confirmation only while it
     * is set.
     */
    public boolean editMode = false;

    /**
     * Once a check finds both permissions granted, this stays true for the activity's life. A
     * later check returns true without asking again.
     */
    public boolean storagePermissionGranted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);

        giftAdsLayout = findViewById(R.id.llGiftAds);
        backgroundLayout = findViewById(R.id.LtBackground);
        bottomLayout = findViewById(R.id.LtBottom);
        saveLayout = findViewById(R.id.LtSave);
        editDownloadLayout = findViewById(R.id.LtEditDownload);
        editSaveLayout = findViewById(R.id.LtEditSave);
        editShareLayout = findViewById(R.id.LtEditShare);
        backgroundImage = findViewById(R.id.ivBackground);
        copyButton = findViewById(R.id.ivCopy);
        correctButton = findViewById(R.id.ivCorrect);
        editButton = findViewById(R.id.ivEdit);
        likeButton = findViewById(R.id.ivLike);
        shareButton = findViewById(R.id.ivShare);
        backgroundsRecycler = findViewById(R.id.rcvBackgrounds);
        categoryText = findViewById(R.id.tvCategory);
        quotePager = findViewById(R.id.vPager);
        backgroundImages = getResources().obtainTypedArray(R.array.background_images);

        saveLayout.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        correctButton.setOnClickListener(this);
        editDownloadLayout.setOnClickListener(this);
        editShareLayout.setOnClickListener(this);

        // loadGiftAd must run before the first-run check below, because it is what creates
        // prefsHelper. A failed icon read is only logged, and the rest of onCreate still runs.
        try {
            loadGiftAd();
        } catch (IOException e) {
            Log.e("MainActivity", e.getMessage());
            e.printStackTrace();
        }

        favoritesStore = new QuoteDbHelper(this);

        getResources().obtainTypedArray(R.array.background_colors);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSharedPreferences("ad_pref", 0);
        dataStore = QuoteStore.getInstance();

        // The first-run hint shows once. The flag is committed at once, so the toast never
        // repeats, even after a crash.
        if (!prefsHelper.prefs.getBoolean("PREF_APP_FRIST_TIME", false)) {
            Toast.makeText(this, "Tap to change the background", Toast.LENGTH_SHORT).show();
            prefsHelper.editor.putBoolean("PREF_APP_FRIST_TIME", true);
            prefsHelper.editor.commit();
        }

        // The first picture (index 0) is shown now and the index moves to 1, so the first page tap
        // loads the second picture.
        backgroundIndex = 0;
        Glide.with(this)
                .asBitmap()
                .load(backgroundImages.getResourceId(backgroundIndex, -1))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(new ListBitmapTarget(this));
        backgroundIndex++;


        categoryId = getIntent().getStringExtra("category_id");
        // The category name decides which of the three list sources below is used. Its text is
        // matched exactly against the two fixed names.
        String categoryName = getIntent().getStringExtra("category_name").trim();
        categoryText.setText(categoryName.trim());

        // A "Quote of the Day" arrives through extras instead of from the store.
        if (categoryName.equals("Quote of the Day")) {
            String id = getIntent().getStringExtra("id");
            String text = getIntent().getStringExtra("quote");
            String liked = getIntent().getStringExtra("liked");
            String utp = getIntent().getStringExtra("utp");

            AppLink appLink = new AppLink();
            appLink.id = id;
            appLink.categoryId = categoryId;
            appLink.liked = liked;
            appLink.quote = text;
            appLink.utp = utp;
            // Once the categories are loaded, the store's own entry for the quote stands in, so a
            // like shows on every screen and is listed once in Favorites.
            if (dataStore.quotesByCategory.get(categoryId) != null) {
                // If the id occurs more than once, the last match wins.
                for (AppLink quote : dataStore.quotesByCategory.get(categoryId)) {
                    if (quote.id.equals(id)) appLink = quote;
                }
            }


            // Slot 0 of selectedQuotes is overwritten when it exists, so repeated launches reuse
            // one entry instead of growing the list.
            if (dataStore.selectedQuotes != null && dataStore.selectedQuotes.size() > 0) {
                dataStore.selectedQuotes.set(0, appLink);
            } else {
                dataStore.selectedQuotes.add(0, appLink);
            }
            quoteList = dataStore.selectedQuotes;
            currentPosition = 0;

        } else {
            Log.e("QuoteActivity:", " Category: " + categoryId);
            if (!categoryName.equals("Favorites")) {
                // The position comes as a string extra and is parsed here. It is used as an index
                // into the chosen list.
                currentPosition = Integer.parseInt(getIntent().getStringExtra("position"));
                quoteList = dataStore.quotesByCategory.get(categoryId);
            } else {
                currentPosition = Integer.parseInt(getIntent().getStringExtra("position"));
                // For Favorites the pager shows dataStore.quotes itself, the same list that the
                // like handler adds to and removes from.
                quoteList = dataStore.quotes;
            }
            Log.e("QuoteActivity:", currentPosition + " " + quoteList.size() + " " + categoryId);
        }

        // An empty or missing list leaves the pager without an adapter. A null liked flag keeps
        // the icon from the layout.
        if (quoteList != null && quoteList.size() > 0) {
            if (quoteList.get(currentPosition).liked != null) {
                if (quoteList.get(currentPosition).liked.equals("0")) {
                    likeButton.setImageResource(R.drawable.ic_heart_out);
                } else {
                    likeButton.setImageResource(R.drawable.ic_heart_red);
                }
            }

            quotePagerAdapter = new DragListAdapter(this, quoteList, new QuoteActivityCallback(this));
            quotePager.setAdapter(quotePagerAdapter);
            quotePager.setCurrentItem(currentPosition);
        }
        // The page listener is added even without an adapter. Page changes keep currentPosition
        // and the heart in step.
        quotePager.addOnPageChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When this activity is the task root, the home button is consumed but does
                // nothing.
                if (!isTaskRoot()) {
                    if (editMode == true) {
                        showExitConfirmDialog();
                    } else {
                        editMode = false;
                        finish();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.LtEditDownload:
                // checkStoragePermission returns false while it asks for permission. The save is
                // not retried after a grant, so the user has to tap again.
                if (checkStoragePermission()) {
                    Log.e("QuoteActivity", "LtEditDownload");
                    saveQuoteImage();
                }
                break;

            case R.id.LtSave:
                if (checkStoragePermission()) {
                    Log.e("QuoteActivity", "LtSave");
                    saveQuoteImage();
                }
                break;

            case R.id.LtEditShare:
                if (checkStoragePermission()) {
                    shareQuoteImage();
                }
                break;

            case R.id.ivLike:
                // The flag is a string, with "0" for not liked and any other value for liked. The
                // database update comes first, and the in-memory state changes only if setLiked
                // reports success.
                if (quoteList.get(currentPosition).liked.equals("0")) {
                    boolean liked = favoritesStore.setLiked(quoteList.get(currentPosition).id, 1);
                    if (liked) {
                        quoteList.get(currentPosition).liked = "1";
                        likeButton.setImageResource(R.drawable.ic_heart_red);
                        // The quote joins the shared favorites list, and RESULT_OK tells the
                        // caller that its lists changed.
                        dataStore.quotes.add(quoteList.get(currentPosition));
                        setResult(RESULT_OK);
                        Toast.makeText(QuoteActivity.this, R.string.added_fav, Toast.LENGTH_SHORT).show();
                        quotePagerAdapter.refresh();
                    }
                } else {
                    boolean dislike = favoritesStore.setLiked(quoteList.get(currentPosition).id, 0);
                    if (dislike) {
                        quoteList.get(currentPosition).liked = "0";
                        likeButton.setImageResource(R.drawable.ic_heart_out);
                        // On the Favorites screen this also removes the page from the pager's own
                        // list. With none left the screen closes; otherwise the heart is redrawn
                        // for the quote that now sits at the pager's current item.
                        dataStore.quotes.remove(quoteList.get(currentPosition));
                        setResult(RESULT_OK);
                        quotePagerAdapter.refresh();
                        if (getIntent().getStringExtra("category_name").equals("Favorites") && dataStore.quotes.size() == 0) {
                            finish();
                        } else if (getIntent().getStringExtra("category_name").equals("Favorites") && dataStore.quotes.size() > 0) {
                            updateLikeIcon(quotePager.getCurrentItem());
                        }
                    }
                }
                break;

            case R.id.ivCorrect:
                // Both branches close the background strip, show the save and share panel, and
                // re-enable swiping. editMode is not cleared here, so back still asks for
                // confirmation.
                if (correctMode == false) {
                    Log.e("QuoteActivity", "inside the IF condition");

                    quotePager.setPagingEnabled(true);
                    quotePagerAdapter.setEditMode(false);
                    backgroundLayout.setVisibility(View.GONE);
                    editSaveLayout.setVisibility(View.VISIBLE);
                    correctButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    correctMode = true;
                } else {
                    Log.e("QuoteActivity", "ouotside of the IF condition");

                    quotePager.setPagingEnabled(true);
                    quotePagerAdapter.setEditMode(false);
                    backgroundLayout.setVisibility(View.GONE);
                    editSaveLayout.setVisibility(View.VISIBLE);
                    correctButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    correctMode = false;
                }
                break;

            case R.id.ivEdit:
                // Entering edit mode locks paging so background taps do not swipe. A new
                // BackgroundAdapter and horizontal layout manager are built on every entry.
                editMode = true;
                editButton.setVisibility(View.GONE);
                correctButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.VISIBLE);
                quotePager.setPagingEnabled(false);
                quotePagerAdapter.setEditMode(true);
                quotePagerAdapter.refresh();
                backgroundAdapter = new BackgroundAdapter(this, new QuoteActivityListener(this));
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                backgroundsRecycler.setLayoutManager(layoutManager);
                backgroundsRecycler.setAdapter(backgroundAdapter);

                break;

            case R.id.ivCopy:
            ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the plain text of the current quote under the label "copy". The toast
                    // shows even when no clipboard service is returned.
                    ClipData clip = ClipData.newPlainText("copy", quoteList.get(currentPosition).quote);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    break;

            case R.id.ivShare:
                CharSequence[] items = {"Text", "Image"};
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.PopupMenuStyle));
                builder.setTitle("Share As");
                // ShareDialogClickListener receives the same items array, so it can map the chosen
                // index to "Text" or "Image".
                builder.setItems(items, new ShareDialogClickListener(this, items));
                builder.create().show();
                    break;

            default:
                break;
        }
    }

    /**
     * Sets the heart for the quote at position. It expects a non-null flag, since liked.equals is
     * called on it.
     */
    public void updateLikeIcon(int position) {
        if (quoteList.get(position).liked.equals("0")) {
            likeButton.setImageResource(R.drawable.ic_heart_out);
        } else {
            likeButton.setImageResource(R.drawable.ic_heart_red);
        }
    }

    /**
     * The confirm dialog for leaving edit mode. "Yes" restores the normal view and "No" keeps
     * editing.
     */
    public final void showExitConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.PopupMenuStyle));
        builder.setMessage(R.string.back);
        builder.setTitle(R.string.sure);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Returns to the first background as on launch: index 0 is loaded and the index
                // moves to 1. The load is tied to the application context and sets backgroundImage
                // directly.
                backgroundIndex = 0;
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(backgroundImages.getResourceId(backgroundIndex, -1))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                backgroundImage.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });

                backgroundIndex++;
                correctButton.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                // Unlike the correct button, confirming also hides the save and share panel and
                // brings back the bottom bar.
                editSaveLayout.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                quotePager.setPagingEnabled(true);
                quotePagerAdapter.setEditMode(false);
                quotePagerAdapter.refresh();
                editMode = false;
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                editMode = true;
                dialogInterface.dismiss();
            }
        });
        AlertDialog notDialog = builder.create();
        notDialog.show();
    }

    @Override
    public void onBackPressed() {
        if (editMode == true) {
            showExitConfirmDialog();
        } else {
            editMode = false;
            finish();
        }
    }

    public void loadGiftAd() throws IOException{
        // Stores the AdsManager instance in MainActivity's static field and initialises ads before
        // an entry is picked.
        MainActivity.adManager = AdsManager.getInstance(this);
        MainActivity.adManager.initAds();

        AppCompatTextView adTitle = null;
        AppCompatTextView adDescriptionTextView = null;

        AppEntry appEntry = null;
        ImageViewRounded iconImageView = findViewById(R.id.adv_gift_icon);
        adTitle = findViewById(R.id.adv_gift_title);
        adDescriptionTextView = findViewById(R.id.adv_gift_des);
        // prefsHelper is created here and nowhere else in this class, which is why onCreate calls
        // this method first.
        prefsHelper = new PrefsHelper(this);

        // A negative selectedAdIndex means no app is chosen and the gift panel is hidden.
        if (MainActivity.selectedAdIndex >= 0) {
            appEntry = AdsManager.apps.get(MainActivity.selectedAdIndex);
        }
        if (appEntry != null) {
            // The icon is read from the app's assets under ads/images. If the file cannot be
            // opened, the IOException leaves the title, text and visibility as they were.
            InputStream iconStream = this.getAssets().open("ads/images/" + appEntry.iconName);
            Drawable icon = Drawable.createFromStream(iconStream, null);
            iconStream.close();
            iconImageView.setImageDrawable(icon);
            adTitle.setText(appEntry.name);
            adDescriptionTextView.setText(appEntry.description);
            giftAdsLayout.setOnClickListener(new QuoteClickListener(this, appEntry));// Put the listener on this view
            giftAdsLayout.setVisibility(View.VISIBLE);
        } else {
            giftAdsLayout.setVisibility(View.GONE);
        }
    }

    public boolean checkStoragePermission() {
        // Stops at the first missing permission. If either one is missing, both are requested
        // together with request code 1.
        boolean result = true;
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                break;
            }
        }

        if (!result) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            storagePermissionGranted = true;
        }

        // Returns the stored flag rather than result. A grant from earlier still counts, but while
        // a request is pending the call returns false.
        return storagePermissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is cancelled, closes the screen.
                if (grantResults.length <= 0) {
                    finish();
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    storagePermissionGranted = true;
                }
                break;
        }
    }

    /**
     * A tap on a quote page shows the next background.
     */
    public void onPageClicked() {
        nextBackground();
    }

    /**
     * Loads the background at backgroundIndex, then advances the index with wraparound. For
     * example, with five pictures, index 4 loads the last one and resets the index to 0.
     */
    public void nextBackground() {

        Glide.with(this)
                .asBitmap()
                .load(backgroundImages.getResourceId(backgroundIndex, -1))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(new DetailBitmapTarget(this));

        backgroundIndex = backgroundIndex == backgroundImages.length() - 1 ? 0 : backgroundIndex + 1;
    }

    /**
     * Renders the view at its current size onto a new ARGB bitmap. Its background drawable is
     * drawn first, or white when it has none.
     */
    public final Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        Paint paint = new Paint();
        // The app name is drawn in white, centred horizontally and 20 pixels above the bottom
        // edge. For a view 1080 by 1500, that is x 540 and baseline 1480.
        paint.setColor(getResources().getColor(R.color.colorWhite));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen._12sdp));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));
        Typeface font = ResourcesCompat.getFont(this, R.font.grandhotel_regular);
        paint.setTypeface(font);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawText(getResources().getString(R.string.app_name), (view.getWidth() / 2), view.getHeight() - 20, paint);
        return bitmap;
    }

    /**
     * Method to share
     */
    public final void shareQuoteImage() {
        // The image always goes to cache/images/GirlsQuote.png, replacing the previous share. A
        // failed write is logged and nothing is shared.
        Bitmap quotePreviewBitmap = captureViewBitmap(findViewById(R.id.LtQuote));
        try {
            try {
                // The file lives under the app's cache directory, which the share intent reaches
                // through FileProvider.
                File file = new File(getCacheDir(), "images");
                file.mkdirs();
                FileOutputStream fos = null;
                fos = new FileOutputStream(file + "/GirlsQuote.png");
                quotePreviewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return;
            }
            File file = new File(getCacheDir(), "images");
            File newFile = new File(file, "GirlsQuote.png");
            // The package name is used as the FileProvider authority. A provider must be declared
            // under that authority with a path that covers cache/images.
            Uri contentUri = FileProvider.getUriForFile(QuoteActivity.this, getPackageName(), newFile);

            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The read grant lets the receiving app open the content URI without any storage
                // permission of its own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));

                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));

            }
        } catch (Exception exception) {
            // Exceptions from building the URI or starting the chooser are logged here, and
            // nothing is shared.
            Log.e("QuoteActivity", "123456" + exception.getMessage());
            exception.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition equal to the page on screen, so like and copy act on the visible
        // quote.
        currentPosition = position;
        updateLikeIcon(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Saves the rendered quote as a JPEG named GirlQuotes_<n>, where n is 1 to 999. API 29 and
     * later insert the image through MediaStore under DCIM/Girls Quotes. Older versions write the
     * file straight into the public DCIM folder. Returns the saved path, or null when the image
     * cannot be written.
     */
    public final String saveQuoteImage(){
        Log.e("TAG","saveImage()");
        // appPath is not used afterwards.
        String appPath = getExternalFilesDir(null).getAbsolutePath()+"/Girl Quotes";
        String imageCode="GirlQuotes";
        Bitmap quotePreviewBitmap = captureViewBitmap(findViewById(R.id.LtQuote));
        String savedPath = null;
        // nextInt(999) gives 0 to 998, and the increment below moves it to 1 to 999. For example,
        // a draw of 41 gives GirlQuotes_42.
        int num = new Random().nextInt(999);
        try {
            ++num;
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageCode+"_" + num);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Girls Quotes");

                // MediaStore creates the entry first. The JPEG is then written through the
                // returned URI, so no storage path is needed on these versions.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                OutputStream fos = resolver.openOutputStream(imageUri);
                quotePreviewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                // On this path savedPath is built from the content URI string, not from a file on
                // disk. That value is what gets scanned and returned.
                savedPath = new File(imageUri.toString()).getAbsolutePath();

            } else {


                    final String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Girls Quotes";
                    File dir = new File(fullPath);
                    if (!dir.exists()) {
                        // mkdir creates only the last folder, so the public DCIM folder must
                        // already exist.
                        dir.mkdir();
                    }
                    File file = new File(fullPath, imageCode+"_" + num + ".jpeg");
                    // Opening the stream truncates any file with the same name, so a repeated
                    // number replaces the earlier image.
                    FileOutputStream out = new FileOutputStream(file);
                    quotePreviewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    savedPath = file.getAbsolutePath();

            }
            // Scanning the path makes the image visible to galleries. MediaScanListener receives
            // the callback when the scan finishes.
            MediaScannerConnection.scanFile(this,
                    new String[]{savedPath}, null, new MediaScanListener(this));
            Log.e("TAG","Image Saved");
            Toast.makeText(this,"Image Saved",Toast.LENGTH_SHORT).show();
            return savedPath;
        }catch (IOException e1) {
            e1.printStackTrace();
        }
        return savedPath;
    }
}
