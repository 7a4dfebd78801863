/*
 * Shows one category's quotes in a RecyclerView with copy, like, share and image buttons on each
 * row. Outside the category named Favorites, every tenth row is an empty zero-height slot.
 * adjustPosition turns each row position into a quote index for binding and for every button.
 * Likes are written to QuoteDbHelper first and only then mirrored into the AppLink's liked flag
 * and the shared QuoteStore favorites list. Tapping a row opens QuoteActivity for result, or
 * ActivityAds first, depending on the static MainActivity.adDisplayCount that CategoryAdapter also
 * uses.
 */
package app.quotes.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.quotes.data.QuoteDbHelper;
import app.quotes.data.QuoteStore;
import app.model.AppLink;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;
import com.zalsaNex.Girls.Quotes.Activity.MainActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteListActivity;
import com.zalsaNex.Girls.Quotes.R;

import java.util.ArrayList;

public class QuoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public ArrayList<AppLink> quotes;
    public Context context;
    public Activity activity;
    public String categoryId,categoryName;
    /**
     * The process-wide QuoteStore instance. Liking adds the AppLink object to its quotes, and
     * unliking removes it.
     */
    public QuoteStore favorites = QuoteStore.getInstance();
    public QuoteDbHelper favoriteStore;

    /**
     * context must be an Activity, since it is cast here. For the ads branch of a row tap it must
     * also be a QuoteListActivity. categoryName must not be null, as every position method calls
     * equals on it.
     */
    public QuoteListAdapter(Context context, ArrayList<AppLink> items,String categoryId,String categoryName, QuoteDbHelper favoriteStore){
        quotes = items;
        this.context = context;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.favoriteStore = favoriteStore;
        this.activity = (Activity) context;
    }

    // outside Favorites every tenth row gets view type 0
    @Override
    public int getItemViewType(int position) {
        // For example, positions 9, 19 and 29 return 0 and all others return 1. In Favorites every
        // position returns 1.
        if(!categoryName.equals("Favorites"))
            if((position+1) % 10 == 0)
                return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout and holder, so type 0 rows are still bound to a
        // quote.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_quote_list,parent,false);
        // The tenth-row slot holds no quote, so it takes no height.
        if (viewType == 0) view.getLayoutParams().height = 0;
        return new QuoteViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position/10 is integer division, so Math.round changes nothing: 15 gives 15 - 1 = 14.
        // Row 10 maps to quote 9 and row 20 to 18; the slots at rows 9 and 19 are not shown.
        position = adjustPosition(position);
        QuoteViewHolder quoteViewHolder = ((QuoteViewHolder)holder);
        AppLink quote = quotes.get(position);
        quoteViewHolder.quoteText.setText(quote.quote);
        // liked is a string flag. Only "0" shows the empty heart; any other value shows the red
        // one.
        boolean notLiked = quotes.get(position).liked.equals("0");
        quoteViewHolder.likeButton.setImageResource(notLiked ? R.drawable.ic_heart_out : R.drawable.ic_heart_red);

    }

    @Override
    public int getItemCount() {
        // Null gives 0. Outside Favorites the count adds a row for each tenth-row slot that falls
        // between quotes: 13 quotes give 14 rows.
        if(categoryName.equals("Favorites")){
            return quotes == null ?0 : quotes.size();
        }
        else{
             return (quotes != null && quotes.size() > 0) ? quotes.size() + (quotes.size() - 1) / 9 : 0;
        }
    }

    // maps a row position to the quote index, skipping every tenth row outside Favorites
    public int adjustPosition(int position){
        int ans = position;
        if(!categoryName.equals("Favorites")){
            ans =  position >= 10 ? position - Math.round(position/10) : position;
        }
        return ans;
    }


    public class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View root;
        public TextView quoteText;
        public ImageView copyButton,likeButton,shareButton,imageButton;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            quoteText = (TextView) itemView.findViewById(R.id.tvQuote);
            copyButton = (ImageView) itemView.findViewById(R.id.ivCopy);
            likeButton = (ImageView) itemView.findViewById(R.id.ivLike);
            shareButton = (ImageView) itemView.findViewById(R.id.ivShare);
            imageButton = (ImageView) itemView.findViewById(R.id.ivImage);
            copyButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            imageButton.setOnClickListener(this);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view == root){
                // The row position is mapped the same way as in binding, so the opened screen gets
                // the quote index, passed as a string extra.
                int position = adjustPosition(getAdapterPosition());
                // At counter values 0, 8, 16 and so on, ActivityAds opens first with request code
                // 11 and the Activity extra QuoteList, using the same category and position extras
                // as the direct path.
                if(MainActivity.adDisplayCount % 8 == 0) {
                    Intent intent = new Intent(context, ActivityAds.class);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("category_name", categoryName);
                    intent.putExtra("position", ""+position);
                    intent.putExtra("Activity", "QuoteList");
                    ((QuoteListActivity) context).startActivityForResult(intent, 11);
                }
                else{
                    // Otherwise QuoteActivity opens directly with request code 100.
                    Intent intent = new Intent(context, QuoteActivity.class);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("category_name", categoryName);
                    intent.putExtra("position", ""+position);
                    activity.startActivityForResult(intent,100);
                }
                // The counter advances on both paths, as in CategoryAdapter, so list taps and
                // category taps share one cycle of eight.
                MainActivity.adDisplayCount++;
                // Returning keeps a row tap from reaching the button switch below.
                return;
            }
            // Each button finds its quote at tap time, from the holder's current adapter position
            // mapped through adjustPosition, not from the position it was bound at.
            switch (view.getId()){
                case R.id.ivCopy:
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("copy",quotes.get(adjustPosition(getAdapterPosition())).quote);
                    if (clipboard != null)
                        clipboard.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied to Clipboard",Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ivShare:
                    int position = adjustPosition(getAdapterPosition());
                    // Sends the quote as plain text with the app name as subject, through a
                    // chooser titled Share via.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = quotes.get(position).quote;
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    break;

                case R.id.ivLike:
                    // This reuses the position variable declared in the ivShare case, because all
                    // cases of a switch share one scope. Each case assigns it before reading it.
                    position = adjustPosition(getAdapterPosition());
                    if(quotes.get(position).liked.equals("0")){
                        // The database is written first. If setLiked returns false, the break
                        // leaves the flag, favorites and icon unchanged and skips the refresh.
                        if (!favoriteStore.setLiked(quotes.get(position).id, 1))
                            break;
                        quotes.get(position).liked = "1";
                        favorites.quotes.add(quotes.get(position));
                        likeButton.setImageResource(R.drawable.ic_heart_red);
                        Toast.makeText(context, R.string.added_fav, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        if (!favoriteStore.setLiked(quotes.get(position).id, 0))
                            break;
                        quotes.get(position).liked = "0";
                        favorites.quotes.remove(quotes.get(position));
                        likeButton.setImageResource(R.drawable.ic_heart_out);
                        // In Favorites no rows are skipped, so position is also the row to remove,
                        // which here replaces the full refresh.
                        if(categoryName.equals("Favorites")){
                            notifyItemRangeRemoved(position,1);
                            break;
                        }
                    }
                    // Reached after a like in any category and after an unlike outside Favorites.
                    // It rebinds every row so the hearts match the data.
                    notifyDataSetChanged();
                    break;

                case R.id.ivImage:
                    position = adjustPosition(getAdapterPosition());
                    // The image button opens QuoteActivity straight away with request code 100,
                    // without the ads check and without advancing adDisplayCount.
                    Intent intent = new Intent(context, QuoteActivity.class);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("category_name", categoryName);
                    intent.putExtra("position", ""+position);
                    activity.startActivityForResult(intent,100);
                    break;
            }

        }
    }
}
