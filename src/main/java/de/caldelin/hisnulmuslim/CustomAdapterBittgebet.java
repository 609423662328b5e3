/*
 * Binds Bittgebet items to list rows that show the main text, the Arabic and Latin texts when
 * present, a source line, and a colour strip chosen by the chapter's category. Each row has share
 * and copy buttons, and both join the three texts with blank lines. Sharing also reads the chapter
 * title from DatabaseAdapter to use as the subject. Database access is short-lived:
 * getColorForKapitel and the share handler each open a DatabaseAdapter, run one lookup and close
 * it. The Typeface passed in is applied to the Arabic text on every bind.
 */
package de.caldelin.hisnulmuslim;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapterBittgebet extends ArrayAdapter<Bittgebet> {
	/**
	 * The list handed to the constructor, the same one passed to the superclass, read by position
	 * in getView.
	 */
	private ArrayList<Bittgebet> hisnulmuslim_bittgebet_this;
	private ArrayList<Bittgebet> arraylist;
	Typeface face;
	Context context;
	LayoutInflater inflater;

	public CustomAdapterBittgebet(Context context, int textViewResourceId,
			ArrayList<Bittgebet> hisnulmuslim_bittgebet, Typeface tf) {
		
		
		super(context, textViewResourceId, hisnulmuslim_bittgebet);
		this.hisnulmuslim_bittgebet_this = hisnulmuslim_bittgebet;
		this.context = context;
		this.face = tf;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<Bittgebet>();
		this.arraylist.addAll(hisnulmuslim_bittgebet);

	}

	/**
	 * Holds the row's looked-up child views and is stored as the row's tag, so a recycled row
	 * skips the findViewById calls.
	 */
	public static class ViewHolder {
		TextView content;
		TextView latein;
		TextView arabic;
		TextView quelle;
		RelativeLayout divider;
		RelativeLayout divider2;
		RelativeLayout divider3;
	}

	

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View v = convertView;
		// reusing views
		if (v == null) {
			v = inflater.inflate(R.layout.single_list_item, null);
			// get all UI view
			
			TextView tv_content = (TextView) v.findViewById(R.id.bittgebet_content);
			TextView tv_arabic = (TextView) v.findViewById(R.id.bittgebet_arabic);
			TextView tv_latein = (TextView) v.findViewById(R.id.bittgebet_latein);
			TextView tv_quelle = (TextView) v.findViewById(R.id.bittgebet_quelle);
			RelativeLayout rt_divider2 = (RelativeLayout) v.findViewById(R.id.bittgebet_divider2);
			RelativeLayout rt_divider3 = (RelativeLayout) v.findViewById(R.id.bittgebet_divider3);
			RelativeLayout rt_divider = (RelativeLayout) v.findViewById(R.id.bittgebet_divider);

			// set tag for holder
			holder = new ViewHolder();
			holder.content = tv_content;
			holder.arabic = tv_arabic;
			holder.latein = tv_latein;
			holder.quelle = tv_quelle;
			holder.divider2 = rt_divider2;
			holder.divider3 = rt_divider3;
			holder.divider = rt_divider;
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// set ui item
		final Bittgebet custom = hisnulmuslim_bittgebet_this.get(position);
		
		// For an item with chapter 3 and id 2 the source line reads "Hisnul Muslim | Kapitel 3 |
		// Bittgebet 2". The left divider's colour comes from getColorForKapitel, which runs one
		// database lookup per bind.
		if (custom != null) {
			//content
			holder.content.setText(custom.getContent());
			//arabic
			holder.arabic.setTypeface(face);
			// Visibility is set in both branches because rows are recycled: a row that hid its
			// Arabic block for one item must show it again for the next. Each text is hidden or
			// shown together with its divider.
			if (custom.getArabic().length() == 0) {
				holder.arabic.setVisibility(View.GONE);
				holder.divider2.setVisibility(View.GONE);
			} else {
				holder.arabic.setVisibility(View.VISIBLE);
				holder.divider2.setVisibility(View.VISIBLE);
				holder.arabic.setText(custom.getArabic());
			}
			//latein
			if (custom.getLatein().length() == 0) {
				holder.latein.setVisibility(View.GONE);
				holder.divider3.setVisibility(View.GONE);
			} else {
				holder.latein.setVisibility(View.VISIBLE);
				holder.divider3.setVisibility(View.VISIBLE);
				holder.latein.setText(custom.getLatein());
			}
			//Quelle in der Listenansicht
			holder.quelle.setText("Hisnul Muslim" + " | " + "Kapitel " + custom.getKapitelID() + " | " + "Bittgebet " + custom.getBittgebetID());
			
			//Farbe des Linken Divider
			holder.divider.setBackgroundColor(Color.parseColor(getColorForKapitel(custom.getKapitelID())));
			
			
		}
		
		// The buttons are looked up and their listeners replaced on every bind, so a recycled
		// row's buttons act on the current item captured in custom rather than the item the row
		// first showed.
		Button bittgebet_teilen_b = (Button) v.findViewById(R.id.bittgebet_teilen_b);
		bittgebet_teilen_b.setOnClickListener(new View.OnClickListener(){

	        @Override 
	        public void onClick(View v) {
	            
	            // The subject is the chapter title, fetched from the database at click time, and
	            // the chooser is titled "Teilen".
	            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	            sharingIntent.setType("text/plain");
	            String shareBody = custom.getContent() + "\n\n" + custom.getArabic() + "\n\n" + custom.getLatein();
	            DatabaseAdapter dbHelper = new DatabaseAdapter(CustomAdapterBittgebet.this.context);
	    		dbHelper.open();
	    		
	    		String subject = dbHelper.getKapitelTitel(custom.getKapitelID());
	    		dbHelper.close();
	            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	            context.startActivity(Intent.createChooser(sharingIntent, "Teilen"));
	        }
	    });
		
		Button bittgebet_kopieren = (Button) v.findViewById(R.id.bittgebet_copy_b);
		bittgebet_kopieren.setOnClickListener(new View.OnClickListener(){

	        @Override 
	        public void onClick(View v) {
	        	
	                    	// Copies the same three-part text as sharing under the label
	                    	// "Bittgebet", then reports success through Message.message.
	                    	ClipboardManager clipboard = (ClipboardManager) 

	                        context.getSystemService(Context.CLIPBOARD_SERVICE);
	                    	String copy_bittgebet = custom.getContent() + "\n\n" + custom.getArabic() + "\n\n" + custom.getLatein();
	                    	ClipData clip = ClipData

	                           .newPlainText("Bittgebet", copy_bittgebet);
	                    	
	                    	clipboard.setPrimaryClip(clip);
	        		
	        		Message.message(context,"Bittgebet wurde in die Zwischenablage kopiert");
	    			
	        }
	    });
	   
		return v;
	}

	
	/**
	 * Opens a database connection for each call, so each bound row runs one lookup, and closes it
	 * again.
	 */
	public String getColorForKapitel(int kapitel_id) {
		// Stays empty when the category id is outside 1 to 7.
		String KatFarbe = "";

		DatabaseAdapter dbHelper = new DatabaseAdapter(this.context);
		dbHelper.open();
		int kategorie_id;
		// The category is looked up from the chapter id and converted with Integer.valueOf before
		// the connection closes.
		kategorie_id = Integer.valueOf(dbHelper.getKategorieIdFromKapitel(kapitel_id));
		dbHelper.close();
		
			// Each of categories 1 to 7 maps to a fixed hex colour string that getView passes to
			// Color.parseColor; for example, a chapter in category 3 gives "#168099".
			switch(kategorie_id) {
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
		return KatFarbe;
	}
}
