/*
 * Holds one photo entry: a ParseFile and two strings, each read and written through its own
 * accessor with no checks.
 */
package share.on.files;

import com.parse.ParseFile;

public class photolist {
	private ParseFile pic;
	private String photo;
	private String photoName;

	public ParseFile getPic() {
		return pic;
	}

	public void setPic(ParseFile pic) {
		this.pic = pic;
	}

	public String getPhoto() {
		return photo;
	}

	/**
	 * The parameter named pic sets the photo string, not the pic field.
	 */
	public void setPhoto(String pic) {
		this.photo = pic;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String picName) {
		this.photoName = picName;
	}

}
