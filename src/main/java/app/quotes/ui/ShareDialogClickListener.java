package app.quotes.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class ShareDialogClickListener implements DialogInterface.OnClickListener {
    public final QuoteActivity activity;
    public final CharSequence[] options;

    public ShareDialogClickListener(QuoteActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Options are matched by their label. Only the exact label Text shares the current quote's
        // text as plain text. Any other choice shares the image if storage permission is granted,
        // and otherwise closes the dialog.
        if (options[which].equals("Text")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String str = activity.quoteList.get(activity.currentPosition).quote;
            intent.putExtra(Intent.EXTRA_SUBJECT, "Girl Quotes");
            intent.putExtra(Intent.EXTRA_TEXT, str);
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } else if (activity.checkStoragePermission()) {
            activity.shareQuoteImage();
        } else {
            dialogInterface.dismiss();
        }
    }
}
