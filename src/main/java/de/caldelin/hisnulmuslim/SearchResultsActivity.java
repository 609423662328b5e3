/*
 * Shows the results of a search: the query arrives in an ACTION_SEARCH intent, its text is echoed
 * into txtQuery, and showResults asks DatabaseAdapter for matching Kapitel entries, builds a
 * ListView for them in code and adds it to ll_fragment. Tapping an entry starts SingleView with
 * that entry's id, category, subcategory and title as extras. When nothing matches, a bold "Keine
 * Treffer" label is added after the empty list. The database is opened and closed within each
 * showResults call.
 */
package de.caldelin.hisnulmuslim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchResultsActivity extends Activity {

	DatabaseAdapter dbHelper;
	Context context;
	TextView txtQuery;
	Cursor c;
	CustomAdapterKapitel adapter;
	ArrayList<Kapitel> hisnulmuslim_kapitel;

	int paddingPixel;
	float density;
	int paddingDp;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresults);

		// txtQuery must be looked up before handleIntent runs, because handleIntent writes the
		// query text into it.
		txtQuery = (TextView) findViewById(R.id.txtQuery);
		
		handleIntent(getIntent());
	}

	/**
	 * Handles further searches sent to an instance that already exists; the intent is not passed
	 * to setIntent, so getIntent() keeps returning the first one, and each search adds another
	 * list to ll_fragment without removing the earlier results.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// Intents with any other action are ignored, leaving only the static layout on screen.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			txtQuery.setText("Suchergebnisse f\u00fcr den Begriff: " + query);
			showResults(query);
		}
	}

	private void showResults(String suchwort) {

		dbHelper = new DatabaseAdapter(getApplicationContext());
		dbHelper.open();

		// Create the list and put it into the view
		// dynamically creates a ListView and fills it with the search result

		LinearLayout ll_fragm = (LinearLayout) findViewById(R.id.ll_fragment);

		ListView listview = new ListView(getApplicationContext());
		// Listview dynamisch füllen mit daten aus der datenbank und "liststyle"
		LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Converts 10 density-independent units to pixels; at a density of 1.5 this gives (int)(10
		// * 1.5) = 15 px of margin on every side.
		paddingPixel = 10;
		density = this.getResources().getDisplayMetrics().density;
		paddingDp = (int) (paddingPixel * density);
		params_lv.setMargins(paddingDp, paddingDp, paddingDp, paddingDp);
		listview.setLayoutParams(params_lv);

		// Set color
		listview.setBackgroundResource(R.color.list_bg);

		// The result is a complete list rather than a cursor, so the adapter does not need the
		// database after the close at the end of this method.
		hisnulmuslim_kapitel = dbHelper.getBittgebetBySearch(suchwort);

		adapter = new CustomAdapterKapitel(getApplicationContext(), listview.getId(),
				hisnulmuslim_kapitel);

		// Assign adapter to ListView
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		ll_fragm.addView(listview);

		// onClickListener for the ListView
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Retrieve selected item in the ListView
				Kapitel kapitel = (Kapitel) parent.getItemAtPosition(position);

				// ***Create an Intent to open SingleView and fill it with the
				// selected item
				Intent intent = new Intent(SearchResultsActivity.this, SingleView.class);
				// These keys must match the ones SingleView reads from its extras: "id",
				// "kategorie" and "titel".
				intent.putExtra("id", kapitel.getId());
				intent.putExtra("kategorie", kapitel.getKategorie());
				intent.putExtra("unterkategorie", kapitel.getUnterkategorie());
				intent.putExtra("titel", kapitel.getTitel());

				// ***Start the activity (SingleView) and animate it
				// Animation
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.anim.animation,
						R.anim.animation2).toBundle();

				startActivity(intent, bndlanimation);
			}
		});

		// The hint is added after the list, so it follows the empty ListView inside ll_fragment;
		// its left margin is (int)(20 * density) and its bottom margin (int)(5 * density), which
		// at density 2.0 is 40 px and 10 px.
		if (hisnulmuslim_kapitel.isEmpty()) {
			TextView unterkategorie_titel_view = new TextView(getApplicationContext());
			unterkategorie_titel_view.setText("Keine Treffer");
			unterkategorie_titel_view.setPadding(0, 0, 0, 0);
			unterkategorie_titel_view.setTextColor(getResources().getColor(
					R.color.white));
			unterkategorie_titel_view.setTextSize(16);
			unterkategorie_titel_view.setTypeface(Typeface.DEFAULT_BOLD);

			// Layout für den Hinweis "Keine Treffer"
			LinearLayout.LayoutParams params_txtv = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			paddingPixel = 20;
			density = this.getResources().getDisplayMetrics().density;
			paddingDp = (int) (paddingPixel * density);
			int paddingDp3 = (int) (5 * density);

			params_txtv.setMargins(paddingDp, 0, 0, paddingDp3);
			// an den ganz linken Rand setzen
			params_txtv.gravity = Gravity.LEFT;
			unterkategorie_titel_view.setLayoutParams(params_txtv);

			// Add TextView to fragment
			ll_fragm.addView(unterkategorie_titel_view);

		}

		dbHelper.close();
	}
}
