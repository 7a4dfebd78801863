/*
 * Process-wide holder of in-memory lists of categories, quotes, a selected subset and quotes
 * grouped by category key; getInstance creates it lazily on first call without synchronization.
 */
package app.quotes.data;

import app.model.AppLink;
import app.model.AppSummary;

import java.util.ArrayList;
import java.util.HashMap;

public class QuoteStore {
    public static QuoteStore instance;
    public ArrayList<AppSummary> categories = new ArrayList<>();
    public ArrayList<AppLink> quotes = new ArrayList<>();
    public ArrayList<AppLink> selectedQuotes = new ArrayList<>();
    public HashMap<String, ArrayList<AppLink>> quotesByCategory = new HashMap<>();

    public static QuoteStore getInstance() {
        if (instance == null)
            instance = new QuoteStore();
        return instance;
    }

}
