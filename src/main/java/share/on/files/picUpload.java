/*
 * Lets a user choose an image, give it a name, caption and tag, and upload it to Parse. On
 * creation, a one-shot layout listener shows an image from a path saved in preferences, or a
 * placeholder. upload() opens the gallery, and onActivityResult decodes the picked image. The post
 * button compresses whichever bitmap is current into a ParseFile, attaches it to a new "Image"
 * ParseObject and saves that. resultBitmap is the state these paths share, and posting is refused
 * while it is null.
 */
package share.on.files;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galnezo.mellevel.R;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class picUpload extends SherlockActivity {

	ImageView pic;
	/**
	 * Request code passed by upload() to startActivityForResult and matched again in
	 * onActivityResult.
	 */
	int RESULT_LOAD_IMAGE = 1;
	byte[] image;
	String pic_name, pic_cap, tag, pic_name_upspaced;
	/**
	 * resultBitmap is the only bitmap that gets posted; it stays null until a saved path or a
	 * gallery pick decodes successfully.
	 */
	Bitmap bitmap, resultBitmap;
	EditText ed_pic_name, ed_pic_cap;
	ActionBar maActionBar;
	String picturePath2;
	LinearLayout layout;
	ProgressBar progress_upload;
	int REQUEST_IMAGE_CAPTURE = 1;
	Button post;
	String picturepath;
	String mCurrentPhotoPath;
	private Uri mImageUri;
	public static final String PHOTO_PATH = "";
	SharedPreferences photopathPreferences;
	SharedPreferences flagPreferences;
	public static final String flag = "";
	Spinner tags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sh_pic_u);
		maActionBar = getSupportActionBar();
		maActionBar.setHomeButtonEnabled(true);
		maActionBar.setDisplayHomeAsUpEnabled(true);
		pic = (ImageView) findViewById(R.id.pic);
		ed_pic_name = (EditText) findViewById(R.id.pic_name);
		ed_pic_cap = (EditText) findViewById(R.id.caption);
		post = (Button) findViewById(R.id.post);

		progress_upload = (ProgressBar) findViewById(R.id.progress_upload);
		progress_upload.setVisibility(View.GONE);

		tags = (Spinner) findViewById(R.id.tags);
		// Spinner entries come from R.array.tags, and the selected item's text is stored as the
		// "Tag" field.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.tags, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		tags.setAdapter(adapter);
		photopathPreferences = getSharedPreferences(PHOTO_PATH, MODE_PRIVATE);
		flagPreferences = getSharedPreferences(flag, MODE_PRIVATE);
		layout = (LinearLayout) findViewById(R.id.lv_pic_up);

		ViewTreeObserver vto = layout.getViewTreeObserver();

		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("InlinedApi")
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the body run once, on the first layout pass,
				// rather than on every relayout.
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				picturePath2 = photopathPreferences.getString("path", "");
				Toast.makeText(getApplicationContext(), "touch the pic", 1000)
						.show();
				// A missing flag defaults to "0", so the saved path is used unless a "1" is
				// stored.
				if (flagPreferences.getString("flag", "0").equals("0")) {
					if (!picturePath2.equals("")) {

						// decodeFile returns null for a file it cannot decode, which leaves
						// resultBitmap null and blocks posting.
						resultBitmap = BitmapFactory.decodeFile(picturePath2);
						pic.setImageBitmap(resultBitmap);

						SharedPreferences.Editor editor = photopathPreferences
								.edit();
						// Clearing the path means the image is shown once; the next creation falls
						// back to the placeholder unless a new path is stored.
						editor.putString("path", "");
						editor.commit();
					} else {
						pic.setImageDrawable(getResources().getDrawable(
								R.drawable.share_on));
					}
				}
			}
		});

		post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pic_name = ed_pic_name.getText().toString();
				pic_cap = ed_pic_cap.getText().toString();
				tag = tags.getSelectedItem().toString();
				// Each run of whitespace becomes one underscore, so "beach  day pic" gives
				// "beach_day_pic"; this form is used only for the file name, and the "Image" field
				// keeps the typed name.
				pic_name_upspaced = pic_name.replaceAll("\\s+", "_");

				// An empty caption or name is rejected, but whitespace-only text passes because
				// nothing is trimmed.
				if (resultBitmap != null && !pic_cap.equals("")
						&& !pic_name.equals("")) {
					// The button is hidden while the save runs, so a second tap cannot start
					// another upload.
					post.setVisibility(View.GONE);
					progress_upload.setVisibility(View.VISIBLE);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Quality 20 out of 100 trades image detail for a smaller upload.
					resultBitmap.compress(Bitmap.CompressFormat.JPEG, 20,
							stream);
					byte[] image = stream.toByteArray();

					final ParseFile file = new ParseFile(pic_name_upspaced
							+ ".jpg", image);
					// No callback is attached here; only the object save below reports success or
					// failure to the user.
					file.saveInBackground();
					final ParseObject imgupload = new ParseObject("Image");
					imgupload.put("Image", pic_name);
					imgupload.put("caption", pic_cap);
					ParseUser currentUser = ParseUser.getCurrentUser();
					// Requires a logged-in user; the username is stored as "uploadedBy".
					String user = currentUser.getUsername();
					imgupload.put("uploadedBy", user);
					imgupload.put("Tag", tag);
					imgupload.put("ImageFile", file);

					ArrayList<String> likes = new ArrayList<String>();
					imgupload.addAll("Likers", likes);
					ArrayList<String> comments = new ArrayList<String>();
					imgupload.addAll("Comments", comments);

					imgupload.saveInBackground(new SaveCallback() {

						@Override
						public void done(ParseException ex) {
							if (ex == null) {
								Toast.makeText(picUpload.this,
										"Image Saved, Upload another one ",
										Toast.LENGTH_SHORT).show();
								// Only a successful save closes the screen; on failure it stays
								// open, with the post button back for another try.
								picUpload.this.finish();
							} else {
								Toast.makeText(picUpload.this,
										"Image upload failed",
										Toast.LENGTH_SHORT).show();
								post.setVisibility(View.VISIBLE);
								progress_upload.setVisibility(View.GONE);
							}
						}
					});

				} else {
					// Nothing is changed on rejection, so the user can complete the form and tap
					// again.
					Toast.makeText(picUpload.this,
							"No image selected or the form is incomplete",
							Toast.LENGTH_LONG).show();

				}

			}
		});
	}

	/**
	 * Takes a View so it can serve as a click handler; stores flag "1" and then opens the gallery
	 * picker for external images, with the result returned to onActivityResult.
	 */
	public void upload(View v) {

		SharedPreferences.Editor editor = photopathPreferences.edit();
		editor.putString("flag", "1");
		editor.commit();
		Intent picture_up = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(picture_up, RESULT_LOAD_IMAGE);

	}

	@SuppressWarnings("null")
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled pick changes nothing.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& data != null) {
			Uri pic_uri = data.getData();
			String[] picturepathcolumn = { MediaStore.Images.Media.DATA };

			try {
				// Reading through the content resolver works from the returned URI directly,
				// without needing a file path.
				InputStream picked = getContentResolver().openInputStream(pic_uri);
				bitmap = BitmapFactory.decodeStream(picked);
				picked.close();
				// A stream that is not an image decodes to null, which replaces any earlier bitmap
				// and blocks posting until another pick succeeds.
				resultBitmap = bitmap;
			} catch (IOException e) {
				// On an IOException, resultBitmap keeps its previous value, and that value is
				// redisplayed below.
				e.printStackTrace();
			}
			pic.setImageBitmap(resultBitmap);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Digits run from year down to second, so file names sort in the order they were created.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "FestJPEG_" + timeStamp + "_";

		File storageDir = new File(Environment.getExternalStorageDirectory()
				+ "/mellevel");
		// mkdir creates only the last directory level and reports failure by return value; if the
		// directory is still missing, createTempFile throws an IOException.
		if (!storageDir.isDirectory()) {
			storageDir.mkdir();
		}
		// createTempFile inserts a generated number between prefix and suffix, so two calls within
		// the same second still yield distinct files.
		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /*
							 * directory
							 */
		);

		mCurrentPhotoPath = image.getAbsolutePath();

		// Saved under "path", which is the key the layout listener reads on the next creation.
		SharedPreferences.Editor ed = photopathPreferences.edit();
		ed.putString("path", mCurrentPhotoPath);
		ed.commit();
		return image;
	}

	/**
	 * Reads a whole file into memory in chunks of up to 16384 bytes; an empty file yields an empty
	 * array.
	 */
	private byte[] readInFile(String path) throws IOException {
		// open the file
		File file = new File(path);
		InputStream input_stream = new BufferedInputStream(new FileInputStream(
				file));

		// prepare the file for reading
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int read;
		byte[] data = new byte[16384];

		// read and write to the buffer
		while ((read = input_stream.read(data, 0, data.length)) != -1) {
			// Only the count actually read is copied, because the last chunk is usually shorter
			// than the buffer.
			buffer.write(data, 0, read);
		}
		input_stream.close();

		return buffer.toByteArray();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// The action bar's home (up) button closes this screen; all other items go to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
