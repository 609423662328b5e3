/*
 * Builds the category 2 screen as six stacked sections, subcategories 16 to 21 in call order, each
 * a bold title and a chapter list appended to ll_fragment. showList opens the database, reads the
 * title and the chapters, adds the views and closes the database before returning. A tapped
 * chapter opens SingleView with its id, category, subcategory and title. Each list's height is set
 * to the total of its measured rows plus dividers.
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

public class Fragment2 extends Fragment {
	
	/**
	 * Reassigned and closed by each showList call.
	 */
	DatabaseAdapter dbHelper;
	
	int paddingDp;
	int paddingPixel;
	float density;
	
	
	public Fragment2() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_2, container, false);
		
		showList(2, 16, rootView);
		showList(2, 17, rootView);
		showList(2, 18, rootView);
		showList(2, 19, rootView);
		showList(2, 20, rootView);
		showList(2, 21, rootView);
		return rootView;
	}
	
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
	    
	    int paddingDp2 = (int)(10 * density);
	    int paddingDp3 = (int)(5 * density);
	     
	    // Title margins are 20 dp left, 10 dp top and 5 dp bottom. At density 1.5 these are 30, 15
	    // and 7 px, the last cut down by the int cast.
	    params_txtv.setMargins(paddingDp, paddingDp2, 0, paddingDp3);
	    params_txtv.gravity = Gravity.LEFT;
	    unterkategorie_titel_view.setLayoutParams(params_txtv);
	    
		ll_fragm.addView(unterkategorie_titel_view);
		 
		ListView listview = new ListView(getActivity());
		 LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
		 paddingPixel = 10;
	     density = getResources().getDisplayMetrics().density;       
	     paddingDp = (int)(paddingPixel * density);
	     // Lists get 10 dp side margins only, which getTotalHeightofListView subtracts from the
	     // screen width.
	     params_lv.setMargins(paddingDp, 0, paddingDp, 0);
	     
		listview.setLayoutParams(params_lv);
		listview.setBackgroundResource(R.color.list_bg);
		
		
		ArrayList<Kapitel> hisnulmuslim_kapitel = dbHelper.getBittgebetList(kategorie_id, unterkategorie_id);
		
		CustomAdapterKapitel adapter1 = new CustomAdapterKapitel(getActivity(), listview.getId(), hisnulmuslim_kapitel);
		adapter1.notifyDataSetChanged();
		listview.setAdapter(adapter1);
		
		// The height is computed once before and once after the list joins the container; both
		// runs use the same screen width, margins and rows.
		getTotalHeightofListView(listview);
		
		ll_fragm.addView(listview);
		
		getTotalHeightofListView(listview);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The tapped item is read back from the adapter, which holds the list for this
				// section.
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
	 * Sums the heights of all rows, each built fresh and measured at an exact width and an
	 * unspecified height, and adds one divider between each pair; for example, two rows of 60 px
	 * with a 2 px divider give 122 px. It needs an adapter to be set and layout params that are
	 * MarginLayoutParams, both of which showList sets first.
	 */
	public static void getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight = 0;
		// Rows are measured at the list's width, the screen's less its side margins.
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
		int width = listView.getResources().getDisplayMetrics().widthPixels - margins.leftMargin - margins.rightMargin;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(
					View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();             
		}
		 ViewGroup.LayoutParams params = listView.getLayoutParams();
		 params.height = totalHeight+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		 listView.setLayoutParams(params);
	     listView.requestLayout();
	}

}
