package com.fenvotia.ssmphrasebookrukz;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshInstallListsTheAssetCategoriesDecoded() {
        MainActivity main = AppHost.startMain();

        assertEquals(Arrays.asList("Приветствие", "Знакомство", "В магазине"),
                AppHost.rowTexts(main.categoryList, R.id.txtCategory));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("phrasebook_db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(main.categoryList.getAdapter().getCount(),
                android.database.DatabaseUtils.queryNumEntries(db, "p1"));
        db.close();
    }
}
