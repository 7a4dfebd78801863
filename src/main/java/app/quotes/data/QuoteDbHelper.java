/*
 * Opens a prebuilt SQLite database of quotes bundled in the app assets, copying it into the app's
 * databases folder on first run, and updates the liked value of single rows. All setup happens in
 * the constructor, which leaves a writable database open.
 */
package app.quotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QuoteDbHelper extends SQLiteOpenHelper {

    /**
     * Static, so every constructor call reassigns it.
     */
    public static String databasePath;
    public final Context context;

    public String tableName;
    public QuoteDbHelper(Context context) {
        super(context, "girlquotes.sqlite", null, 1);
        tableName = "quotes";

        databasePath = context.getApplicationInfo().dataDir + "/databases/";
        Log.d("DataBaseHelper", "" + databasePath);
        this.context = context;

        boolean dbExist = new File(databasePath + "girlquotes.sqlite").exists();

        // When the file is missing, opening writable creates an empty database file, and closing
        // it lets copyDatabase overwrite that file with the asset.
        if (!dbExist) {
            this.getWritableDatabase();
            this.close();

            try {
                Log.d("DataBaseHelper", "DATABASE does not EXISTS");
                copyDatabase();
            } catch (IOException e) {
                // A failed copy becomes an Error, so construction fails instead of continuing with
                // the empty database.
                throw new Error("ErrorCopyingDataBase");
            }
        }

        this.getWritableDatabase();

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.disableWriteAheadLogging();
    }

    // Copies the bundled database from the assets over the database file
    public final void copyDatabase() throws IOException {

        InputStream myInput = context.getAssets().open("girlquotes.sqlite");

        String outFileName = databasePath + "girlquotes.sqlite";

        //Open the empty db as the output stream
        FileOutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];

        int length = 0;

        // Copies in 1 KB chunks until read returns no more bytes.
        while ((length = myInput.read(buffer)) > 0) {

            myOutput.write(buffer, 0, length);

        }

        myOutput.flush();

        myOutput.close();

        myInput.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //Closing database
    @Override
    public synchronized void close() {

        super.close();

    }

    public boolean setLiked(String id, int isLiked) {

        SQLiteDatabase database = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("liked", isLiked);
            // Returns true even if no row has that _id, because the updated row count is not
            // checked; it returns false only when update throws.
            database.update(tableName, values, "_id = ?", new String[]{id});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
