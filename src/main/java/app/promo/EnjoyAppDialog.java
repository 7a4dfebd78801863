package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;

import com.zalsaNex.Girls.Quotes.R;

/**
 * Chain of prompts: enjoying? leads to rate or feedback, then to the store or email. Declining
 * feedback or a rating finishes the activity. The constructor shows the first prompt at once.
 */
public class EnjoyAppDialog {
    public Context appContext;
    public Activity activity;
    public PrefsHelper prefs;
    public String packageSuffix = "";


    /**
     * Prompts the users with a pop-up asking them if the liked the app, asking them if they want
     * to provide feedback or rate it if they like it, or exits the app if they don't want to either.
     */
    public EnjoyAppDialog(Activity activity) {
        prefs = new PrefsHelper(activity);
        this.activity = activity;
        appContext = activity.getApplicationContext();
        // packageSuffix forms the store id after "com.zalsaNex."; it is set only here.
        packageSuffix = "Girls.Quotes";

        String yesLoveIt = appContext.getString(R.string.yes_love_it)
                + " " + codePointToString(0x1F60A);
        String notSure = appContext.getString(R.string.its_ok)
                + codePointToString(0x1F605);
        AlertDialog.Builder enjoyAppDialog = new AlertDialog.Builder(this.activity, R.style.MyAlertDialogStyle);
        enjoyAppDialog.setMessage(appContext.getString(R.string.enjoying_title)
                + " " + appContext.getString(R.string.app_name) + "? ")
                .setPositiveButton(yesLoveIt, new RatePromptListener(this))
                .setNegativeButton(notSure, new FeedbackPromptListener(this));
        AlertDialog alert = enjoyAppDialog.create();
        alert.show();
        // getButton only returns the buttons after show(), so recolouring must follow
        // alert.show().
        Button p = (Button) alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        p.setTextColor(Color.BLACK);
        Button p2 = (Button) alert.getButton(DialogInterface.BUTTON_POSITIVE);
        p2.setTextColor(Color.BLACK);
    }

    /**
     * Prompts the user with a pop-up asking them if they want to rate the app or not.
     */
    void rateApp() {
        // Positive opens the store; negative records a decline and finishes the activity.
        AlertDialog.Builder rateDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        rateDialog.setMessage(appContext.getString(R.string.rate_title_1) + " " +
                codePointToString(0x1F60D) + " " + appContext.getString(R.string.rate_title_2))
                .setPositiveButton(appContext.getString(R.string.of_course),
                        new RateAppListener(this))
                .setNegativeButton(appContext.getString(R.string.not_now),
                        new DeclineRateListener(this));
        AlertDialog alert = rateDialog.create();
        alert.show();
        Button p = (Button) alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        p.setTextColor(Color.BLACK);
        Button p2 = (Button) alert.getButton(DialogInterface.BUTTON_POSITIVE);
        p2.setTextColor(Color.BLACK);
    }

    /**
     * Prompts the use with an alert dialog that asks them if they want to help improve the app.
     */
    void improveApp() {

        AlertDialog.Builder improveAppDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        improveAppDialog.setMessage(appContext.getString(R.string.improve_title))
                .setPositiveButton(appContext.getString(R.string.email), new EmailFeedbackListener(this))
                .setNegativeButton(appContext.getString(R.string.not_now), new ExitListener(this));
        AlertDialog alert = improveAppDialog.create();
        alert.show();

        Button p = (Button) alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        p.setTextColor(Color.BLACK);
        Button p2 = (Button) alert.getButton(DialogInterface.BUTTON_POSITIVE);
        p2.setTextColor(Color.BLACK);
    }

    /**
     * Create an email to send to the developer, to help improve the app.
     */
    void sendEmail() {
        String subject = "Feedback for: "
                + appContext.getString(R.string.app_name) + " (Android app)";
        // The recipient ends with the query start so the encoded subject can be appended directly.
        String recipient = "feedback@mail.example?subject=";

        // Uri.encode escapes the spaces, colon and parentheses, keeping the subject a single query
        // value.
        Uri uri = Uri.parse("mailto:" + recipient + Uri.encode(subject));
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto links.
        Intent send = new Intent(Intent.ACTION_SENDTO);
        send.setData(uri);
        activity.startActivity(Intent.createChooser(send, "Send email"));
    }

    /**
     * Exit out of the app.
     */
    void exit() {
        activity.finish();
    }

    /**
     * Redirect the user to the app store, where this app listing is.
     */
    void goToMarket() {

        // The flag is saved before launching, so it stays set even when startActivity throws and
        // the web fallback runs.
        prefs.setRateGiven(true);
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.zalsaNex." + packageSuffix)));
    }

    /**
     * If the Play Store is not installed on the device, direct the user to the Play Store link.
     */
    void goToStoreLink() {
        prefs.setRateGiven(true);
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.zalsaNex." + packageSuffix)));
    }

    /**
     * Input: Int for unicode code point.
     * Output: String for the emoji corresponding to the code point.
     */
    public String codePointToString(int emojiCode) {
        // Character.toChars gives two chars above U+FFFF and throws IllegalArgumentException for
        // an invalid code point.
        return new String(Character.toChars(emojiCode));
    }

    /**
     * If the user declines to rate the app, record that no rating was given and close the activity.
     */
    void declineRate() {
        // Stores false explicitly, overwriting any earlier true.
        prefs.setRateGiven(false);
        activity.finish();
    }
}
