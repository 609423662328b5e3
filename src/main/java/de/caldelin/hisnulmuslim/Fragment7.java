/*
 * Builds the screen for category 7 from one section, subcategory 35: a bold heading from the
 * database followed by a list of that subcategory's chapters. showList opens a DatabaseAdapter,
 * reads the heading and chapters, appends both to the layout's LinearLayout and closes the
 * adapter. Tapping a chapter starts SingleView with the chapter's details and a custom transition.
 */
package de.caldelin.hisnulmuslim;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Fragment7 extends Fragment
{
	/**
	 * Temporaries for converting margin sizes to pixels inside showList; overwritten between the
	 * heading and the list.
	 */
	int			paddingPixel; 	// margins
	float 		density;		// margins
	int 		paddingDp; 		// margins
	/**
	 * Created and opened anew in showList and closed at its end.
	 */
	DatabaseAdapter dbHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_7, container, false);

		showList(7,35,rootView); // Kategorie ID, Unterkategorie ID

		return rootView;
	}

	private void showList(int kategorie_id, int unterkategorie_id, View view)
	{
		// The title lookup and the chapter query both rely on this open connection.
		dbHelper = new DatabaseAdapter (getActivity());
	    dbHelper.open();

		//LinearLayout des Fragments; auf LL wird das weitere Layout gefüllt
		LinearLayout ll_fragm = (LinearLayout) view.findViewById(R.id.ll_fragment);

			
		TextView unterkategorie_titel_view = new TextView(getActivity());
		unterkategorie_titel_view.setText(dbHelper.getUnterkategorieTitel(unterkategorie_id));
		unterkategorie_titel_view.setPadding(0, 0, 0, 0);
		unterkategorie_titel_view.setTextColor(getResources().getColor(R.color.white));
		unterkategorie_titel_view.setTextSize(16);
		unterkategorie_titel_view.setTypeface(Typeface.DEFAULT_BOLD);

		LinearLayout.LayoutParams params_txtv = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		paddingPixel = 20; //left
		density = getResources().getDisplayMetrics().density;
		// At density 2.0 this gives a 40 px left margin, with 20 px above and 10 px below the
		// heading.
		paddingDp = (int)(paddingPixel * density);
		int paddingDp1 = (int)(10 * getResources().getDisplayMetrics().density); //top
		int paddingDp2 = (int)(5 * getResources().getDisplayMetrics().density); //bottom

		params_txtv.setMargins(paddingDp, paddingDp1, 0, paddingDp2);
		params_txtv.gravity = Gravity.LEFT;
		unterkategorie_titel_view.setLayoutParams(params_txtv);


			
		ll_fragm.addView(unterkategorie_titel_view);
	        

		ListView listview = new ListView(getActivity());
		

		// Unlike the multi-section screens, no height is computed afterwards, so this WRAP_CONTENT
		// height is what the list keeps.
		LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		paddingPixel = 10; //left, right
		density = getResources().getDisplayMetrics().density;
		paddingDp = (int)(paddingPixel * density);

		// Equal left and right margins, e.g. 10 px each at density 1.0.
		params_lv.setMargins(paddingDp, 0, paddingDp, 0);


		listview.setLayoutParams(params_lv);
		listview.setBackgroundResource(R.color.list_bg);
				
		// Fetched into an ArrayList while the database is open, so the adapter keeps its rows
		// after close.
		ArrayList<Kapitel> hisnulmuslim_kapitel = dbHelper.getBittgebetList(kategorie_id, unterkategorie_id);

		CustomAdapterKapitel adapter1 = new CustomAdapterKapitel (getActivity(), listview.getId(), hisnulmuslim_kapitel);

		// Updated Text
		adapter1.notifyDataSetChanged();

		// Setting the adapter to the listView
		listview.setAdapter(adapter1);

	    ll_fragm.addView(listview);

	    listview.setOnItemClickListener(new OnItemClickListener()
        {
    		// makeCustomAnimation and startActivity with options need API level 16; the annotation
    		// only quiets lint.
    		@SuppressLint("NewApi")
			@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
    			// Extras are put under the string keys id, kategorie, unterkategorie and titel; a
    			// reader has to use the same names.
    			Kapitel kapitel = (Kapitel) parent.getItemAtPosition(position);
    			
    			Intent intent = new Intent (getActivity(), SingleView.class);
    			intent.putExtra ("id", kapitel.getId());
    			intent.putExtra ("kategorie", kapitel.getKategorie());
    			intent.putExtra ("unterkategorie", kapitel.getUnterkategorie());
    			intent.putExtra ("titel", kapitel.getTitel());
    			
    			Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.animation,R.anim.animation2).toBundle();
    			getActivity().startActivity(intent, bndlanimation);
    			
    		}
		});
			
		dbHelper.close();
	}


}
