/*
 * Shows the string array R.array.events as a list, and a tap on a row starts the fragment_main
 * activity with a "location" extra naming that row. The extra is the row's position as a string,
 * so the third row (position 2) sends "2". Only positions 0 to 4 are handled. Tapping any later
 * row does nothing, because the switch has no default branch.
 */
package mellevel.fragments.resonance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.galnezo.mellevel.R;
import com.galnezo.mellevel.fragment_main;

public class reso_mega_ev extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.reso_mega_ev, container, false);
		ListView ev = (ListView) v.findViewById(R.id.lv_mega_ev);
		String[] events = getResources().getStringArray(R.array.events);
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
        		getActivity(),R.layout.re_mega_row_item, events);
        ev.setAdapter(adapter);
        /*
         * Move to the respective category
         */
        ev.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// A new Intent is built on every tap, so no extra carries over from an earlier
				// tap.
				Intent events = new Intent(getActivity(), fragment_main.class);
				switch (position) {
				case 0:
					events.putExtra("location", "0");
					startActivity(events);
					break;
				case 1:
					events.putExtra("location", "1");
					startActivity(events);
					break;
				case 2:
					events.putExtra("location", "2");
					startActivity(events);
					break;
				case 3:
					events.putExtra("location", "3");
					startActivity(events);
					break;
				case 4:
					events.putExtra("location", "4");
					startActivity(events);
					break;
				}

			}
		});
        
        return v;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Called after the superclass saves its state, this marks the fragment as visible to the
		// user.
		this.setUserVisibleHint(true);
	}

}
