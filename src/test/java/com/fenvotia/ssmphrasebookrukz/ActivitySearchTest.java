/*
 * Robolectric test of the search screen: after the main screen has started, it types queries into
 * the menu's SearchView and checks the phrase rows the list then holds.
 */
package com.fenvotia.ssmphrasebookrukz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    @Test
    public void typingNarrowsThePhrasesAndClearingShowsAll() {
        AppHost.startMain();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        SearchView searchView = (SearchView) shadowOf(search).getOptionsMenu()
                .findItem(R.id.action_search).getActionView();
        assertEquals(13, search.listView.getAdapter().getCount());

        // The uppercase query still finds lowercase and capitalised text, so the filter ignores
        // case.
        searchView.setQuery("ЭТО", false);
        assertEquals(Arrays.asList("Сколько это стоит?", "Это дорого"),
                AppHost.rowTexts(search.listView, R.id.txtContent));
        // the cards act on the narrowed rows
        search.listView.getAdapter().getView(1, null, search.listView).findViewById(20001).performClick();
        // Row 1 is the second match, so the spoken text shows that the adapter works on the
        // narrowed rows.
        assertEquals("Это дорого", shadowOf(search.adapter.tts).getLastSpokenText());

        searchView.setQuery("", false);
        assertEquals(13, search.listView.getAdapter().getCount());

        searchView.setQuery("жираф", false);
        // rowTexts stops at a null adapter, so an empty result passes whether the adapter is
        // emptied or removed.
        assertEquals(Collections.emptyList(), AppHost.rowTexts(search.listView, R.id.txtContent));
    }
}
