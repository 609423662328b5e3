/*
 * Starts SearchResultsActivity with an ACTION_SEARCH intent carrying the query and checks the
 * heading that repeats it. Rows, taps and notices are read through the helpers of
 * MainActivityTest.
 */
package de.caldelin.hisnulmuslim;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

	static ViewGroup search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
		assertEquals("Suchergebnisse für den Begriff: " + query,
				((TextView) activity.findViewById(R.id.txtQuery)).getText().toString());
		return (ViewGroup) activity.findViewById(R.id.ll_fragment);
	}

	@Test
	public void listsMatchingChaptersAndTapOpensOne() {
		// "Reise" matches three chapter titles; tapping the third opens chapter 28 in category 3,
		// subcategory 25.
		ViewGroup results = search("Reise");
		assertEquals(Arrays.asList("Beim Antritt der Reise", "Unterwegs auf der Reise", "Bei der Rückkehr von der Reise"),
				MainActivityTest.texts(results));
		MainActivityTest.assertOpens(MainActivityTest.tap(MainActivityTest.list(results, 0), 2), 28, 3, 25,
				"Bei der Rückkehr von der Reise");
	}

	@Test
	public void showsNoticeWhenNothingMatches() {
		// With no match the page holds just the notice text and no list.
		assertEquals(Arrays.asList("Keine Treffer"), MainActivityTest.texts(search("Weltraum")));
	}
}
