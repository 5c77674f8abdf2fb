/*
 * Tests the picture feature against the Parse server. `picUpload` must store a picked image with
 * its name, caption and tag. `share_on` pages its grid through Image rows and can filter them to
 * the current user's own. `viewPic` shows one row and saves likes, comments and reports back to
 * that row. Rows are seeded through `rest` in the shape the app writes, all sharing one uploaded
 * PNG. `signIn` makes a fresh user current, so each test's likes and uploads belong only to it.
 * `reachServer(false)` cuts Parse off its server to reach the failure paths, and
 * `reachServer(true)` restores it before the retry.
 */
package share.on.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnezo.mellevel.R;
import com.galnezo.mellevel.share_on;
import com.parse.AppTestCase;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/** The picture gallery, uploads, and viewing, liking, commenting on and reporting a picture. */
public class PicturesTest extends AppTestCase {

	/**
	 * An 8x8 opaque bitmap encoded as PNG: small to upload, yet a real image that can be decoded
	 * when a picture is shown.
	 */
	private static byte[] png() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Seeds count Image rows by uploader sharing one file, the way picUpload stores them; returns the last id. */
	private static String seedImages(String uploader, int count) throws Exception {
		// The file is uploaded once; the server's reply gives the stored name that every seeded
		// row's ImageFile pointer refers to.
		String file = rest("POST", "files/seed.png", png(), "image/png").getString("name");
		String id = null;
		for (int i = 0; i < count; i++) {
			// Each row starts with no likers and one comment in the stored form <b>name</b> :
			// text.
			id = rest("POST", "classes/Image", new JSONObject().put("Image", "Night sky").put("caption", "Over the quad")
					.put("Tag", "Campus").put("uploadedBy", uploader).put("Likers", new JSONArray())
					.put("Comments", new JSONArray().put("<b>ann</b> : first!"))
					.put("ImageFile", new JSONObject().put("__type", "File").put("name", file)).toString())
					.getString("objectId");
		}
		// Returns null when count is 0.
		return id;
	}

	private static JSONObject image(String id) throws Exception {
		return rest("GET", "classes/Image/" + id, null);
	}

	private static JSONArray imagesOf(String user) throws Exception {
		return rest("GET", "classes/Image?where=" + URLEncoder.encode("{\"uploadedBy\":\"" + user + "\"}", "UTF-8"), null)
				.getJSONArray("results");
	}

	private static photoGridViewAdapter grid(share_on a) {
		// Null until the gallery's query returns and sets the adapter, which is why callers poll
		// it.
		return (photoGridViewAdapter) ((GridView) a.findViewById(R.id.pic_grid)).getAdapter();
	}

	@Test
	public void uploadSavesThePickedPictureWithItsDetails() throws Exception {
		String me = signIn().getUsername();
		picUpload a = Robolectric.buildActivity(picUpload.class).setup().get();
		a.findViewById(R.id.pic).performClick();
		// The pick request is taken from the recorded start-for-result, so `receiveResult` can
		// answer it the way a gallery app would.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File picked = File.createTempFile("picked", ".png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			out.write(png());
		}
		// Answers the pick with the Uri of a real PNG file.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		((EditText) a.findViewById(R.id.pic_name)).setText("Night sky");
		((Spinner) a.findViewById(R.id.tags)).setSelection(2);
		// With no caption the form is incomplete, so no row is written.
		a.findViewById(R.id.post).performClick();
		assertEquals("No image selected or the form is incomplete", ShadowToast.getTextOfLatestToast());
		assertEquals(0, imagesOf(me).length());

