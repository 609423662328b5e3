/*
 * Lays out the chapters of category 1 as fifteen stacked sections, one for each subcategory from 1
 * to 15, each a bold title followed by a list of chapters. Each showList call opens the database,
 * reads the subcategory title and its chapter list, appends both views to ll_fragment and closes
 * the database, so the call order is the on-screen order. Every list's height is fixed to the sum
 * of its rows by getTotalHeightofListView, so each section lays out all its rows in the stacked
 * layout. Tapping a chapter opens SingleView with its id, category, subcategory and title.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Fragment1 extends Fragment {

	
	/**
	 * Replaced with a new connection on every showList call and closed at its end.
	 */
	DatabaseAdapter dbHelper;
	
	int paddingDp;
	int paddingPixel;
	float density;
	
	public Fragment1() {
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_1, container, false);
		showList(1, 1, rootView);
		showList(1, 2, rootView);
		showList(1, 3, rootView);
		showList(1, 4, rootView);
		showList(1, 5, rootView);
		showList(1, 6, rootView);
		showList(1, 7, rootView);
		showList(1, 8, rootView);
		showList(1, 9, rootView);
		showList(1, 10, rootView);
		showList(1, 11, rootView);
		showList(1, 12, rootView);
		showList(1, 13, rootView);
		showList(1, 14, rootView);
		showList(1, 15, rootView);
		
		return rootView;
	}
	
	
	/**
	 * Appends one section for the given category and subcategory; the title is added before the
	 * list so it appears above it.
	 */
	private void showList(int kategorie_id, int unterkategorie_id, View view) {

		dbHelper = new DatabaseAdapter(getActivity());
		dbHelper.open();
		
		LinearLayout ll_fragm = (LinearLayout) view.findViewById(R.id.ll_fragment);
		
		 TextView unterkategorie_titel_view = new TextView(getActivity());
		 
		 unterkategorie_titel_view.setText(dbHelper.getUnterkategorieTitel(unterkategorie_id));
		 unterkategorie_titel_view.setPadding(0, 0, 0, 0);
		 unterkategorie_titel_view.setTextColor(getResources().getColor(R.color.white));
		 unterkategorie_titel_view.setTextSize(16);
		 unterkategorie_titel_view.setTypeface(Typeface.DEFAULT_BOLD);
		 
		 
		 LinearLayout.LayoutParams params_txtv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
		 paddingPixel = 20;
	     density = getResources().getDisplayMetrics().density;       
	     paddingDp = (int)(paddingPixel * density);
	     
	     // 20, 10 and 5 dp are the left, top and bottom margins.
	     int paddingDp1 = (int)(10 * density);
	     int paddingDp2 = (int)(5 * density);
	     
	     params_txtv.setMargins(paddingDp, paddingDp1, 0, paddingDp2);
	     params_txtv.gravity = Gravity.LEFT;
	     unterkategorie_titel_view.setLayoutParams(params_txtv);
	     
		 ll_fragm.addView(unterkategorie_titel_view);
		 
		 
		
		 ListView listview = new ListView(getActivity());
		 LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
		 paddingPixel = 10;
	     density = getResources().getDisplayMetrics().density;       
	     paddingDp = (int)(paddingPixel * density);
	     // Lists get 10 dp side margins and none above or below, for example 30 px on each side at
	     // density 3.0.
	     params_lv.setMargins(paddingDp, 0, paddingDp, 0);
	     
		listview.setLayoutParams(params_lv);
		listview.setBackgroundResource(R.color.list_bg);
		
		ArrayList<Kapitel> hisnulmuslim_kapitel = dbHelper.getBittgebetList(kategorie_id, unterkategorie_id);
		
		CustomAdapterKapitel adapter1 = new CustomAdapterKapitel(getActivity(), listview.getId(), hisnulmuslim_kapitel);
		adapter1.notifyDataSetChanged();
		listview.setAdapter(adapter1);
		// Called after setLayoutParams because the height helper casts the list's layout params to
		// MarginLayoutParams to read the side margins.
		getTotalHeightofListView(listview);
		
		
		ll_fragm.addView(listview);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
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
	
	/**
	 * Measures every row at the list's width (the screen's less its side margins) and sets the list
	 * height to their sum plus dividers, e.g.
	 * three rows of 48 px with 1 px dividers give 146 px.
	 */
	public static void getTotalHeightofListView(ListView listView) {
	    ListAdapter mAdapter = listView.getAdapter();               
	     if (mAdapter == null) {
	         // pre-condition
	         return;
	     }
	    int totalHeight = 0;
	    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
	    // For a 1080 px wide screen with 30 px margins on each side, rows are measured at 1020 px.
	    int width = listView.getResources().getDisplayMetrics().widthPixels - margins.leftMargin - margins.rightMargin;
	     for (int i = 0; i < mAdapter.getCount(); i++) {
	         // A null convertView makes the adapter build a fresh row for each measurement.
	         View mView = mAdapter.getView(i, null, listView);
	         // An exact width lets wrapping titles take their real line count, and an unspecified
	         // height lets each row report its full height.
	         mView.measure(
	             View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 
	             View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	         totalHeight += mView.getMeasuredHeight();
	     }
	     ViewGroup.LayoutParams params = listView.getLayoutParams();
	     // n rows are separated by n − 1 dividers.
	     params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
	     listView.setLayoutParams(params);
	     listView.requestLayout();
	}
	
}
