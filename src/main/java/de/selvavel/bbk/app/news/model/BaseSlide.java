/*
 * Holds a slide's title and message, fixed at construction, and joins them into a single header
 * string.
 */
package de.selvavel.bbk.app.news.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseSlide implements Serializable {

	private final String title;
	private final String msg;

	public BaseSlide(String title, String msg) {

		this.title = title;
		this.msg = msg;
	}

	public String getHeader() {

		// A null part prints as "null": title "Storm" with msg null gives "Storm, null".
		return title + ", " + msg;
	}

	public String getMsg() {

		return msg;
	}

	public String getTitle() {

		return title;
	}
}
