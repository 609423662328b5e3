package de.caldelin.hisnulmuslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Shows the page of the given tab and returns the root layout of its fragment
	static ViewGroup showTab(MainActivity activity, int tab) {
		activity.getActionBar().setSelectedNavigationItem(tab);
		ShadowLooper.idleMainLooper();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(tab, pager.getCurrentItem());
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f.getClass().getSimpleName().equals("Fragment" + tab)) {
				return (ViewGroup) f.getView().findViewById(R.id.ll_fragment);
			}
		}
		throw new AssertionError("page " + tab + " not shown");
	}

	// The texts of the headings and list rows, in screen order
	static List<String> texts(ViewGroup ll) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < ll.getChildCount(); i++) {
			View child = ll.getChildAt(i);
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

	@Test
	public void startsWithEightTabsAndPagesInStep() {
		MainActivity activity = start();
		assertEquals(8, activity.getActionBar().getTabCount());
		assertEquals(8, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());

		List<String> shown = texts(showTab(activity, 5));
		assertEquals("Krankenbesuch", shown.get(0));
		assertTrue(shown.contains("Bei Kummer und Sorge"));

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
	}
}
