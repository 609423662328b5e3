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

/**
 * Der Fragment3 listet alle Dua auf die im 3. Hauptkapitel enthalten sind
 */

public class Fragment3 extends Fragment
{
	int			paddingPixel; 	// margins
	float 		density;		// margins
	int 		paddingDp; 		// margins
	DatabaseAdapter dbHelper;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_3, container, false);

		// Each call appends a heading and a list, so the order of these calls is the order on
		// screen.
		showList(3,22,rootView); // Kategorie ID, Unterkategorie ID
		showList(3,23,rootView); // Kategorie ID, Unterkategorie ID
		showList(3,24,rootView); // Kategorie ID, Unterkategorie ID
		showList(3,25,rootView); // Kategorie ID, Unterkategorie ID


		return rootView;
	}
	
	private void showList(int kategorie_id, int unterkategorie_id, View view)
	{
		// A fresh adapter is opened and closed per call; all database reads must happen before the
		// close at the end of this method.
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
	    // Converts dp to pixels; at density 1.5, 20 dp gives 30 px, truncated toward zero by the
	    // int cast.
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

		//Layout Parameter für ListView
		LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		paddingPixel = 10; //left, right
		density = getResources().getDisplayMetrics().density;
		paddingDp = (int)(paddingPixel * density);

		params_lv.setMargins(paddingDp, 0, paddingDp, 0);


		listview.setLayoutParams(params_lv);
		listview.setBackgroundResource(R.color.list_bg);


		ArrayList<Kapitel> hisnulmuslim_kapitel = dbHelper.getBittgebetList(kategorie_id, unterkategorie_id);

		// listview.getId() is passed before any id is set on the new ListView, so the adapter
		// receives View.NO_ID here.
		CustomAdapterKapitel adapter1 = new CustomAdapterKapitel (getActivity(), listview.getId(), hisnulmuslim_kapitel);

		// Updated Text
		adapter1.notifyDataSetChanged();

		// Setting the adapter to the listView
		listview.setAdapter(adapter1);

		// Measuring before the list is attached still works, since rows are measured through the
		// adapter, not the parent.
		getTotalHeightofListView(listview);

		//ListView wird LL hinzugefügt
		ll_fragm.addView(listview);

    	// Runs again after addView so the fixed height is applied once the list has LinearLayout
    	// params from its parent.
    	getTotalHeightofListView(listview); //(ListView listView) //Methode um ListView zu erweitern

    	//onClicklistener öffnet das gewählte Kapitel in SingleView
		listview.setOnItemClickListener(new OnItemClickListener() 
        {
    		@SuppressLint("NewApi")
			@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
    			// The cast relies on the adapter returning Kapitel objects from getItemAtPosition.
    			Kapitel kapitel = (Kapitel) parent.getItemAtPosition(position);
    			      
    			Intent intent = new Intent (getActivity(), SingleView.class);
    			// SingleView reads these four extras by key, so the key strings must match there.
    			intent.putExtra ("id", kapitel.getId());
    			intent.putExtra ("kategorie", kapitel.getKategorie());
    			intent.putExtra ("unterkategorie", kapitel.getUnterkategorie());
    			intent.putExtra ("titel", kapitel.getTitel());
    			
    			// ActivityOptions.makeCustomAnimation needs API 16; the lint warning is suppressed
    			// rather than checked.
    			Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.animation,R.anim.animation2).toBundle();
    			getActivity().startActivity(intent, bndlanimation);

    		}
		});
				
		dbHelper.close();
	}
	
	
	//Methode setzt die Höhe der ListView auf die Summe der Höhen aller Einträge (ListView wird größer mit mehr Einträgen)

    public static void getTotalHeightofListView(ListView listView) 
    {

        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        int width = listView.getResources().getDisplayMetrics().widthPixels - margins.leftMargin - margins.rightMargin;

        for (int i = 0; i < mAdapter.getCount(); i++)
        {  
            // Passing null as convertView inflates a new row for every item, so cost grows with
            // the item count.
            View mView = mAdapter.getView(i, null, listView);

            // Each row is measured at the list's width, the screen's less its side margins, so a
            // wrapped title counts with all its lines.
            mView.measure(    
            	MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),           
            	MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)    
            );        

            totalHeight += mView.getMeasuredHeight();    

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Three rows of 40 px with a 1 px divider give 120 + 1*2 = 122. With no rows, the count
        // minus one is -1 and the height goes negative.
        params.height = totalHeight
            + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);

        listView.requestLayout();     

    }


}
