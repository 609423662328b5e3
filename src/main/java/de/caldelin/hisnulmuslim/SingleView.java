/*
 * Displays the prayers of one chapter. onCreate reads the chapter id, category and title from the
 * starting intent, tints the root layout and the action bar title with a colour picked by
 * category, shows the category title from the database and calls showBittgebet, which loads the
 * chapter's Bittgebet rows into a ListView with an asset font. The options menu holds a favourite
 * toggle whose state is read from the database when the menu is built, kept in
 * actionbar_icon_favorite and written back when tapped.
 */
package de.caldelin.hisnulmuslim;

import android.app.ActionBar;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SingleView extends FragmentActivity {

	private ActionBar actionBar;
	private String KatFarbe;
	float density;
	/**
	 * kapitel_id is set in onCreate and then read by the menu callbacks, which the framework runs
	 * after onCreate; without extras it stays 0.
	 */
	int kapitel_id, kategorie_id, unterkategorie_id;
	int paddingPixel;
	int paddingDp;
	/**
	 * Mirrors the favourite state shown in the menu: 1 means marked, 0 means not;
	 * onOptionsItemSelected switches on exactly these two values.
	 */
	int actionbar_icon_favorite;
	DatabaseAdapter dbHelper;
	String kapitel_titel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dua_single_view);

		// get data sent by IntentPassData
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			// open DB
			dbHelper = new DatabaseAdapter(this);
			dbHelper.open();

			// get data from IntentPassData
			kapitel_id = extras.getInt("id");
			kategorie_id = extras.getInt("kategorie");
			kapitel_titel = extras.getString("titel");

			// get root layout
			LinearLayout linearlayout_single_view = (LinearLayout) findViewById(R.id.linearlayout_single_view);

			// define color of the category
			switch (kategorie_id) {
			case 1:
				KatFarbe = "#3b4399";
				break;
			case 2:
				KatFarbe = "#2f5f9d";
				break;
			case 3:
				KatFarbe = "#168099";
				break;
			case 4:
				KatFarbe = "#30959b";
				break;
			case 5:
				KatFarbe = "#208e66";
				break;
			case 6:
				KatFarbe = "#1e843c";
				break;
			case 7:
				KatFarbe = "#147c1b";
				break;
			}

			// colorize background
			linearlayout_single_view.setBackgroundColor(Color
					.parseColor(KatFarbe));

			// get ActionBar Title
			actionBar = getActionBar();
			String kategorie_titel = dbHelper.getKategorieTitel(kategorie_id);
			dbHelper.close();
			actionBar.setTitle(kategorie_titel);

			// colorize actionTitle
			int actionBarTitleId = Resources.getSystem().getIdentifier(
					"action_bar_title", "id", "android");
			if (actionBarTitleId > 0) {
				TextView title = (TextView) findViewById(actionBarTitleId);
				if (title != null) {
					title.setTextColor(Color.parseColor(KatFarbe));
				}
			}

			// get textview and fill
			TextView txtview_titel = (TextView) findViewById(R.id.single_fragm_1_titel);
			txtview_titel.setText(kapitel_titel);

			// execute showBittgebet
			showBittgebet(kapitel_id);
		}
	}

	// executes selected dua so that it is displayed
	private void showBittgebet(int kapitel_id) {
		// open DB
		dbHelper = new DatabaseAdapter(this);
		dbHelper.open();

		// get ll for bittgebete
		LinearLayout ll_single = (LinearLayout) findViewById(R.id.ll_single);

		// Create ListView to hold the dua content
		ListView listview = new ListView(this);

		// Adding extra space on the sides (Left / Right)
		LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Side margins of (int)(10 * density) pixels, e.g. 20 px at density 2.0; top and bottom
		// stay 0.
		paddingPixel = 10;
		density = getResources().getDisplayMetrics().density;
		paddingDp = (int) (paddingPixel * density);
		params_lv.setMargins(paddingDp, 0, paddingDp, 0);
		listview.setLayoutParams(params_lv);

		// Set color
		listview.setBackgroundResource(R.color.list_bg);

		// create arraylist with all bittgebete of the chapter from DB
		ArrayList<Bittgebet> hisnulmuslim_bittgebet = dbHelper
				.getBittgebetDetails(kapitel_id);

		// The font file must be present in the app's assets; the loaded Typeface is handed to the
		// adapter together with the list.
		Typeface face = Typeface.createFromAsset(getAssets(), "KacstBook.ttf");

		CustomAdapterBittgebet adapter = new CustomAdapterBittgebet(this,
				listview.getId(), hisnulmuslim_bittgebet, face);

		// Assign adapter to ListView
		listview.setAdapter(adapter);

		// disable default divider-line
		listview.setDivider(null);

		ll_single.addView(listview);

		// Close DB
		dbHelper.close();

	}

	// dynamically scaleListViewHeightBasedOnItems
	public static boolean setListViewHeightBasedOnItems(ListView listView) {

		// Sets the list's layout height to the sum of all row heights plus dividers, so it is tall
		// enough for every row; returns false and changes nothing when no adapter is set.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int numberOfItems = listAdapter.getCount();

			// Get total height of all items.
			int totalItemsHeight = 0;
			for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
				// Each row view is built fresh and measured with spec 0, which is
				// MeasureSpec.UNSPECIFIED, so it reports its own natural height.
				View item = listAdapter.getView(itemPos, null, listView);
				item.measure(0, 0);
				totalItemsHeight += item.getMeasuredHeight();
			}

			// Get total height of all item dividers.
			int totalDividersHeight = listView.getDividerHeight()
					* (numberOfItems - 1);

			// Set list height.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Example: rows of 120, 80 and 100 px with a 2 px divider give 300 + 2 * (3 - 1) = 304
			// px.
			params.height = totalItemsHeight + totalDividersHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();

			return true;
		}

		else {
			return false;
		}

	}

	// add menu to actionbar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.single_view, menu);

		// check favorite and change icon according to th database
		dbHelper = new DatabaseAdapter(this);
		dbHelper.open();

		MenuItem item = menu.findItem(R.id.action_favorite);
		// Any value other than 1 is treated as not a favourite.
		int CheckFavo = dbHelper.CheckBittgebetFavorite(kapitel_id);
		dbHelper.close();
		int fav_icon;
		int ac_title;
		if (CheckFavo == 1) {
			fav_icon = R.drawable.ic_action_0_on;
			ac_title = R.string.action_favorite_active;
			actionbar_icon_favorite = 1;
		} else {
			fav_icon = R.drawable.ic_action_0;
			ac_title = R.string.action_favorite;
			actionbar_icon_favorite = 0;
		}
		item.setIcon(fav_icon);
		item.setTitle(ac_title);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		dbHelper = new DatabaseAdapter(this);
		dbHelper.open();

		// The toggle writes the change to the database first, then flips icon, title and
		// actionbar_icon_favorite so the next tap does the opposite.
		if (item.getItemId() == R.id.action_favorite) {

			switch (actionbar_icon_favorite) {
			case 0:
				dbHelper.BittgebetFavorisieren(kapitel_id);
				Message.message(this, "Bittgebet favorisiert!");
				item.setIcon(R.drawable.ic_action_0_on);
				item.setTitle(R.string.action_favorite_active);
				actionbar_icon_favorite = 1;
				break;
			case 1:
				dbHelper.BittgebetFavorisierungAufloesen(kapitel_id);
				Message.message(this, "Favorisierung aufgelöst!");
				item.setIcon(R.drawable.ic_action_0);
				item.setTitle(R.string.action_favorite);
				actionbar_icon_favorite = 0;
				break;

			}

		} else {
			// Every item other than the favourite toggle only shows this message.
			Message.message(this, "Bittgebet teilen!");

		}
		dbHelper.close();
		// Returns true for every item, so none reaches the superclass handler.
		return true;
	}

}
