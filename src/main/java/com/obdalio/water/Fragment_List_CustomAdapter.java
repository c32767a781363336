/*
 * Feeds the rows built by DailyReport to its ListView, one row per entry, showing the time label
 * as text and a yes or no image.
 */
package com.obdalio.water;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Fragment_List_CustomAdapter extends BaseAdapter {

	private ArrayList<Studentpojo> _data;
	Context _c;

	public Fragment_List_CustomAdapter(ArrayList<Studentpojo> data, Context c) {
		_data = data;
		_c = c;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, since entries have no key of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Reuses a recycled row view when the list gives one and inflates a new one only when
		// there is none.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) _c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.pagerlist_item, null);
		}
		
		TextView t_dt = (TextView) convertView.findViewById(R.id.textView1);
		ImageView t_yn = (ImageView) convertView.findViewById(R.id.yesnoimage);
		
		Studentpojo data = _data.get(position);

		t_dt.setText("" + data.time);
		// Any value other than exactly "Y" shows the no image.
		if(data.yn.equals("Y"))
		{
			t_yn.setImageResource(R.drawable.yes);
		}
		else
		{
			t_yn.setImageResource(R.drawable.no);
		}
		
		
		return convertView;
	}
}
