/*
 * Opens SingleView with the four extras the lists send and checks the chapter screen: the category
 * colour and title, the prayer rows with their optional Arabic and Latin blocks, the favourite
 * menu item, and sharing and copying a prayer. Rows are built straight from the list's adapter.
 * The count of open databases is compared before and after to check that nothing stays open.
 */
package de.caldelin.hisnulmuslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SingleViewTest {

	// Opens a chapter the way the lists do
	static SingleView open(int id, int kategorie, int unterkategorie, String titel) {
		Intent intent = new Intent().putExtra("id", id).putExtra("kategorie", kategorie)
				.putExtra("unterkategorie", unterkategorie).putExtra("titel", titel);
		return Robolectric.buildActivity(SingleView.class, intent).setup().get();
	}

	static ListView prayers(SingleView activity) {
		// The prayer list is expected as the first child of ll_single.
		return (ListView) ((LinearLayout) activity.findViewById(R.id.ll_single)).getChildAt(0);
	}

	// The row of the given prayer as the list builds it
	static View row(SingleView activity, int position) {
		ListView list = prayers(activity);
		// Passing no old row makes the adapter inflate a new one; the reuse check passes a used
		// row instead.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int shown(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	// The databases the framework holds open at this moment
	static int openDatabases() {
		// Calls SQLiteDatabase's non-public static getActiveDatabases by reflection. The result
		// counts the databases open at this moment, so only the difference before and after
		// matters.
		return ReflectionHelpers.<List<?>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases").size();
	}

	@Test
	public void showsChapterInCategoryColourAndHidesEmptyBlocks() {
		int databases = openDatabases();
		SingleView activity = open(11, 1, 10, "Gedenken am Morgen");
		// The action bar shows the title of category 1, not the chapter title, and category 1 also
		// sets the background colour.
		assertEquals("Der Tag von früh bis spät", activity.getActionBar().getTitle());
		assertEquals("Gedenken am Morgen", ((TextView) activity.findViewById(R.id.single_fragm_1_titel)).getText());
		assertEquals(Color.parseColor("#3b4399"),
				((ColorDrawable) activity.findViewById(R.id.linearlayout_single_view).getBackground()).getColor());
		assertEquals(2, prayers(activity).getAdapter().getCount());

		View ohne = row(activity, 0);
		assertEquals("Wir sind in den Morgen eingetreten, und alle Herrschaft gehört Allah.", text(ohne, R.id.bittgebet_content));
		// The source line is built from chapter id 11 and prayer id 13.
		assertEquals("Hisnul Muslim | Kapitel 11 | Bittgebet 13", text(ohne, R.id.bittgebet_quelle));
		// Prayer 13 has neither Arabic nor Latin text, so both blocks and their dividers are
		// hidden.
		assertEquals(View.GONE, shown(ohne, R.id.bittgebet_arabic));
		assertEquals(View.GONE, shown(ohne, R.id.bittgebet_divider2));
		assertEquals(View.GONE, shown(ohne, R.id.bittgebet_latein));
		assertEquals(View.GONE, shown(ohne, R.id.bittgebet_divider3));
		assertEquals(Color.parseColor("#3b4399"),
				((ColorDrawable) ohne.findViewById(R.id.bittgebet_divider).getBackground()).getColor());

		View mit = row(activity, 1);
		assertEquals("سبحان الله", text(mit, R.id.bittgebet_arabic));
		assertEquals("Subhana-llah", text(mit, R.id.bittgebet_latein));
		assertEquals(View.VISIBLE, shown(mit, R.id.bittgebet_divider2));
		assertEquals(View.VISIBLE, shown(mit, R.id.bittgebet_divider3));

		// a reused row shows the blocks of its new prayer
		ListView list = prayers(activity);
		// Row 1 had all blocks shown. Given to prayer 0, it must hide the Latin block again, so
		// the adapter has to set visibility in both directions.
		View wieder = list.getAdapter().getView(0, mit, list);
		assertEquals(View.GONE, shown(wieder, R.id.bittgebet_latein));

		// The first prayer of chapter 3 has Arabic but no Latin, so the blocks are hidden one by
		// one, not together.
		View nurArabisch = row(open(3, 1, 2, "Beim Anziehen neuer Kleidung"), 0);
		assertEquals(View.VISIBLE, shown(nurArabisch, R.id.bittgebet_arabic));
		assertEquals(View.GONE, shown(nurArabisch, R.id.bittgebet_latein));
		// screen, menu and rows close every database they open
		assertEquals(databases, openDatabases());
	}

	@Test
	public void favouriteItemMarksAndUnmarks() {
		SingleView activity = open(24, 3, 22, "Beim Antritt der Reise");
		// The menu item's title shows the current state; the test keeps its own adapter to read
		// the mark from the database.
		MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.action_favorite);
		assertEquals("Favorisieren", item.getTitle());
		DatabaseAdapter db = new DatabaseAdapter(activity).open();

		// Each selection toggles: the first call brings a mark, a new title and a toast, and the
		// second call reverses them.
		activity.onOptionsItemSelected(item);
		assertEquals(1, db.CheckBittgebetFavorite(24));
		assertEquals("Favorisierung aufheben", item.getTitle());
		assertEquals("Bittgebet favorisiert!", ShadowToast.getTextOfLatestToast());

		// opened again, the chapter shows as marked
		SingleView again = open(24, 3, 22, "Beim Antritt der Reise");
		// A new screen reads the mark when its menu is built.
		assertEquals("Favorisierung aufheben", shadowOf(again).getOptionsMenu().findItem(R.id.action_favorite).getTitle());

		activity.onOptionsItemSelected(item);
		assertEquals(0, db.CheckBittgebetFavorite(24));
		assertEquals("Favorisieren", item.getTitle());
		assertEquals("Favorisierung aufgelöst!", ShadowToast.getTextOfLatestToast());
		db.close();
	}

	@Test
	public void shareStartsChooserWithTitleAndTexts() {
		SingleView activity = open(37, 5, 34, "Bei der Nachricht vom Tod");
		// The share button starts a chooser wrapping ACTION_SEND. The text joins content, Arabic
		// and Latin with a blank line between them, and the subject is the chapter title.
		row(activity, 0).findViewById(R.id.bittgebet_teilen_b).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Bei der Nachricht vom Tod", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Wir gehören Allah, und zu Ihm kehren wir zurück.\n\nإنا لله وإنا إليه راجعون\n\n"
				+ "Inna lillahi wa inna ilaihi radschi'un", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsTextsOnClipboard() {
		SingleView activity = open(39, 6, 0, "Bitte um Vergebung");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard starts empty, so the clip read afterwards comes from the copy button.
		assertNull(clipboard.getPrimaryClip());
		row(activity, 0).findViewById(R.id.bittgebet_copy_b).performClick();
		// Copying uses the same blank-line join as sharing, without the title.
		assertEquals("Mein Herr, vergib mir.\n\nرب اغفر لي\n\nRabbi-ghfir li",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Bittgebet wurde in die Zwischenablage kopiert", ShadowToast.getTextOfLatestToast());
	}
}
