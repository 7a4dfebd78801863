/*
 * Keeps a list of promoted apps, parsed from JSON held in shared preferences, in a static list
 * sorted by priority. On first use, initAds copies the bundled asset ads/apps.json into that
 * preference; loadApps then parses it and drops the running app's own package. The static prefs
 * and apps fields are shared by every caller.
 */
package app.promo;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AppEntry;

public class AdsManager {
    public static PrefsHelper prefs;
    public Activity activity;
    public static AdsManager instance = null;
    public static ArrayList<AppEntry> apps = new ArrayList<AppEntry>();

    /**
     * Creates the instance on the first call only; later calls return that instance and ignore
     * their argument.
     */
    public static AdsManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdsManager(activity);
        }
        return instance;
    }


    public AdsManager(Activity activity) {
        this.activity = activity;
        // Each construction replaces the static prefs with one bound to this activity.
        prefs = new PrefsHelper(activity);
    }

    public void initAds() {
        String result = "";
        // An absent or empty stored value means the asset has not been copied yet.
        if (prefs.prefs.getString("PREF_ADS_ADS", "").equals("")) {
            try {
                InputStream is = activity.getAssets().open("ads/apps.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without their line breaks.
                    result += line;
                }
                reader.close();
                prefs.editor.putString("PREF_ADS_ADS", result);
                prefs.editor.commit();
                loadApps();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                loadApps();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    public void loadApps() throws JSONException {
        String ads = prefs.prefs.getString("PREF_ADS_ADS", "");
        // Cleared first so repeated loads don't duplicate entries; if parsing then fails, the list
        // stays empty or partly filled.
        apps.clear();
        JSONArray jsonArray = new JSONArray(ads);
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            AppEntry appEntry = new AppEntry();
            // getString throws JSONException when a key is absent, which ends the whole load.
            appEntry.name = jsonObject.getString("NAME");
            appEntry.packageName = jsonObject.getString("PACKAGE_NAME");
            appEntry.iconName = jsonObject.getString("ICON_NAME");
            appEntry.rating = jsonObject.getString("RATING");
            appEntry.priority = jsonObject.getString("PRIORITY");
            appEntry.description = jsonObject.getString("DESCRIPTION");


            // Leaves out the entry for the app that is running, so it never lists itself.
            if (!appEntry.packageName.equals(activity.getPackageName()))
                apps.add(appEntry);

        }

        // Collections.sort is stable, so equal priorities keep their JSON order; a PRIORITY that
        // is not an integer makes parseInt throw NumberFormatException.
        Collections.sort(apps, new Comparator<AppEntry>() {
            @Override
            public int compare(AppEntry a1, AppEntry a2) {
                // PRIORITY is compared as a number, so "9" sorts before "10".
                return Integer.compare(Integer.parseInt(a1.priority), Integer.parseInt(a2.priority));
            }
        });

    }
}
