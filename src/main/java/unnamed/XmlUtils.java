package unnamed;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Opens a theme's theme.xml.
 */
public class XmlUtils {
    /**
     * A parser at the start of theme.xml in the theme folder; throws when there is none.
     */
    public static XmlPullParser openParser(String themePath) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new FileInputStream(new File(themePath, "theme.xml")), null);
        return parser;
    }
}
