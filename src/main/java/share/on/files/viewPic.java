/*
 * Shows one stored "Image" record. The id comes from the launching intent; the row is fetched in
 * the background, its uploader, caption, like and comment fields fill the views, and then its
 * image file is downloaded and decoded. The like, comment and report menu actions each fetch the
 * same row again by id, change one field, save it, and update the views in the save callback. The
 * lists and counts in the fields are shared between the first load and those actions, so later
 * likes and comments extend what is already shown. Every background step reuses mProgressDialog,
 * and each callback dismisses whichever dialog is current.
 */
package share.on.files;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galnezo.mellevel.R;
import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;

public class viewPic extends SherlockActivity {

	ActionBar maBar;

	ImageView iv_pic;
	TextView tv_pic_uploader, tv_like_count, tv_caption, tv_likers,
			tv_comment_count;
	ProgressDialog mProgressDialog;
	/**
	 * photoId is the objectId of the "Image" row, and every query in the class fetches by it.
	 */
	String photoUrl, photoId;

	/**
	 * These lists hold the row's "Likers" and "Comments" arrays. They stay null until some fetch
	 * fills them.
	 */
	ArrayList<String> likes_array, comment_array;
	/**
	 * These counts track the list sizes. likeCount is also incremented on its own after a
	 * successful like.
	 */
	int likeCount = 0, commentCount = 0;

