/*
 * Builds the screen for category 4 as a column of sections, one for each of subcategories 26 to
 * 30. Each showList call opens the database, appends a bold subcategory heading and a list of that
 * subcategory's chapters to the layout's LinearLayout, then closes it again. Each list is
 * stretched to the full height of its rows, and tapping a row opens SingleView for that chapter
 * with a custom transition.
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
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Fragment4 extends Fragment
{
	/**
	 * Scratch values for the margin math in showList, overwritten first for the heading and then
	 * for the list; nothing else reads them.
	 */
	int			paddingPixel; 	// margins
	float 		density;		// margins
	int 		paddingDp; 		// margins
	/**
	 * Replaced by a new adapter on every showList call, opened at its start and closed at its end.
	 */
	DatabaseAdapter dbHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_4, container, false);

		// Each call appends below the previous section, so the order of these calls is the order
		// on screen.
		showList(4,26,rootView); // Kategorie ID, Unterkategorie ID
		showList(4,27,rootView);
		showList(4,28,rootView);
		showList(4,29,rootView);
		showList(4,30,rootView);

		return rootView;
	}
	
	private void showList(int kategorie_id, int unterkategorie_id, View view)
	{
		// Both queries below, the heading title and the chapter list, have to run between this
		// open and the close at the end.
		dbHelper = new DatabaseAdapter (getActivity());
	    dbHelper.open();

		//LinearLayout des Fragments; auf LL wird das weitere Layout gefüllt
	    LinearLayout ll_fragm = (LinearLayout) view.findViewById(R.id.ll_fragment);


	    //setzen der TextView (Überschrift der Unterkategorie)
	    final TextView unterkategorie_titel_view = new TextView(getActivity());
	    unterkategorie_titel_view.setText(dbHelper.getUnterkategorieTitel(unterkategorie_id));
	    unterkategorie_titel_view.setPadding(0, 0, 0, 0);
	    unterkategorie_titel_view.setTextColor(getResources().getColor(R.color.white));
	    unterkategorie_titel_view.setTextSize(16);
	    unterkategorie_titel_view.setTypeface(Typeface.DEFAULT_BOLD);

		//setzen der Layout-Parameter (für die TextView)
		LinearLayout.LayoutParams params_txtv = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		paddingPixel = 20; //left
	    density = getResources().getDisplayMetrics().density;
	    // Density-independent units become pixels by multiplying by the screen density and
	    // truncating: at density 1.5, 20 gives 30 px left, 10 gives 15 px top and 5 gives 7 px
	    // bottom (7.5 cut down).
	    paddingDp = (int)(paddingPixel * density);
	    int paddingDp1 = (int)(10 * getResources().getDisplayMetrics().density); //top
		int paddingDp2 = (int)(5 * getResources().getDisplayMetrics().density); //bottom

	    params_txtv.setMargins(paddingDp, paddingDp1, 0, paddingDp2);
	    params_txtv.gravity = Gravity.LEFT;
	    unterkategorie_titel_view.setLayoutParams(params_txtv);

		//TextView wird LL hinzugefügt
	    ll_fragm.addView(unterkategorie_titel_view);


		//Setzen der ListView (enthält die Kapitel der Unterkategorie)
		ListView listview = new ListView(getActivity());

		LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		paddingPixel = 10; //left, right
		density = getResources().getDisplayMetrics().density;
		paddingDp = (int)(paddingPixel * density);

		// At density 2.0 this leaves 20 px on each side; getTotalHeightofListView subtracts these
		// same margins from the screen width when it measures rows.
		params_lv.setMargins(paddingDp, 0, paddingDp, 0);


		// Has to happen before getTotalHeightofListView, which casts these params to
		// MarginLayoutParams and writes the computed height into them.
		listview.setLayoutParams(params_lv);
		listview.setBackgroundResource(R.color.list_bg);

		// The chapters are fetched into a list here, so the adapter holds its rows before dbHelper
		// is closed below.
		ArrayList<Kapitel> hisnulmuslim_kapitel = dbHelper.getBittgebetList(kategorie_id, unterkategorie_id);

		CustomAdapterKapitel adapter1 = new CustomAdapterKapitel (getActivity(), listview.getId(), hisnulmuslim_kapitel);

		// Updated Text
		adapter1.notifyDataSetChanged();

		// Setting the adapter to the listView
		listview.setAdapter(adapter1);

		getTotalHeightofListView(listview);

		//ListView wird LL hinzugefügt
		ll_fragm.addView(listview);

		// Runs the measurement again now that the list is in the layout; the width still comes
		// from the screen, not from the parent.
		getTotalHeightofListView(listview); //(ListView listView) //Methode um ListView zu erweitern

		listview.setOnItemClickListener(new OnItemClickListener()
        {
    		// makeCustomAnimation and startActivity with an options Bundle need API level 16; the
    		// annotation only silences lint's check for that.
    		@SuppressLint("NewApi")
			@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
            {
    			// The four fields of the tapped Kapitel travel as extras under the plain string
    			// keys id, kategorie, unterkategorie and titel, so a reader has to use these exact
    			// names.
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
	

    /**
     * Sets the list's height to the sum of its rows' measured heights plus one divider between
     * each neighbouring pair, so every row is shown at once. Needs an adapter and margin-type
     * layout params set first. Example: three rows of 120 px with a 2 px divider give 360 + 2 × 2
     * = 364 px.
     */
    public static void getTotalHeightofListView(ListView listView) {



        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        // On a 1080 px wide screen with 20 px margins each side, rows are measured at 1080 − 20 −
        // 20 = 1040 px.
        int width = listView.getResources().getDisplayMetrics().widthPixels - margins.leftMargin - margins.rightMargin;



        for (int i = 0; i < mAdapter.getCount(); i++) {

            View mView = mAdapter.getView(i, null, listView);



            // The width is fixed exactly and the height left open, so a row whose text wraps
            // reports the height of all its lines.
            mView.measure(    

            	MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),           

               	MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)    

            );       

        		totalHeight += mView.getMeasuredHeight();    

    		}



        ViewGroup.LayoutParams params = listView.getLayoutParams();



        params.height = totalHeight    

                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));

        listView.setLayoutParams(params);



        listView.requestLayout();     

    }

}
