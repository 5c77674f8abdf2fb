package share.on.files;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnezo.mellevel.R;
import com.parse.GetDataCallback;
import com.parse.ParseException;

import java.util.List;

/**
 * Adapter over a list of photolist for the share_on grid. Each cell shows its picture, and a tap
 * opens viewPic for that picture.
 */
public class photoGridViewAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflater;
	private List<photolist> photoList = null;

	public photoGridViewAdapter(Context context, List<photolist> photolist) {
		mContext = context;
		this.photoList = photolist;
		inflater = LayoutInflater.from(mContext);
	}

	public class ViewHolder {
		ImageView pic;
		photolist item;
	}

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public photolist getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.photo_grid_item, parent, false);
			holder.pic = (ImageView) view.findViewById(R.id.grid_pic);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final photolist item = photoList.get(position);
		// A recycled cell may still be waiting for another picture, so the bytes are shown only
		// while the cell holds this item. Parse hands over no bytes when its cached copy can't be
		// read, as when two cells fetch the same file at once.
		holder.pic.setImageDrawable(null);
		holder.item = item;
		item.getPic().getDataInBackground(new GetDataCallback() {
			@Override
			public void done(byte[] data, ParseException e) {
				if (e == null && data != null && holder.item == item) {
					holder.pic.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, viewPic.class);
				intent.putExtra("photo", item.getPhoto());
				intent.putExtra("photoName", item.getPhotoName());
				mContext.startActivity(intent);
			}
		});
		return view;
	}

}
