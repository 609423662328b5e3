/*
 * Builds the screen for category 5 as stacked sections for subcategories 31 to 34, each a bold
 * heading followed by a list of that subcategory's chapters. showList reads both the heading and
 * the chapters from a freshly opened DatabaseAdapter, appends them to the layout's LinearLayout
 * and closes the adapter. Every list is sized to the summed height of its rows, and a tap starts
 * SingleView with the chapter's id, category, subcategory and title.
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

public class Fragment5 extends Fragment
{
	/**
	 * Reused as temporaries in showList: set for the heading's left margin, then overwritten for
	 * the list's side margins.
	 */
	int			paddingPixel; 	// Listview margins
	float 		density;		// Listview margins
	int 		paddingDp; 		// Listview margins
	/**
	 * Holds only the adapter of the most recent showList call; each call creates, opens and closes
	 * its own.
	 */
	DatabaseAdapter dbHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_5, container, false);

		// Sections appear in call order because each showList appends to the end of the same
		// LinearLayout.
		showList(5,31,rootView); // Kategorie ID, Unterkategorie ID
		showList(5,32,rootView);
		showList(5,33,rootView);
		showList(5,34,rootView);

	return rootView;
	}
	
	private void showList(int kategorie_id, int unterkategorie_id, View view)
	{
		// Stays open across the title and chapter queries; neither the list nor the click handler
		// touches it after close.
		dbHelper = new DatabaseAdapter (getActivity());
	    dbHelper.open();

		//LinearLayout des Fragments; auf LL wird das weitere Layout gefüllt
	    LinearLayout ll_fragm = (LinearLayout) view.findViewById(R.id.ll_fragment);

	    //setzen der TextView (Überschrift der Unterkategorie)
	    TextView unterkategorie_titel_view = new TextView(getActivity());
	    unterkategorie_titel_view.setText(dbHelper.getUnterkategorieTitel(unterkategorie_id));
	    unterkategorie_titel_view.setPadding(0, 0, 0, 0);
	    unterkategorie_titel_view.setTextColor(getResources().getColor(R.color.white));
	    unterkategorie_titel_view.setTextSize(16);
	    unterkategorie_titel_view.setTypeface(Typeface.DEFAULT_BOLD);

		//setzen der Layout-Parameter (für die TextView)
		LinearLayout.LayoutParams params_txtv = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		paddingPixel = 20; //left
		density = getResources().getDisplayMetrics().density;
		// Pixels are units times density, cast to int: at density 3.0 the heading gets 60 px left,
		// 30 px top and 15 px bottom.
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

		// Only left and right are set for the list; at density 1.5 that is 15 px per side.
		params_lv.setMargins(paddingDp, 0, paddingDp, 0);


		// The height code later depends on these params being margin-carrying LinearLayout params,
		// since it casts them and reads their left and right margins.
		listview.setLayoutParams(params_lv);
		listview.setBackgroundResource(R.color.list_bg);

		// Materialised before dbHelper.close(), so the adapter's rows outlive the database
		// connection.
		ArrayList<Kapitel> hisnulmuslim_kapitel = dbHelper.getBittgebetList(kategorie_id, unterkategorie_id);

		CustomAdapterKapitel adapter1 = new CustomAdapterKapitel (getActivity(), listview.getId(), hisnulmuslim_kapitel);

		// Updated Text
		adapter1.notifyDataSetChanged();

		// Setting the adapter to the listView
		listview.setAdapter(adapter1);

		getTotalHeightofListView(listview);

		//ListView wird LL hinzugefügt
		ll_fragm.addView(listview);

		// A second pass after addView; it recomputes the same sum and reapplies it to the same
		// params.
		getTotalHeightofListView(listview); //(ListView listView) //Methode um ListView zu erweitern


		//onClicklistener öffnet das gewählte Kapitel in SingleView
		listview.setOnItemClickListener(new OnItemClickListener()
        {
    		// ActivityOptions.makeCustomAnimation and the two-argument startActivity need API
    		// level 16; the annotation suppresses lint's warning about it.
    		@SuppressLint("NewApi")
			@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
            {
    			// The Kapitel comes from the adapter through getItemAtPosition, so the row order
    			// matches the list fetched for this subcategory.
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
     * Walks every adapter row, inflates it with no recycled view, measures it and adds up the
     * heights, then adds dividerHeight times count − 1 and stores the result as the list's fixed
     * height. Example: rows of 80, 80 and 140 px with a 1 px divider total 300 + 1 × 2 = 302 px.
     */
    public static void getTotalHeightofListView(ListView listView) {



        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        // The list's own width is not known before layout, so it is taken as the screen width less
        // both side margins, e.g. 720 − 15 − 15 = 690 px.
        int width = listView.getResources().getDisplayMetrics().widthPixels - margins.leftMargin - margins.rightMargin;



        for (int i = 0; i < mAdapter.getCount(); i++) {

            View mView = mAdapter.getView(i, null, listView);



            // Each row is measured at the list's width, the screen's less its side margins.
            mView.measure(    

            	MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),           

               	MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)    

            );       

        		totalHeight += mView.getMeasuredHeight();    

    		}



        ViewGroup.LayoutParams params = listView.getLayoutParams();



        // Dividers only sit between rows, which is why count − 1 of them are added rather than
        // count.
        params.height = totalHeight    

                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));

        listView.setLayoutParams(params);



        listView.requestLayout();     

    }

}
