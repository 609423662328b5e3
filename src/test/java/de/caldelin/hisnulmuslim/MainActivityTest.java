/*
 * Drives MainActivity through Robolectric and checks the tabs and pages, the search field, the
 * favourites page and the category pages. The static helpers are shared with
 * SearchResultsActivityTest: start() builds a resumed activity, and showTab() selects a tab and
 * returns the filled page layout. texts() and list() read that layout, tap() clicks a row and
 * returns the started intent, and assertOpens() checks that intent against a chapter. Tests that
 * compare sizes make the activity visible so it gets laid out.
 */
package de.caldelin.hisnulmuslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		// setup() runs the activity up to resumed, but the window is not made visible, so views
		// here have no measured size.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Shows the page of the given tab and returns the layout its fragment fills
	static ViewGroup showTab(MainActivity activity, int tab) {
		// Goes through the action bar so onTabSelected moves the pager. Idling the looper then
		// lets the fragment transaction finish, so the page's view exists.
		activity.getActionBar().setSelectedNavigationItem(tab);
		ShadowLooper.idleMainLooper();
		assertEquals(tab, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// The pager also keeps neighbouring pages, so the fragment is picked by class name.
			// This works because page n is built from class Fragment n.
			if (f.getClass().getSimpleName().equals("Fragment" + tab)) {
				return (ViewGroup) f.getView().findViewById(R.id.ll_fragment);
			}
		}
		throw new AssertionError("page " + tab + " not shown");
	}

	// The headings and list rows of a page, in screen order
	static List<String> texts(ViewGroup ll) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < ll.getChildCount(); i++) {
			View child = ll.getChildAt(i);
			// Only direct children are read. Each list contributes its adapter's items rather than
			// its drawn rows, so rows off screen or not yet laid out still count.
			if (child instanceof TextView) {
				texts.add(((TextView) child).getText().toString());
			} else if (child instanceof ListView) {
				ListView list = (ListView) child;
				for (int j = 0; j < list.getAdapter().getCount(); j++) {
					texts.add(((Kapitel) list.getAdapter().getItem(j)).getTitel());
				}
			}
		}
		return texts;
	}

	// Taps a row of a list and returns the intent it started
	static Intent tap(ListView list, int position) {
		// Builds a fresh row for the position and passes the position as the row id too. The
		// started intent is taken from the application's queue, which yields null if nothing was
		// started.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static ListView list(ViewGroup ll, int n) {
		for (int i = 0; i < ll.getChildCount(); i++) {
			// The post-decrement counts down over lists only: n = 1 skips the first list and
			// returns the second. If too few lists exist, the message shows what is left of n, for
			// example 1 when n was 3 and two lists were found.
			if (ll.getChildAt(i) instanceof ListView && n-- == 0) {
				return (ListView) ll.getChildAt(i);
			}
		}
		throw new AssertionError("no list " + n);
	}

	static void assertOpens(Intent intent, int id, int kategorie, int unterkategorie, String titel) {
		assertEquals(SingleView.class.getName(), intent.getComponent().getClassName());
		// Using -1 as the default makes a missing extra fail the comparison.
		assertEquals(id, intent.getIntExtra("id", -1));
		assertEquals(kategorie, intent.getIntExtra("kategorie", -1));
		assertEquals(unterkategorie, intent.getIntExtra("unterkategorie", -1));
		assertEquals(titel, intent.getStringExtra("titel"));
	}

	@Test
	public void startsWithEightTabsAndPagesInStep() {
		MainActivity activity = start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(8, activity.getActionBar().getTabCount());
		assertEquals(8, pager.getAdapter().getCount());

		// Tab 5 shows four subcategory headings, each followed by the one chapter of its list.
		assertEquals(Arrays.asList("Krankenbesuch", "Beim Besuch eines Kranken", "Schmerzen", "Bei Schmerzen im Körper",
				"Kummer und Sorge", "Bei Kummer und Sorge", "Für Verstorbene", "Bei der Nachricht vom Tod"),
				texts(showTab(activity, 5)));

		// Turns the pager directly to check the other direction: the page change listener moves
		// the selected tab.
		pager.setCurrentItem(2);
		assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
	}

	// Reads the searchable info from the manifest's meta-data, as the system's search service does
	@Implements(SearchManager.class)
	public static class SearchService {
		/**
		 * Loads the activity's android.app.searchable meta-data XML and passes it, by reflection,
		 * to SearchableInfo's non-public static factory. The method name and its three parameter
		 * types must match the framework in use.
		 */
		@Implementation
		protected SearchableInfo getSearchableInfo(ComponentName name) throws Exception {
			Context context = RuntimeEnvironment.getApplication();
			PackageManager pm = context.getPackageManager();
			XmlPullParser xml = pm.getActivityInfo(name, PackageManager.GET_META_DATA).loadXmlMetaData(pm, "android.app.searchable");
			return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
					ClassParameter.from(Context.class, context), ClassParameter.from(XmlPullParser.class, xml),
					ClassParameter.from(ComponentName.class, name));
		}
	}

	@Test
	@Config(shadows = SearchService.class)
	public void searchFieldSendsQueryToResults() {
		MainActivity activity = start();
		// This is the menu built by onCreateOptionsMenu. Submitting the query with true makes the
		// search view start the activity named by the searchable info.
		SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.search).getActionView();
		search.setQuery("Moschee", true);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEARCH, intent.getAction());
		assertEquals("Moschee", intent.getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void favouritesTabShowsNoticeOrMarkedChapters() {
		// With no chapter marked, the favourites page holds only the notice and no list.
		assertEquals(Arrays.asList("Keine Favoriten gefunden."), texts(showTab(start(), 0)));

		// The mark is written through a separate adapter before a second activity is started, so
		// that activity builds its favourites page with chapter 33 in it.
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		db.BittgebetFavorisieren(33);
		db.close();
		MainActivity activity = start();
		ViewGroup page = showTab(activity, 0);
		assertEquals(Arrays.asList("Beim Grüßen"), texts(page));
		assertOpens(tap(list(page, 0), 0), 33, 4, 30, "Beim Grüßen");
	}

	@Test
	public void categoryTabShowsHeadingsOverTheirChapters() {
		MainActivity activity = start();
		ViewGroup page = showTab(activity, 3);
		assertEquals(Arrays.asList("Aufbruch", "Beim Antritt der Reise", "Beim Besteigen des Reittiers oder Fahrzeugs",
				"Unterwegs", "Unterwegs auf der Reise", "Ankunft", "Bei der Ankunft in einem Ort",
				"Heimkehr", "Bei der Rückkehr von der Reise"), texts(page));
		assertOpens(tap(list(page, 0), 1), 25, 3, 22, "Beim Besteigen des Reittiers oder Fahrzeugs");
		assertOpens(tap(list(page, 3), 0), 28, 3, 25, "Bei der Rückkehr von der Reise");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void categoryListsAreTallEnoughForWrappedTitles() {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		// Appends the same long suffix to every chapter title so titles wrap onto more lines; the
		// suffix goes in as a bound argument.
		db.db.execSQL("UPDATE hisnulmuslim SET titel = titel || ?", new Object[] {" und bei allem, was danach kommt"});
		db.close();
		// Made visible so the lists are measured and laid out, since sizes are compared below.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		for (int tab = 1; tab <= 5; tab++) {
			ViewGroup page = showTab(activity, tab);
			for (int i = 0; i < page.getChildCount(); i++) {
				if (page.getChildAt(i) instanceof ListView) {
					ListView list = (ListView) page.getChildAt(i);
					View last = list.getChildAt(list.getChildCount() - 1);
					// The last row must be laid out and end within the list's height, so no list
					// needs scrolling to show its chapters.
					assertEquals("tab " + tab, list.getAdapter().getCount() - 1, list.getLastVisiblePosition());
					assertTrue("tab " + tab, last.getBottom() <= list.getHeight());
				}
			}
		}
	}

	@Test
	public void categorySixTabListsTheWholeCategory() {
		MainActivity activity = start();
		ViewGroup page = showTab(activity, 6);
		assertEquals(Arrays.asList("Lobpreis Allahs", "Bitte um Vergebung", "Segenswunsch für den Propheten"), texts(page));
		// Chapters of category 6 carry subcategory 0 and sit in one list without headings.
		assertOpens(tap(list(page, 0), 2), 40, 6, 0, "Segenswunsch für den Propheten");
	}
}
