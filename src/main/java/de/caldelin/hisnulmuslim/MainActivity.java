package de.caldelin.hisnulmuslim;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.SearchView;

/**
 * Start screen: one page and one action-bar tab per fragment, the favourites first and then the
 * categories 1 to 7. Tab and page are kept in step; the search field in the action bar hands its
 * query to SearchResultsActivity.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

	private ViewPager viewPager;
	private ActionBar actionBar;

	// Tab icons in page order
	private static final int[] TAB_ICONS = { R.drawable.tab0_selector, R.drawable.tab1_selector,
			R.drawable.tab2_selector, R.drawable.tab3_selector, R.drawable.tab4_selector,
			R.drawable.tab5_selector, R.drawable.tab6_selector, R.drawable.tab7_selector };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new Fragment0();
				case 1:
					return new Fragment1();
				case 2:
					return new Fragment2();
				case 3:
					return new Fragment3();
				case 4:
					return new Fragment4();
				case 5:
					return new Fragment5();
				case 6:
					return new Fragment6();
				default:
					return new Fragment7();
				}
			}

			@Override
			public int getCount() {
				return TAB_ICONS.length;
			}
		});

		// swiping a page selects its tab
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (int icon : TAB_ICONS) {
			actionBar.addTab(actionBar.newTab().setIcon(icon).setTabListener(this));
		}
	}

	// add search to actionbar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this,
				SearchResultsActivity.class)));

		return super.onCreateOptionsMenu(menu);
	}

	// a selected tab shows its page
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
