/*
 * Checks DatabaseAdapter against its bundled content: title search, marking and unmarking
 * favourites, chapter lists by category and subcategory, prayers with their fields, and an upgrade
 * that keeps favourites. Each test gets its own open adapter from open() and releases it in
 * close(). The favourite tests expect no marks when they begin.
 */
package de.caldelin.hisnulmuslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

	DatabaseAdapter db;

	@Before
	public void open() {
		// open() returns the adapter itself, so construction and opening chain into one
		// assignment.
		db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void searchMatchesWordAnywhereInTitle() {
		ArrayList<Kapitel> found = db.getBittgebetBySearch("Moschee");
		// There are two hits in order: chapter 19 ("Beim Betreten der Moschee", category 2,
		// subcategory 17) and chapter 20. The word sits at the end of the first title.
		assertEquals(2, found.size());
		assertEquals("Beim Betreten der Moschee", found.get(0).getTitel());
		assertEquals(2, found.get(0).getKategorie());
		assertEquals(17, found.get(0).getUnterkategorie());
		assertEquals(20, found.get(1).getId());

		// A lowercase fragment of a word still gives one hit, and a word found in no title gives
		// an empty list, not null.
		assertEquals(1, db.getBittgebetBySearch("aufwach").size());
		assertTrue(db.getBittgebetBySearch("Weltraum").isEmpty());
	}

	@Test
	public void favouriteIsAddedCountedAndRemoved() {
		assertEquals(0, db.CheckBittgebetFavorite(19));
		db.BittgebetFavorisieren(19);
		assertEquals(1, db.CheckBittgebetFavorite(19));
		ArrayList<Kapitel> favoriten = db.getFavoriteList();
		assertEquals(1, favoriten.size());
		assertEquals("Beim Betreten der Moschee", favoriten.get(0).getTitel());
		assertEquals(17, favoriten.get(0).getUnterkategorie());

		// Marks are counted per row: a second mark of chapter 19 raises the count to 2, yet one
		// removal brings it back to 0 and empties the list.
		db.BittgebetFavorisieren(19);
		assertEquals(2, db.CheckBittgebetFavorite(19));
		db.BittgebetFavorisierungAufloesen(19);
		assertEquals(0, db.CheckBittgebetFavorite(19));
		assertTrue(db.getFavoriteList().isEmpty());
	}

	@Test
	public void favouriteWithoutChapterRowAddsNothing() {
		// Chapter 999 has no chapter row, so its mark is left out of the favourite list while
		// chapter 7 appears.
		db.BittgebetFavorisieren(999);
		db.BittgebetFavorisieren(7);
		ArrayList<Kapitel> favoriten = db.getFavoriteList();
		assertEquals(1, favoriten.size());
		assertEquals(7, favoriten.get(0).getId());
	}

	@Test
	public void chaptersBySubcategoryAndByCategory() {
		// The arguments are category, then subcategory; 3 and 22 give two chapters.
		ArrayList<Kapitel> aufbruch = db.getBittgebetList(3, 22);
		assertEquals(2, aufbruch.size());
		assertEquals("Beim Antritt der Reise", aufbruch.get(0).getTitel());
		assertEquals(3, aufbruch.get(1).getKategorie());

		ArrayList<Kapitel> gedenken = db.getBittgebetListNachKategorie(6);
		assertEquals(3, gedenken.size());
		assertEquals("Lobpreis Allahs", gedenken.get(0).getTitel());
		assertEquals(6, gedenken.get(2).getKategorie());

		assertEquals("Heimkehr", db.getUnterkategorieTitel(25));
		assertEquals("Auf Reisen", db.getKategorieTitel(3));
		// The category of chapter 36 comes back as the string "5", not an int.
		assertEquals("5", db.getKategorieIdFromKapitel(36));
	}

	@Test
	public void prayersOfChapterWithTheirFields() {
		ArrayList<Bittgebet> gebete = db.getBittgebetDetails(32);
		assertEquals(2, gebete.size());
		Bittgebet antwort = gebete.get(1);
		// Prayer ids are numbered on their own: the second prayer of chapter 32 has id 37.
		assertEquals(32, antwort.getKapitelID());
		assertEquals(37, antwort.getBittgebetID());
		assertEquals("Wer es hört, antwortet: Möge Allah sich deiner erbarmen.", antwort.getContent());
		assertEquals("يرحمك الله", antwort.getArabic());
		assertEquals("Yarhamuka-llah", antwort.getLatein());
		// A prayer without Arabic text yields an empty string, not null.
		assertEquals("", db.getBittgebetDetails(41).get(0).getArabic());
	}

	@Test
	public void upgradeRebuildsContentAndKeepsFavourites() {
		db.BittgebetFavorisieren(12);
		// Calls the helper's onUpgrade directly on the open database, from version 73 to 74.
		// Afterwards the mark on chapter 12 and the chapters and prayers of the first entry must
		// still be there.
		db.helper.onUpgrade(db.db, 73, 74);
		assertEquals(1, db.CheckBittgebetFavorite(12));
		assertEquals(2, db.getBittgebetList(1, 1).size());
		assertEquals(2, db.getBittgebetDetails(1).size());
	}
}
