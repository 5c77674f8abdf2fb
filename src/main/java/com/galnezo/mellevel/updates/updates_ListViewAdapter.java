/*
 * Feeds a list of Updates_items into a ListView, one row per item showing heading, body and td.
 * Count, items and row text all come from the list passed to the constructor. Row views are reused
 * through a ViewHolder kept in each view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.galnezo.mellevel.updates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnezo.mellevel.R;

import java.util.ArrayList;
import java.util.List;

public class updates_ListViewAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflater;
	private List<Updates_items> UpdateList = null;
	private ArrayList<Updates_items> arraylist;


	protected int count;


	/**
	 * The context must be the updates activity. The row inflater is taken from it.
	 */
	public updates_ListViewAdapter(updates updates, List<Updates_items> updateList) {
		mContext = updates;
		this.UpdateList = updateList;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<Updates_items>();
		this.arraylist.addAll(updateList);
		
	}

	public class ViewHolder {
		TextView Heading;
		TextView Body;
		TextView Td;

	}

	@Override
	public int getCount() {
		return UpdateList.size();
	}

	@Override
	public Updates_items getItem(int position) {
		return UpdateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An item's id is its position, so ids are not stable if the list order changes.
		return position;
	}

	/**
	 * A null view means no recycled row is available. In that case the row is inflated and its
	 * holder is stored in the tag. Otherwise the holder is read back from the tag, and only the
	 * three texts are reset for the new position.
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.updates_list_item, null);
			// Locate the TextViews in updates_list_item.xml
			holder.Heading = (TextView) view.findViewById(R.id.heading);
			holder.Body = (TextView) view.findViewById(R.id.body);
			holder.Td =(TextView) view.findViewById(R.id.tv_td);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		//all textviews
		holder.Heading.setText(UpdateList.get(position)
				.getHeading());
		holder.Body.setText(UpdateList.get(position)
				.getBody());
		holder.Td.setText(UpdateList.get(position)
				.getTD());
		
		return view;
	}

}
