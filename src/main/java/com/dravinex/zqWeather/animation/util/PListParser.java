/*
 * Builds a tree of HashMap, ArrayList, String, Integer, Float, Boolean, Date and byte[] values
 * from property-list XML, walking pull-parser events in one pass. Containers are kept on a stack
 * while they are open. Each value is attached to the container on top of the stack, under the last
 * key read when that container is a map. The first container opened becomes root, and parsing
 * stops at the closing plist tag.
 */
package com.dravinex.zqWeather.animation.util;

import android.util.Xml;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

public class PListParser {

	/**
	 * Set by the opening plist tag; any other tag seen before it aborts the parse.
	 */
	public Boolean plistFound = false;

	/**
	 * Holds the containers still open, innermost on top; it is recreated on each parse call.
	 */
	Stack<Object> stack = null;

	/**
	 * The outermost dict or array; it stays null if the input has no container.
	 */
	public Object root = null;

	public PListParser(InputStream input) {

		parse(input);
	}

	public void parse(InputStream input) {

		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(input, null);

			int parserStatus = parser.getEventType();

			String currentTag = null;

			// A key stays in force until the next key tag replaces it, so a value inside a map is
			// stored under the most recent key.
			String currentKey = null; // for dicts, need to track the current
										// key

			boolean finished = false;

			this.stack = new Stack<Object>();

			while (parserStatus != XmlPullParser.END_DOCUMENT && !finished) {

				switch (parserStatus) {
				case XmlPullParser.START_TAG:

					currentTag = parser.getName();
					
					// This break leaves the switch, so the root check below is skipped for the
					// plist tag itself.
					if (currentTag.equalsIgnoreCase("plist")) {
						this.plistFound = true;
						break;
					} else if (this.plistFound == false) {
						throw new PListException(this, "File not valid PList.");
					} else if (currentTag.equalsIgnoreCase("dict")) {
						HashMap<String, Object> dict = new HashMap<String, Object>();
						// The new container is attached to its parent before it is pushed, so
						// nested values link into the tree while the parent is still on top.
						addValue(currentKey, dict);
						this.stack.push(dict);
					} else if (currentTag.equalsIgnoreCase("array")) {

						ArrayList<Object> array = new ArrayList<Object>();

						addValue(currentKey, array);
						this.stack.push(array);
					} else if (currentTag.equalsIgnoreCase("key")) {

						currentKey = parser.nextText();

					} else if (currentTag.equalsIgnoreCase("integer")) {
						addValue(currentKey,
								new Integer(parser.nextText()));
					} else if (currentTag.equalsIgnoreCase("string")) {
						addValue(currentKey, parser.nextText());
					} else if (currentTag.equalsIgnoreCase("false")) {
						addValue(currentKey, false);
					} else if (currentTag.equalsIgnoreCase("true")) {
						addValue(currentKey, true);
					} else if (currentTag.equalsIgnoreCase("data")) {

						String data = parser.nextText();
						// The element's raw text is stored as bytes without decoding it.
						addValue(currentKey, data.getBytes());
					} else if (currentTag.equalsIgnoreCase("date")) {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
						dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
						addValue(currentKey, dateFormat.parse(parser.nextText().trim()));
					} else if (currentTag.equalsIgnoreCase("real")) {
						addValue(currentKey, new Float(Float.parseFloat(parser
								.nextText().trim())));
					}

					// Root is captured once, from the first container pushed.
					if(null == this.root){
						this.root = this.stack.peek();
					}
					
					break;
				case XmlPullParser.END_TAG:
					currentTag = parser.getName();

					if (currentTag.equalsIgnoreCase("dict") || 
						currentTag.equalsIgnoreCase("array")) {
						// Closing a dict or array makes its parent the target for later values.
						if (!this.stack.empty()) {
							this.stack.pop();
						}
					} else if (currentTag.equalsIgnoreCase("plist")) {
						finished = true;
					}
					break;
				}

				parserStatus = parser.next();

			}

		} catch (Exception e) {
			// Any failure, including PListException, is only printed; root keeps whatever was
			// built up to that point.
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void addValue(String key, Object value) {

		if (!this.stack.empty()) {

			Object current = this.stack.peek();

			if(current != null){
				if (current.getClass() == ArrayList.class) {
					((ArrayList<Object>) current).add(value);
				} else if (current.getClass() == HashMap.class) {
					((HashMap<String, Object>) current).put(key, value);
				}
			}
		}
	}
}
