/*
 * Shows the favourite chapters as one list in the fragment's container, with a notice above it
 * when there are none. The database is opened, queried once through getFavoriteList and closed
 * within showFavoriten. Tapping a row opens SingleView for that chapter, with its id, category,
 * subcategory and title as extras and a custom transition. Views are built in code and appended to
 * the layout's ll_fragment container, so the notice, when added, comes before the list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Fragment0 extends Fragment {

	ArrayList<Kapitel> hisnulmuslim_kapitel;
	CustomAdapterKapitel adapter;
	
	/**
	 * Opened and closed within showFavoriten; the click listener does not use it.
	 */
	DatabaseAdapter dbHelper;
	
	int paddingDp;
	int paddingPixel;
	float density;
	
	public Fragment0() {
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_0, container, false);
		showFavoriten(rootView);
		
		return rootView;
	}
	
	private void showFavoriten(View view) {
		dbHelper = new DatabaseAdapter(getActivity());
		dbHelper.open();
		
		LinearLayout ll_fragm = (LinearLayout) view.findViewById(R.id.ll_fragment);
		 
		ListView listview = new ListView(getActivity());
		 // Margins are given in dp and turned into pixels by the screen density; at a density of
		 // 2.0 the 10 dp margin becomes 20 px.
		 LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
		 paddingPixel = 10;
	     density = getResources().getDisplayMetrics().density;       
	     paddingDp = (int)(paddingPixel * density);
	     params_lv.setMargins(paddingDp, paddingDp, paddingDp, paddingDp);
	     
		listview.setLayoutParams(params_lv);
		listview.setBackgroundResource(R.color.list_bg);
		
		hisnulmuslim_kapitel = dbHelper.getFavoriteList();
		
		// The id argument only matters to ArrayAdapter's own getView, which CustomAdapterKapitel
		// replaces.
		adapter = new CustomAdapterKapitel(getActivity(), listview.getId(), hisnulmuslim_kapitel);
		adapter.notifyDataSetChanged();
		listview.setAdapter(adapter);
		
		// The notice is added only for an empty result, and before the list, so it sits above it.
		// Its margins are 20, 10, 0 and 5 dp, which is 40, 20, 0 and 10 px at density 2.0.
		if(hisnulmuslim_kapitel.isEmpty()) {
			TextView unterkategorie_titel_view = new TextView(getActivity());
			
			unterkategorie_titel_view.setText("Keine Favoriten gefunden.");
			unterkategorie_titel_view.setPadding(0, 0, 0, 0);
			unterkategorie_titel_view.setTextColor(getResources().getColor(R.color.white));
			unterkategorie_titel_view.setTextSize(16);
			unterkategorie_titel_view.setTypeface(Typeface.DEFAULT_BOLD);
			
			LinearLayout.LayoutParams params_txtv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
			paddingPixel = 20;
		    density = getResources().getDisplayMetrics().density;       
		    paddingDp = (int)(paddingPixel * density);
		    
		    int paddingDp1 = (int)(10 * density);
		    int paddingDp2 = (int)(5 * density);
		    
		    params_txtv.setMargins(paddingDp, paddingDp1, 0, paddingDp2);
		    params_txtv.gravity = Gravity.LEFT;
		    unterkategorie_titel_view.setLayoutParams(params_txtv);
		    
		    ll_fragm.addView(unterkategorie_titel_view);	
		}
		ll_fragm.addView(listview);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Items come from the adapter, so the position matches the favourites list loaded
				// above.
				Kapitel kapitel = (Kapitel) parent.getItemAtPosition(position);
				
				Intent intent = new Intent(getActivity(), SingleView.class);
				intent.putExtra("id", kapitel.getId());
				intent.putExtra("kategorie", kapitel.getKategorie());
				intent.putExtra("unterkategorie", kapitel.getUnterkategorie());
				intent.putExtra("titel", kapitel.getTitel());
				
				Bundle bndlanimation = 
						ActivityOptions.makeCustomAnimation(getActivity(), R.anim.animation,R.anim.animation2).toBundle();
						getActivity().startActivity(intent, bndlanimation);
			}
			 
		});
		
		
		
		dbHelper.close();
	}
}
