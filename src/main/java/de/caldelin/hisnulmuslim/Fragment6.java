package de.caldelin.hisnulmuslim;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Shows all chapters of category 6 in one list with no sub-category headings.
 */
public class Fragment6 extends Fragment
{
	int			paddingPixel; 	// Listview margins
	float 		density;			// Listview margins
	int 		paddingDp; 			// Listview margins
	DatabaseAdapter dbHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_6, container, false);

		showList(6, rootView);
		
		return rootView;
	}
	
	/**
	 * Only one list is built, so getTotalHeightofListView is not applied and the list keeps
	 * WRAP_CONTENT height.
	 */
	private void showList(int kategorie_id, View view)
	{
		dbHelper = new DatabaseAdapter (getActivity());
	    dbHelper.open();

	    //LinearLayout des Fragments; auf LL wird das weitere Layout gefüllt
	    LinearLayout ll_fragm = (LinearLayout) view.findViewById(R.id.ll_fragment);

		//Setzen der ListView (enthält alle Kapitel der Kategorie)
		ListView listview = new ListView(getActivity());
		
		// Größe erhält die LL_Paramter wo die ListView angezeigt wird (MATCH_PARENT = füllt das Elternlayout; WRAP_CONTENT =
		// füllt nur das reingeschriebene bzw. zu sehende)
		LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		paddingPixel = 10;
		density = getResources().getDisplayMetrics().density;
		// At density 2.0, 10 dp gives 20 px, used for the left, top and right margins.
		paddingDp = (int)(paddingPixel * density);
		// left, top, right, bottom
		params_lv.setMargins(paddingDp, paddingDp, paddingDp, 0);
				
		listview.setLayoutParams(params_lv);
		listview.setBackgroundResource(R.color.list_bg);


		// Queries by category only, with no sub-category filter.
		ArrayList<Kapitel> hisnulmuslim_kapitel = dbHelper.getBittgebetListNachKategorie(kategorie_id);

		CustomAdapterKapitel adapter1 = new CustomAdapterKapitel (getActivity(), listview.getId(), hisnulmuslim_kapitel);

		// Updated Text
		adapter1.notifyDataSetChanged();

		// Setting the adapter to the listView
		listview.setAdapter(adapter1);

		//ListView wird LL hinzugefügt
		ll_fragm.addView(listview);
		
		//onClicklistener öffnet das gewählte Kapitel in SingleView
		listview.setOnItemClickListener(new OnItemClickListener() 
        {
    		@SuppressLint("NewApi")
			@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) 
            {
    			// The cast assumes the adapter holds Kapitel objects.
    			Kapitel kapitel = (Kapitel) parent.getItemAtPosition(position);
    			      
    			Intent intent = new Intent (getActivity(), SingleView.class);
    			intent.putExtra ("id", kapitel.getId());
    			intent.putExtra ("kategorie", kapitel.getKategorie());
    			intent.putExtra ("unterkategorie", kapitel.getUnterkategorie());
    			intent.putExtra ("titel", kapitel.getTitel());
    			
    			// The custom transition requires API 16; the lint check is suppressed.
    			Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.animation,R.anim.animation2).toBundle();
    			getActivity().startActivity(intent, bndlanimation);
    		}
		});

		dbHelper.close();
	}

}
