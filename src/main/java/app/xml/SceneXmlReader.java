/*
 * Binds the parser to the stream at construction and keeps the filename alongside; a parser error
 * surfaces from the constructor.
 */
package app.xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds a parser set to read the stream; the caller closes the stream when done.
 */
public class SceneXmlReader
{
	public XmlPullParser parser;
	public InputStream inputStream;
	public String filename;
	
	public SceneXmlReader(XmlPullParser parser, InputStream inputStream, String filename, boolean validating) throws XmlPullParserException
	{
		this.parser = parser;
		this.inputStream = inputStream;
		this.filename = filename;
		// A null encoding lets the parser detect the stream's encoding itself.
		parser.setInput(inputStream, null);
	}
}
