/*
 * Looks up a participant's status in the Parse class AvalonStat and shows it in a text view, with
 * a progress spinner standing in while a query runs. When the view is built, one background query
 * for the row whose ID is "check" fills the status line. After that, each tap on the button
 * queries the row whose ID matches the typed text. Both paths first read the shared static flag
 * avalon.internetcheck and skip the query when it is false. Both callbacks flip the same spinner
 * and status views, so whichever answer arrives later is what stays shown.
 */
package mellevel.fragments.avalon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.galnezo.mellevel.R;
import com.galnezo.mellevel.avalon;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class av_stat extends SherlockFragment {
	EditText participation_Id;
	Button check;
	String ID;
	TextView status;
	/**
	 * Holds the status string of the last row shown by the startup query; stat_text plays the same
	 * role for the button search.
	 */
	String check_text;
	ProgressBar checking;
	String stat_text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.av_stat, container, false);
		participation_Id = (EditText) v.findViewById(R.id.ed_pID);
		check = (Button) v.findViewById(R.id.check);
		status = (TextView) v.findViewById(R.id.status);
		checking = (ProgressBar) v.findViewById(R.id.checking);
		// The spinner stays up and the status stays hidden until a query returns a row or fails,
		// or the connectivity check fails.
		checking.setVisibility(View.VISIBLE);
		status.setVisibility(View.GONE);

		// The flag is read here only for the startup query; the click handler reads it again on
		// every tap.
		if (avalon.internetcheck == true) {

			ParseQuery<ParseObject> check_Query = ParseQuery
					.getQuery("AvalonStat");
			check_Query.whereEqualTo("ID", "check");
			check_Query.findInBackground(new FindCallback<ParseObject>() {
				public void done(List<ParseObject> checklist, ParseException e) {
					if (e == null) {
						// With several matches the last row's status is what stays on screen; with
						// none the spinner keeps showing.
						for (ParseObject stat : checklist) {

							status.setVisibility(View.VISIBLE);
							checking.setVisibility(View.GONE);
							check_text = stat.getString("status");
							status.setText(check_text);

						}
					} else {
						status.setVisibility(View.VISIBLE);
						checking.setVisibility(View.GONE);
						status.setText("Try again");
					}
				}

			});
		} else {
			status.setVisibility(View.VISIBLE);
			checking.setVisibility(View.GONE);
			status.setText("No internet Connection");

		}

		/*
		 * Parse query to search registration id from user
		 */

		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (avalon.internetcheck == true) {
					// The text is used exactly as typed, with no trimming or check for empty
					// input, so it must match the stored ID character for character.
					ID = participation_Id.getText().toString();
					Toast.makeText(getActivity(), "searching " + ID, Toast.LENGTH_LONG)
							.show();
					status.setVisibility(View.GONE);
					checking.setVisibility(View.VISIBLE);
					ParseQuery<ParseObject> stat_Query = ParseQuery
							.getQuery("AvalonStat");
					stat_Query.whereEqualTo("ID", ID);
					stat_Query.findInBackground(new FindCallback<ParseObject>() {
						public void done(List<ParseObject> statlist,
								ParseException e) {
							if (e == null) {
								for (ParseObject stat : statlist) {
									// Each row overwrites the shown text, so when several rows
									// share this ID the last one in the result list is what the
									// user sees.
									stat_text = stat.getString("status");
									status.setVisibility(View.VISIBLE);
									checking.setVisibility(View.GONE);
									status.setText(stat_text);

								}
							}
							// An ID with no row, or a failed lookup, still ends the search.
							if (e != null || statlist.isEmpty()) {
								status.setVisibility(View.VISIBLE);
								checking.setVisibility(View.GONE);
								status.setText(e == null ? "No status found for " + ID : "Try again");
							}
						}
					});
				} else {
					status.setVisibility(View.VISIBLE);
					checking.setVisibility(View.GONE);
					status.setText("No internet connection");

				}

			}
		});
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after the superclass has saved its state and marks the fragment as visible to the
		// user.
		this.setUserVisibleHint(true);
	}

}
