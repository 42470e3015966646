/*
 * Feeds a grid with one image per file path, decoding each file in getView.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GridViewAdapter extends BaseAdapter {

	private Activity activity;
	private String[] filepath;
	/**
	 * Static, so it is shared by every adapter and set by the two-argument constructor; the
	 * no-argument constructor sets neither this nor filepath.
	 */
	private static LayoutInflater inflater = null;

	public GridViewAdapter() {
	}

	public GridViewAdapter(Activity a, String[] path) {
		activity = a;
		this.filepath = path;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null filepath makes length throw, and the count becomes 0.
		try {
			return filepath.length;
		} catch (Exception e) {
			return 0;
		}
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// A recycled cell is reused; only a missing one is inflated.
		if (convertView == null)
			vi = inflater.inflate(R.layout.gridview_item, null);

		ImageView image = (ImageView) vi.findViewById(R.id.image);
		// The file is decoded at full size each time the cell is bound; if it can't be decoded,
		// decodeFile returns null and the cell is blank.
		image.setImageBitmap(BitmapFactory.decodeFile(filepath[position]));

		return vi;
	}

}
