// Stand-in for the heaven7 weixun xmpp library, written from this app's calls: base of the chat XML elements, holding their attributes.
package com.heaven7.weixun.xmpp;

import com.heaven7.xml.ObjectMap;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;
import java.util.Map;

public abstract class AbsElement {

    private final ObjectMap<String, String> mAttributes = new ObjectMap<>();

    /** Sets (or replaces) an attribute; a null value removes it. */
    public void addAttribute(String name, String value) {
        if (value == null) {
            mAttributes.remove(name);
        } else {
            mAttributes.put(name, value);
        }
    }

    public ObjectMap<String, String> getAttributeMap() {
        return mAttributes;
    }

    /** Writes the attributes, in the order first set, onto the element just opened. */
    protected void writeAttrs(XmlWriter writer) throws IOException {
        for (Map.Entry<String, String> e : mAttributes.entrySet()) {
            writer.attribute(e.getKey(), e.getValue());
        }
    }

    public abstract void write(XmlWriter writer);
}
