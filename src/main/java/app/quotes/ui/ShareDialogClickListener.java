package app.quotes.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalsaNex.Girls.Quotes.Activity.QuoteActivity;

public class ShareDialogClickListener implements DialogInterface.OnClickListener {
    public final QuoteActivity activity;
    public final CharSequence[] options;

    public ShareDialogClickListener(QuoteActivity activity, CharSequence[] charSequenceArr) {
        this.activity = activity;
        this.options = charSequenceArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Options are matched by their label. Only the exact label Text shares the current quote's
        // text as plain text. Any other choice shares the image if storage permission is granted,
        // and otherwise closes the dialog.
        if (options[i].equals("Text")) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            QuoteActivity quoteActivity = activity;
            String str = quoteActivity.quoteList.get(quoteActivity.currentPosition).text;
            intent.putExtra("android.intent.extra.SUBJECT", "Girl Quotes");
            intent.putExtra("android.intent.extra.TEXT", str);
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } else if (activity.checkStoragePermission()) {
            activity.shareQuoteImage();
        } else {
            dialogInterface.dismiss();
        }
    }
}
