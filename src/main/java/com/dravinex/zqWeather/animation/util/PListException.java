/*
 * A checked exception raised while reading a property list, keeping the parser that failed.
 */
package com.dravinex.zqWeather.animation.util;

public class PListException extends Exception {

	private static final long serialVersionUID = 1L;
	final PListParser parser;

	public PListException(PListParser parser, String msg) {

		super(msg);

		this.parser = parser;
	}

}
