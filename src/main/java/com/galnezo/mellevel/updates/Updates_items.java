/*
 * A plain holder for one update's heading, body and td strings, filled from a Parse "Updates" row
 * and read by the list adapter.
 */
package com.galnezo.mellevel.updates;

public class Updates_items {


	private String heading;
	private String body;
	private String td;
    //heading
	public String getHeading() {
		return heading;
	}
	public void setHeading(String Heading) {
		heading = Heading;
	}
	//body
	public String getBody() {
		return body;
	}
	public void setBody(String Body) {
		body = Body;
	}
	//td
	public String getTD() {
		return td;
	}
	public void setTD(String Td) {
		td = Td;
	}
}
