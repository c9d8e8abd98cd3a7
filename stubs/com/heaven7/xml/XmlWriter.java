// Stand-in for the heaven7 xml library, written from this app's calls: streams XML elements, attributes and text to a Writer.
package com.heaven7.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * element() opens a tag, attribute() adds to the tag just opened, text() writes escaped text,
 * pop() closes the innermost open element (as {@code <a/>} when it got no content).
 */
public class XmlWriter {

    private final Writer mOut;
    private final Deque<String> mStack = new ArrayDeque<>();
    private boolean mTagOpen;

    public XmlWriter(Writer out) {
        mOut = out;
    }

    public XmlWriter element(String name) throws IOException {
        closeStartTag();
        mOut.write('<');
        mOut.write(name);
        mStack.push(name);
        mTagOpen = true;
        return this;
    }

    /** A whole child element holding text; a null text gives an empty element. */
    public XmlWriter element(String name, Object text) throws IOException {
        element(name);
        if (text != null) {
            text(text);
        }
        return pop();
    }

    public XmlWriter attribute(String name, Object value) throws IOException {
        if (!mTagOpen) {
            throw new IllegalStateException("no start tag open for attribute " + name);
        }
        mOut.write(' ');
        mOut.write(name);
        mOut.write("=\"");
        mOut.write(escape(String.valueOf(value), true));
        mOut.write('"');
        return this;
    }

    public XmlWriter text(Object text) throws IOException {
        closeStartTag();
        mOut.write(escape(String.valueOf(text), false));
        return this;
    }

    public XmlWriter pop() throws IOException {
        if (mStack.isEmpty()) {
            throw new IllegalStateException("no element open");
        }
        String name = mStack.pop();
        if (mTagOpen) {
            mOut.write("/>");
            mTagOpen = false;
        } else {
            mOut.write("</");
            mOut.write(name.trim());
            mOut.write('>');
        }
        return this;
    }

    private void closeStartTag() throws IOException {
        if (mTagOpen) {
            mOut.write('>');
            mTagOpen = false;
        }
    }

    private static String escape(String s, boolean attr) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append(attr ? "&quot;" : "\""); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void flush() throws IOException {
        mOut.flush();
    }

    /** Closes any elements still open, then the underlying writer. */
    public void close() throws IOException {
        while (!mStack.isEmpty()) {
            pop();
        }
        mOut.close();
    }
}
