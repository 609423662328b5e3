/*
 * Shows the prayers of a single chapter. onCreate takes the chapter id, category and title from
 * the intent extras, colours the root layout and the action bar title by category, sets the
 * category name from the database as the title and calls showBittgebet, which fills a ListView
 * with the chapter's Bittgebet rows in a font loaded from assets. The favourite menu item is
 * initialised from the database in onCreateOptionsMenu, its state held in actionbar_icon_favorite
 * and toggled in onOptionsItemSelected.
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

public class SingleView2 extends FragmentActivity {

	private ActionBar actionBar;
	private String KatFarbe;
	float density;
	/**
	 * kapitel_id comes from onCreate and is used later by the menu callbacks, which run after
	 * onCreate; it stays 0 when the intent carries no extras.
	 */
	int kapitel_id, kategorie_id, unterkategorie_id;
	int paddingPixel;
	int paddingDp;
	/**
	 * Holds the favourite state currently shown in the menu, 1 for marked and 0 for not; the
	 * toggle switch only handles these two values.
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
		// Left and right margins of (int)(10 * density) pixels, for example 15 px at density 1.5;
		// no vertical margin.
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

		// The font file has to exist in the app's assets; this Typeface is passed to the adapter
		// along with the loaded list.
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

		// Makes the list exactly as tall as its rows plus dividers so every row fits; with no
		// adapter it returns false and leaves the layout alone.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int numberOfItems = listAdapter.getCount();

			// Get total height of all items.
			int totalItemsHeight = 0;
			for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
				// Every row is inflated anew and measured with spec 0, i.e.
				// MeasureSpec.UNSPECIFIED, so each reports the height it wants.
				View item = listAdapter.getView(itemPos, null, listView);
				item.measure(0, 0);
				totalItemsHeight += item.getMeasuredHeight();
			}

			// Get total height of all item dividers.
			int totalDividersHeight = listView.getDividerHeight()
					* (numberOfItems - 1);

			// Set list height.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Example: four rows of 50 px each and a 1 px divider give 200 + 1 * (4 - 1) = 203 px.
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
		// Only a result of exactly 1 counts as favourite; anything else shows the plain icon.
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

		// The database is updated before the icon, title and actionbar_icon_favorite are flipped,
		// so the next tap performs the reverse action.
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
			// Reached for any menu item that is not the favourite toggle; it only shows this
			// message.
			Message.message(this, "Bittgebet teilen!");

		}
		dbHelper.close();
		// Returns true for all items, so the superclass handler is never called.
		return true;
	}

}
