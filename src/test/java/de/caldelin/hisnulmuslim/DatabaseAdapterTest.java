package de.caldelin.hisnulmuslim;

import static org.junit.Assert.assertEquals;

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
		db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void searchMatchesWordAnywhereInTitle() {
		ArrayList<Kapitel> found = db.getBittgebetBySearch("Moschee");
		assertEquals(2, found.size());
		assertEquals("Beim Betreten der Moschee", found.get(0).getTitel());
		assertEquals(2, found.get(0).getKategorie());
		assertEquals(17, found.get(0).getUnterkategorie());
	}
}
