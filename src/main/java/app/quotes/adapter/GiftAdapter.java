/*
 * Binds AppEntry items into RecyclerView rows, so a list of n apps fills 2n rows and each row
 * shows the entry at its position mod n. Icons are decoded from asset files during binding, on the
 * main thread. The tap handler applies the same modulo to find the entry.
 */
package app.quotes.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppEntry;
import app.promo.AdsManager;
import app.promo.StoreListing;

import com.zalsaNex.Girls.Quotes.R;
import com.zalsaNex.Girls.Quotes.UI.ImageViewRounded;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Each AppEntry shows a title and an icon from assets. A tap passes the entry's packageName to
 * StoreListing.open.
 */
public class GiftAdapter extends RecyclerView.Adapter {

    public ArrayList<AppEntry> items;
    public Activity activity;

    public GiftAdapter(Activity activity,ArrayList<AppEntry> apps){
        this.activity = activity;
        this.items = apps;
        // The returned AdsManager instance is not kept here.
        AdsManager.getInstance(activity);
    }

    // the list is shown twice in a row, positions wrap around with modulo
    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so the modulo in binding and clicks never divides by zero.
        // With 5 apps there are 10 rows.
        return items.size()*2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder giftViewHolder =((GiftViewHolder)holder);
        // For example, with 5 apps row 7 shows app 7 % 5 = 2, the same app as row 2.
        AppEntry app = items.get(position%(items.size()));
        giftViewHolder.title.setText(app.name);
        InputStream istr = null;
        try {
            // The icon file name is appended to the ads/images/ assets folder. If the asset can't
            // be opened, the IOException trace is printed and the icon view keeps its previous
            // drawable.
            istr = activity.getAssets().open("ads/images/"+app.iconName);
            Drawable drawable = Drawable.createFromStream(istr, null);
            istr.close();
            giftViewHolder.icon.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adv_rate_gift_item,parent,false);
        return new GiftViewHolder(view);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder{

        public AppCompatTextView title;
        public ImageViewRounded icon;

        public GiftViewHolder(View itemView) {
            super(itemView);
            title = (AppCompatTextView) itemView.findViewById(R.id.adv_gift_title);
            icon = (ImageViewRounded) itemView.findViewById(R.id.adv_gift_icon);
            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // The same modulo maps the tapped row back to its entry, so both copies of an
                    // app open the same store listing.
                    StoreListing.open(activity,items.get(getAdapterPosition()%(items.size())).packageName);
                }
            });
        }
    }
}
