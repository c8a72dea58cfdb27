package app.ui.main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Works with the phrasebook database that ships in the assets and is copied into the app's
 * databases directory on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public final Context context;
    /**
     * Static, so every instance shares the directory set by the most recent constructor.
     */
    public static String dbDir = "";
    public static int dbVersion=2;
    public DatabaseHelper(Context context)
    {
        super(context, "phrasebook_db", null, dbVersion);
        this.context =context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dbDir = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            dbDir = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    /**
     * Copies the asset database when no file exists. When the stored version is below dbVersion,
     * or the file cannot be opened, it deletes the file and calls itself again, which then takes
     * the copy branch.
     */
    public void checkAndCopyDatabase()
    {
        boolean dbExist = new File(dbDir + "phrasebook_db").exists();
        if(dbExist)
        {
            try
            {
              SQLiteDatabase d =  SQLiteDatabase.openDatabase(dbDir + "phrasebook_db", null, SQLiteDatabase.OPEN_READWRITE);
                // This is the user_version stamped in the file. For example, a file stamped 1 is
                // replaced while dbVersion is 2.
                int oldVer = d.getVersion();
                d.close();

                // an outdated copy is replaced by the one from the assets
                if (oldVer  < dbVersion){
                    context.deleteDatabase("phrasebook_db");
                    checkAndCopyDatabase();
                }
            }catch (SQLiteException e) {
                // an unreadable copy is replaced by the one from the assets
                context.deleteDatabase("phrasebook_db");
                checkAndCopyDatabase();
            }

        }
        else
        {
            // Opening and closing through the helper first creates the databases directory, so the
            // FileOutputStream below has a path to write to.
            this.getReadableDatabase();
            this.close();
            try
            {
                copyDatabaseFromAssets();
                Log.e("DataBaseHelper", "createDatabase database created");
            } catch (IOException ex) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    public final void copyDatabaseFromAssets() throws IOException
    {
        InputStream myInput = context.getAssets().open("phrasebook_db");  //come from assets
        String outFileName = dbDir + "phrasebook_db";  //this is where it will be copied on the phone
        OutputStream myOutput  = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass copies at most 1024
        // bytes.
        while ((length = myInput.read(buffer)) > 0)
        {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    @Override
    public synchronized void close()
    {
        if(database != null)
            database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
