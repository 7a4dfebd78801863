/*
 * Lists category names from AppSummary items and opens the tapped category, either in
 * QuoteListActivity or first through ActivityAds. Binding sets only the title text. The click
 * reads that text back and takes the id from the list at the holder's current position. Both paths
 * pass the same name and id extras. The choice depends on the static MainActivity.adDisplayCount,
 * which QuoteListAdapter also reads and advances.
 */
package app.quotes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppSummary;

import com.zalsaNex.Girls.Quotes.Activity.ActivityAds;
import com.zalsaNex.Girls.Quotes.Activity.MainActivity;
import com.zalsaNex.Girls.Quotes.Activity.QuoteListActivity;
import com.zalsaNex.Girls.Quotes.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<AppSummary> categories;
    /**
     * Keeps a reference to the given list rather than a copy. A null list gives a count of 0.
     */
    public CategoryAdapter(Activity a, ArrayList<AppSummary> categories){
        this.categories = categories;
        context = a;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppSummary category = categories.get(position);
        ((CategoryViewHolder) holder).title.setText(category.name);

    }

    @Override
    public int getItemCount() {
        return categories == null? 0 : categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public CategoryViewHolder(View view){
            super(view);
            title  = view.findViewById(R.id.tvTitle);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name comes from the bound TextView rather than the model, so it is
                    // whatever onBindViewHolder set there.
                    String category = title.getText().toString();
                    launchActivity(category, categories.get(getAdapterPosition()).id);
                }
            });

        }
    }

    // every eighth opening goes through the ads screen first
    public void launchActivity(String title, String id){
        // With the counter at 0, 8, 16 and so on, ActivityAds is started for result with request
        // code 10 through MainActivity.currentActivity. Its Activity extra tells it the caller was
        // Main.
        if(MainActivity.adDisplayCount % 8 == 0){

            Intent intent = new Intent(context, ActivityAds.class);
            intent.putExtra("CategoryName",title);
            intent.putExtra("CategoryID",id);
            intent.putExtra("Activity", "Main");
            MainActivity.currentActivity.startActivityForResult(intent,10);
        }else{
            // Otherwise the list screen opens straight from this adapter's context, with no result
            // expected.
            Intent intent = new Intent(context, QuoteListActivity.class);
            intent.putExtra("CategoryName",title);
            intent.putExtra("CategoryID",id);
            context.startActivity(intent);
        }
        // The counter advances after either branch. For example, a counter at 7 opens the list now
        // and sends the next tap to the ads screen.
        MainActivity.adDisplayCount++;


    }
}