		((EditText) a.findViewById(R.id.caption)).setText("Over the quad");
		// With the server unreachable, Parse's retries fail at once and the save ends in the
		// failure toast.
		reachServer(false);
		a.findViewById(R.id.post).performClick();
		waitForToast("Image upload failed");
		// After a failure the form must allow another try, with the post button back and the
		// progress bar hidden.
		assertEquals("the post button is back for another try", View.VISIBLE, a.findViewById(R.id.post).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.progress_upload).getVisibility());
		assertEquals(0, imagesOf(me).length());

		reachServer(true);
		a.findViewById(R.id.post).performClick();
		// A successful save finishes the upload screen.
		waitUntil(a::isFinishing);
		JSONObject row = imagesOf(me).getJSONObject(0);
		assertEquals("Night sky", row.getString("Image"));
		assertEquals("Over the quad", row.getString("caption"));
		assertEquals("Sportec", row.getString("Tag"));
		// Checked with `endsWith` because Parse Server puts its own prefix on stored file names;
		// the expected tail is the name with its space turned to an underscore, plus .jpg.
		assertTrue(row.getJSONObject("ImageFile").getString("name").endsWith("Night_sky.jpg"));
		assertEquals(0, row.getJSONArray("Likers").length());
	}

	@Test
	public void galleryShowsNewestFirstMyPicsAndOpensAPicture() throws Exception {
		// 61 rows by someone plus 20 of mine make 81, more than the 60 the first page holds, so
		// dragging to the end has more to load.
		seedImages("someone", 61);
		ParseUser me = signIn();
		String mine = seedImages(me.getUsername(), 20);
		share_on a = Robolectric.buildActivity(share_on.class).setup().get();
		waitUntil(() -> grid(a) != null);
		assertEquals(60, grid(a).getCount());
		// My last seeded row is the newest, so it must be first.
		assertEquals(mine, grid(a).getItem(0).getPhotoName());

		GridView view = (GridView) a.findViewById(R.id.pic_grid);
		// Only part of the 60 cells are laid out, so dragging to the end does real scrolling.
		assertTrue("a fresh gallery shows only its first rows", view.getLastVisiblePosition() < 59);
		dragToEnd(view);
		waitUntil(() -> grid(a).getCount() > 60);

		// "My pics" switches the grid to rows that the current user uploaded.
		tapMenu(a, "My pics");
		waitUntil(() -> grid(a).getCount() == 20);
		int toasts = ShadowToast.shownToastCount();
		dragToEnd(view);
		// My 20 rows fit in one page, so a drag to their end must show no new toast and add no
		// rows.
		assertEquals("the end of my pics loads no more", toasts, ShadowToast.shownToastCount());
		assertEquals(20, grid(a).getCount());
		// Clicking a cell must open `viewPic` with the row's objectId as photoName and its file as
		// photo.
		grid(a).getView(0, null, view).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(viewPic.class.getName(), open.getComponent().getClassName());
		assertEquals(mine, open.getStringExtra("photoName"));
		assertEquals(grid(a).getItem(0).getPhoto(), open.getStringExtra("photo"));
	}

	@Test
	public void galleryOfflineOnlyToasts() {
		goOffline();
		share_on a = Robolectric.buildActivity(share_on.class).setup().get();
		assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.pic_grid).getVisibility());
	}

	@Test
	public void viewPicShowsThePictureAndTakesLikesCommentsAndReports() throws Exception {
		String id = seedImages("someone", 1);
		String me = signIn().getUsername();
		// Only photoName is passed, so `viewPic` must fetch the rest of the row itself.
		Intent open = new Intent(app(), viewPic.class).putExtra("photoName", id);
		viewPic a = Robolectric.buildActivity(viewPic.class, open).setup().get();
		TextView uploader = (TextView) a.findViewById(R.id.tv_pic_uploader);
		waitUntil(() -> uploader.getText().length() > 0);
		// The uploader line joins the uploader and the picture name, then a tab and the tag in
		// parentheses.
		assertEquals("someone : Night sky\t (Campus)", uploader.getText().toString());
		assertEquals("someone : Over the quad", ((TextView) a.findViewById(R.id.tv_caption)).getText().toString());
		assertEquals("0 Likes", ((TextView) a.findViewById(R.id.tv_like_count)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.tv_comment_count)).getText().toString().startsWith("1 comments"));
		ImageView picture = (ImageView) a.findViewById(R.id.iv_pic);
		waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());

		tapMenu(a, "Like");
		waitForToast("Liked");
		// Likers holds usernames, so the first like stores just the current user.
		assertEquals("[\"" + me + "\"]", image(id).getJSONArray("Likers").toString());
		tapMenu(a, "Like");
		// A second like is refused and adds no duplicate to Likers.
		waitForToast("You already like the pic");
		assertEquals(1, image(id).getJSONArray("Likers").length());
		assertEquals("1 Likes", ((TextView) a.findViewById(R.id.tv_like_count)).getText().toString());

		tapMenu(a, "Comment");
		AlertDialog comment = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(comment).getView()).getChildAt(0)).setText("Great shot");
		comment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView comments = (TextView) a.findViewById(R.id.tv_comment_count);
		waitUntil(() -> comments.getText().toString().startsWith("2 comments"));
		String shown = comments.getText().toString();
		// The shown list drops the bold tags and puts the new comment first, while the stored
		// array keeps the markup and appends at the end.
		assertTrue(shown, shown.matches("(?s)2 comments\\s+" + me + " : Great shot\\s+ann : first!\\s*"));
		assertEquals("<b>" + me + "</b> : Great shot", image(id).getJSONArray("Comments").getString(1));

		tapMenu(a, "Report");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The report is written in the background, so the row is polled until it has the field.
		waitUntil(() -> image(id).has("Report"));
		assertEquals("Reported illicit by " + me, image(id).getString("Report"));
	}

	@Test
	public void aPictureWhoseDetailsDidNotLoadStillTakesLikesAndComments() throws Exception {
		String id = seedImages("someone", 1);
		String me = signIn().getUsername();
		// Cut off from the start, so fetching the row's details fails and the screen only toasts.
		reachServer(false);
		viewPic a = Robolectric.buildActivity(viewPic.class, new Intent(app(), viewPic.class).putExtra("photoName", id)).setup().get();
		waitForToast("Try again");

		// With the connection back, like and comment must work from photoName alone, with no
		// details loaded.
		reachServer(true);
		tapMenu(a, "Like");
		waitForToast("Liked");
		// Even without the details that failed to load, the count shown after the like is 1.
		assertEquals("1 Likes", ((TextView) a.findViewById(R.id.tv_like_count)).getText().toString());
		tapMenu(a, "Comment");
		AlertDialog comment = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(comment).getView()).getChildAt(0)).setText("Great shot");
		comment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("commented");
		assertTrue(((TextView) a.findViewById(R.id.tv_comment_count)).getText().toString().startsWith("2 comments"));
		assertEquals("<b>" + me + "</b> : Great shot", image(id).getJSONArray("Comments").getString(1));
	}
}
