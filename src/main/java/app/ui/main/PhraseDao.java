/*
 * Reads and updates rows of the phrasebook database through DatabaseHelper. Stored text is
 * restored with shiftChars, using the amount returned by MianActivity.loadConfigValue(). The
 * loaders flatten each row into a ###-joined string, and the update methods set flags in tables w
 * and p2 by id. The adapters call openDatabase before an update and close the helper afterwards.
 */
package app.ui.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenvotia.ssmphrasebookrukz.MianActivity;

// Дао (Data access object) - класс для работы с данными
public class PhraseDao {
    public MianActivity keyHolder;
    public DatabaseHelper databaseHelper;
    public final Context context;
    public String[] columns = null;
    public String selection = null;
    public String[] selectionArgs = null;

    public PhraseDao(Context context) {
        this.context = context;
        this.databaseHelper = new DatabaseHelper(this.context);
        this.keyHolder = new MianActivity();
    }

    /**
     * Adds shiftValue to every char code. The reversals before and after cancel out, so character
     * order is unchanged. With shift 1, ab becomes bc, and char arithmetic wraps within 16 bits.
     */
    public static String shiftChars(String srcText, int shiftValue) {
        char[] buf = new StringBuffer(srcText).reverse().toString().toCharArray();
        for (int n1 = 0; n1 < buf.length; n1++) {
            buf[n1] = ((char) (buf[n1] + shiftValue));
        }
        return new StringBuffer(String.valueOf(buf)).reverse().toString();
    }

    public void updateLearned(String itemId, String learned) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // selectionArgs is a shared field and is overwritten by every update call.
        selectionArgs = new String[] {itemId};

        values.put("islearned", learned);
        // Sets islearned on the row of table w whose id matches itemId; a missing id updates
        // nothing.
        database.update("w", values, "id=?", selectionArgs);

        database.close();
    }

    public void updateSaved(String itemId, String saved) {
        int savedOrder;
        Cursor cursor = this.databaseHelper.getWritableDatabase().rawQuery("SELECT MAX(savedorder) FROM p2", null);
        // The new savedorder is one above the current highest, e.g. a maximum of 7 gives 8, so the
        // row just changed carries the largest order.
        if (cursor.moveToFirst()) {
            savedOrder = Integer.parseInt(cursor.getString(0));
        } else {
            savedOrder = 0;
        }
        cursor.close();
        savedOrder++;

        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        selectionArgs = new String[] {itemId};

        values.put("saved", saved);
        values.put("savedorder", String.valueOf(savedOrder));
        database.update("p2", values, "item_id=?", selectionArgs);

        database.close();
    }

    public void createDatabase() {
        databaseHelper.checkAndCopyDatabase();
    }

    public void close() {
        databaseHelper.close();
    }

    public PhraseDao openDatabase() {
        try {
            // Opens the phrasebook_db file under DatabaseHelper.dbDir, creating it if absent, then
            // closes the helper and reopens it through getReadableDatabase.
            this.databaseHelper.database = SQLiteDatabase.openDatabase(DatabaseHelper.dbDir + "phrasebook_db", null, SQLiteDatabase.CREATE_IF_NECESSARY);
            this.databaseHelper.close();
            this.databaseHelper.getReadableDatabase();
            return this;
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    // Загрузка из базы всех категорий
    public String[] loadCategories() {
        String[] categories = null;

        int i = 0;

        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        Cursor cursor = database.rawQuery("SELECT  * FROM p1", null);

        if (cursor.moveToFirst()) {
            // When p1 has no rows the array is never created, and null is returned rather than an
            // empty array.
            categories = new String[cursor.getCount()];
            do {
                // Column 0 is the category id and column 1 the stored name, giving id###name.
                categories[i] =  cursor.getString(0) + "###" + shiftChars(cursor.getString(1), keyHolder.loadConfigValue());
                i++;

            } while (cursor.moveToNext());

        }
        cursor.close();

        return categories;
    }

    public String[] loadWords() {
        // Like loadCategories, this returns null when table w has no rows.
        String[] words = null;
        int i = 0;

        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        Cursor cursor = database.rawQuery("SELECT  * FROM w", null);

        if (cursor.moveToFirst()) {
            words = new String[cursor.getCount()];
            do {
                // Column 1 holds the word and translation joined by ## once unshifted; with column
                // 2 as the learned flag, each entry becomes id###word###translation###learned.
                String[] values = shiftChars(cursor.getString(1), keyHolder.loadConfigValue()).split("##");

                words[i] =  cursor.getString(0) + "###" + values[0] + "###" + values[1] + "###" + cursor.getString(2);
                i++;

            } while (cursor.moveToNext());

        }
        cursor.close();

        return words;


    }


}
