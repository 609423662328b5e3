/*
 * Binds Kapitel items to rows that show each chapter's title, reusing recycled rows through a
 * tagged ViewHolder. Items are read by position from the list passed to the constructor, the same
 * list given to the superclass.
 */
package de.caldelin.hisnulmuslim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapterKapitel extends ArrayAdapter<Kapitel> {

	Context context;
	private ArrayList<Kapitel> hisnulmuslim_kapitel_this;
	private ArrayList<Kapitel> arraylist;
	LayoutInflater inflater;

	public CustomAdapterKapitel(Context context, int textViewResourceId,
			ArrayList<Kapitel> hisnulmuslim_kapitel) {
		super(context, textViewResourceId, hisnulmuslim_kapitel);
		this.hisnulmuslim_kapitel_this = hisnulmuslim_kapitel;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<Kapitel>();
		// A separate copy taken at construction; getView reads the original list instead.
		this.arraylist.addAll(hisnulmuslim_kapitel);
	}

	public static class ViewHolder {
		TextView titel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		// reusing views
		if (v == null) {
			v = inflater.inflate(R.layout.list_item, null);
			// get UI view
			TextView tv_titel = (TextView) v.findViewById(R.id.list_item_titel);
			// set tag for holder
			holder = new ViewHolder();
			holder.titel = tv_titel;
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// set ui item
		final Kapitel custom = hisnulmuslim_kapitel_this.get(position);
		// A null item leaves a recycled row showing whatever title it last held.
		if (custom != null) {
			holder.titel.setText(custom.getTitel());
		}
		return v;
	}
}
