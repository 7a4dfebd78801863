package app.promo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "GirlsQuotes" preferences file and one editor shared by all writers.
 */
public class PrefsHelper {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsHelper(Context appContext) {
        prefs = appContext.getSharedPreferences("GirlsQuotes", Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime; commit() writes synchronously.
        editor = prefs.edit();
    }

    /**
     * Stores whether the user went on to rate the app.
     *
     * @param isRateGiven flag to see if rate was given.
     */
    public void setRateGiven(boolean isRateGiven) {
        editor.putBoolean("PREF_IS_RATE_GIVEN", isRateGiven);
        editor.commit();
    }
}
