// Stand-in for the heaven7 weixun xmpp library, written from this app's calls: reads an element's values from a parsed XML tree.
package com.heaven7.weixun.xmpp.read;

import com.heaven7.xml.XmlReader;

public interface IElementParser {

    /** Returns whether the element was understood. */
    boolean parse(XmlReader.Element element);
}