	ListView comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sh_view_pic);

		maBar = getSupportActionBar();
		maBar.setHomeButtonEnabled(true);
		maBar.setDisplayHomeAsUpEnabled(true);

		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_pic_uploader = (TextView) findViewById(R.id.tv_pic_uploader);
		tv_like_count = (TextView) findViewById(R.id.tv_like_count);
		tv_caption = (TextView) findViewById(R.id.tv_caption);
		tv_likers = (TextView) findViewById(R.id.tv_likers);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);

		Intent intent = getIntent();
		photoUrl = intent.getStringExtra("photo");
		photoId = intent.getStringExtra("photoName");

		// The call returns at once, and the views are filled later in the query callback.
		getInfoPic();

		// The network check runs after the fetch has started, so the toast only warns; the query
		// is still sent.
		if (!isNetworkAvailable())
			Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG)
					.show();

	}

	/**
	 * Shows a progress dialog and decodes the file bytes into img off the UI thread. The dialog is
	 * dismissed when the data arrives or its download fails.
	 */
	public void setPic(final ImageView img, ParseFile photo) {
		mProgressDialog = new ProgressDialog(viewPic.this);
		mProgressDialog.setMessage("Loading pic ...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();

		photo.getDataInBackground(new GetDataCallback() {

			@Override
			public void done(byte[] data, ParseException e) {
				if (e == null) {
					// If the bytes are not a decodable image, decodeByteArray returns null and the
					// view is left empty.
					Bitmap bmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					img.setImageBitmap(bmap);
					mProgressDialog.dismiss();
				} else {
					mProgressDialog.dismiss();
					Toast.makeText(viewPic.this, "Try again", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	public void getInfoPic() {
		ParseQuery<ParseObject> Image_query = ParseQuery.getQuery("Image");
		Image_query.whereEqualTo("objectId", photoId);
		// The row is fetched by its id. All view updates below run in this callback, after the
		// fetch completes.
		Image_query.getInBackground(photoId, new GetCallback<ParseObject>() {

			@Override
			public void done(ParseObject photo, ParseException e) {
				if (e == null) {
					String pic_name = photo.getString("Image");
					String pic_Tag = photo.getString("Tag");
					String uploaded_by = photo.getString("uploadedBy");
					// htmlText escapes the stored strings, so only the added bold tags act as
					// markup. For example, a name "a<b" is shown literally as "a<b".
					tv_pic_uploader.setText(Html.fromHtml("<b>"
							+ htmlText(uploaded_by) + "</b> : "
							+ htmlText(pic_name) + "\t (" + htmlText(pic_Tag)
							+ ")"));

					String caption = photo.getString("caption");
					tv_caption.setText(Html.fromHtml("<b>"
							+ htmlText(uploaded_by) + "</b> : "
							+ htmlText(caption)));

					// The casts assume the stored arrays come back as ArrayList<String>.
					likes_array = (ArrayList<String>) photo.get("Likers");
					comment_array = (ArrayList<String>) photo.get("Comments");

					likeCount = likes_array.size();
					commentCount = comment_array.size();
					if (likeCount != 0)

					{
						String likes = String.valueOf(likeCount);
						tv_like_count.setText(Html.fromHtml("<b>" + likes
								+ "</b> Likes"));

						// Each name is followed by a comma, so two likers give "ann,bob," with a
						// trailing comma.
						StringBuilder likers_Builder = new StringBuilder();
						for (String s : likes_array) {
							likers_Builder.append(htmlText(s) + ",");

						}
						String likers = likers_Builder.toString();
						tv_likers.setText(Html.fromHtml("<b>Liked by</b> : "
								+ likers));
					} else {
						tv_like_count.setText("0 Likes");
						tv_likers.setVisibility(View.GONE);
					}
					if (commentCount != 0) {

						// newest comments first
						StringBuilder comment_builder = new StringBuilder();
						// Stored comments are already escaped HTML built by addComment, such as
						// "<b>ann</b> : hi", so they are appended without htmlText.
						for (int k = comment_array.size() - 1; k >= 0; k--)

						{
							String s = comment_array.get(k);
							comment_builder.append(s + "<br>");
						}
						String comments = comment_builder.toString();

						tv_comment_count.setText(Html.fromHtml("<b>"
								+ commentCount + "</b> comments<br><br>"
								+ comments));

					} else {
						tv_comment_count.setText(Html.fromHtml("0 Comments"));

					}
					// The image download starts only after the text views are filled, and it shows
					// its own progress dialog.
					ParseFile image = (ParseFile) photo.get("ImageFile");
					setPic(iv_pic, image);

				} else {
					Toast.makeText(viewPic.this, "Try again", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.pic_options, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items not matched here fall through to the superclass handler.
		boolean handled = false;
		int id = item.getItemId();
		if (id == R.id.like_img) {

			updateLikes();

			handled = true;
		} else if (id == R.id.comment) {
			addComment();

			handled = true;
		} else if (id == R.id.report) {

			reportAbuse();
			handled = true;
		} else if (id == android.R.id.home) {
			// The home/up button simply closes this activity.
			finish();
			handled = true;
		}

		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	public void addComment() {

		AlertDialog.Builder comment = new AlertDialog.Builder(this);
		comment.setTitle("Comment");
		LinearLayout Comment_layout = new LinearLayout(this);
		Comment_layout.setOrientation(LinearLayout.VERTICAL);

		// The input is final so the button listener can read its text when pressed.
		final EditText Comment_input = new EditText(this);
		Comment_input.setHint("Comment here");
		Comment_layout.addView(Comment_input);
		comment.setView(Comment_layout);
		comment.setPositiveButton("Comment",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton)

					{
						// The progress dialog appears only after the positive button is pressed,
						// not when the dialog opens.
						mProgressDialog = new ProgressDialog(viewPic.this);
						mProgressDialog.setMessage("Uploading comment...");
						mProgressDialog.setIndeterminate(false);
						mProgressDialog.show();

						final String commentor = ParseUser.getCurrentUser()
								.getUsername();
						String comment_ip = Comment_input.getText().toString();
						// This string is the stored form of a comment: a bold, escaped username,
						// then the escaped text. getInfoPic later renders it as HTML without
						// escaping it again.
						final String Comment = "<b>" + htmlText(commentor)
								+ "</b> : " + htmlText(comment_ip);

						ParseQuery<ParseObject> comment_Query = ParseQuery
								.getQuery("Image");
						// The row is fetched again so the append applies to the current server
						// copy, not to the one loaded at start.
						comment_Query.getInBackground(photoId,
								new GetCallback<ParseObject>() {

									@Override
									public void done(ParseObject photo,
											ParseException e) {

										if (e == null) {
											// Until getInfoPic has loaded, the fetched row gives the comments.
											if (comment_array == null)
												comment_array = (ArrayList<String>) photo.get("Comments");
											// add appends to the array, so identical comments can
											// be stored more than once.
											photo.add("Comments", Comment);
											photo.saveInBackground(new SaveCallback() {

												@Override
												public void done(
														ParseException e) {
													mProgressDialog.dismiss();
													if (e == null) {
														Toast.makeText(getApplicationContext(), "commented",
																Toast.LENGTH_LONG).show();

														// The local list changes only after the save
														// succeeds, so a failed save leaves the shown
														// comments unchanged.
														comment_array
																.add(Comment);
														commentCount = comment_array
																.size();

														StringBuilder comment_builder = new StringBuilder();
														for (int k = comment_array
																.size() - 1; k >= 0; k--)

														{
															String s = comment_array
																	.get(k);
															comment_builder
																	.append(s
																			+ "<br>");
														}
														String comments = comment_builder
																.toString();

														// This header matches getInfoPic's layout except
														// that the count is not bold.
														tv_comment_count
																.setText(Html
																		.fromHtml(commentCount
																				+ " comments<br><br>"
																				+ comments));

													} else {
														Toast.makeText(
																viewPic.this,
																"Error",
																Toast.LENGTH_LONG)
																.show();

													}
												}
											});
										} else {
											mProgressDialog.dismiss();
											Toast.makeText(viewPic.this,
													"Try again",
													Toast.LENGTH_LONG).show();
										}

									}
								});

					}
				});
		comment.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					// Nothing to do here; the dialog closes by itself on either button.
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				});

		comment.show();

	}

	private static String htmlText(String s) {
		// A null field is returned as null, which string concatenation then prints as the word
		// "null".
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that counts as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void updateLikes() {
		mProgressDialog = new ProgressDialog(viewPic.this);
		mProgressDialog.setMessage("Updating...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
		ParseQuery<ParseObject> like_Query = ParseQuery.getQuery("Image");
		like_Query.getInBackground(photoId, new GetCallback<ParseObject>() {

			@Override
			public void done(ParseObject photo, ParseException e) {
				if (e == null) {

					final String user = ParseUser.getCurrentUser()
							.getUsername();
					// likes_array is filled by getInfoPic, or from the fetched row until that has
					// loaded, so this check uses the list as loaded plus any likes added in this
					// session.
					if (likes_array == null) {
						likes_array = (ArrayList<String>) photo.get("Likers");
						likeCount = likes_array.size();
					}
					// The check compares usernames against the local list, not against the freshly
					// fetched row.
					if (likes_array.contains(user)) {
						mProgressDialog.dismiss();
						Toast.makeText(viewPic.this,
								"You already like the pic", Toast.LENGTH_LONG)
								.show();

					} else {
						// addUnique keeps the stored array free of duplicates, even if the local
						// list is out of date.
						photo.addUnique("Likers", user);
						photo.saveInBackground(new SaveCallback() {

							@Override
							public void done(ParseException e) {
								mProgressDialog.dismiss();
								if (e == null) {
									Toast.makeText(viewPic.this, "Liked",
											Toast.LENGTH_LONG).show();
									// The count is incremented instead of being recomputed, so it
									// matches the list only if it started equal to the list size.
									likeCount++;
									tv_like_count.setText(String
											.valueOf(likeCount) + " Likes");
									likes_array.add(user);
									StringBuilder builder = new StringBuilder();
									// No escaping is needed here because the likers line is set as
									// plain text, not passed through Html.fromHtml.
									for (String s : likes_array) {
										builder.append(s + ",");

									}
									String likers = builder.toString();
									// getInfoPic hides this view when there are zero likes, so it
									// is shown again after the first like.
									tv_likers.setVisibility(View.VISIBLE);
									tv_likers
											.setText("Liked by : " + likers);
								} else
									Toast.makeText(viewPic.this, "Error",
											Toast.LENGTH_LONG).show();

							}
						});
					}

				} else {
					mProgressDialog.dismiss();
					Toast.makeText(viewPic.this, "Try again", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
	}

	public void reportAbuse() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to report this image as illicit")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id)

							{
								mProgressDialog = new ProgressDialog(
										viewPic.this);
								mProgressDialog.setMessage("Loading...");
								mProgressDialog.setIndeterminate(false);
								mProgressDialog.show();

								ParseQuery<ParseObject> report_Query = ParseQuery
										.getQuery("Image");
								report_Query.getInBackground(photoId,
										new GetCallback<ParseObject>() {

											@Override
											public void done(
													ParseObject photo,
													ParseException e) {
												if (e == null) {
													final String user = ParseUser
															.getCurrentUser()
															.getUsername();
													// put replaces any earlier "Report" value, so only
													// the latest reporter's name is kept.
													photo.put("Report",
															"Reported illicit by "
																	+ user);
													photo.saveInBackground(new SaveCallback() {

														@Override
														public void done(
																ParseException e) {
															mProgressDialog
																	.dismiss();
															if (e == null) {
																// The username is escaped because the message goes
																// through Html.fromHtml before being shown in the
																// toast.
																Toast.makeText(
																		getApplicationContext(),
																		Html.fromHtml("Thankyou "
																				+ htmlText(user)
																				+ ", image will be removed in 24 hrs if found illicit"),
																		Toast.LENGTH_LONG)
																		.show();
															} else
																Toast.makeText(
																		viewPic.this,
																		"Error while  reporting",
																		Toast.LENGTH_LONG)
																		.show();

														}
													});
												} else {
													mProgressDialog.dismiss();
													Toast.makeText(
															viewPic.this,
															"Try again",
															Toast.LENGTH_LONG)
															.show();
												}

											}
										});

							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					// Choosing "No" does nothing beyond closing the dialog.
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		AlertDialog d = builder.create();
		d.show();

	}
}
