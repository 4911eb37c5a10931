/*
 * Parses an XML asset with a pull parser and collects the h, s and v attributes of each item
 * element as a float triple, in file order; a read or parse error is rethrown unchecked.
 */
package com.zenlerix.framework.util;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Reads the colour entries of an asset file. */
public class HsvXmlReader {

	/** Each <item h="" s="" v=""/> as {h, s, v}, in file order. */
	public static ArrayList<float[]> getHsvFromXml(Context context, String assetName) {
		ArrayList<float[]> list = new ArrayList<>();
		// Try-with-resources closes the asset stream on success and on failure.
		try (InputStream in = context.getAssets().open(assetName)) {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, null);
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				// Other tags are skipped. A missing attribute makes parseFloat throw
				// NullPointerException, and a non-number throws NumberFormatException; neither is
				// caught here.
				if (e == XmlPullParser.START_TAG && p.getName().equals("item"))
					list.add(new float[] { Float.parseFloat(p.getAttributeValue(null, "h")),
							Float.parseFloat(p.getAttributeValue(null, "s")),
							Float.parseFloat(p.getAttributeValue(null, "v")) });
			}
		} catch (IOException | XmlPullParserException e) {
			throw new RuntimeException(e);
		}
		return list;
	}
}
