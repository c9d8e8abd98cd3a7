// Stand-in for the heaven7 xml library, written from this app's calls: parses an XML text into a tree of Elements.
package com.heaven7.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class XmlReader {

    /** Root element of the text; malformed XML throws SerializationException. */
    public Element parse(String xml) {
        if (xml == null) {
            throw new SerializationException("XML text is null");
        }
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Document doc = builder.parse(new InputSource(new StringReader(xml)));
            return toElement(doc.getDocumentElement(), null);
        } catch (Exception e) {
            throw new SerializationException("bad XML: " + e.getMessage(), e);
        }
    }

    private static Element toElement(Node node, Element parent) {
        Element e = new Element(node.getNodeName(), parent);
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            e.attributes.put(a.getName(), a.getValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node c = children.item(i);
            if (c.getNodeType() == Node.ELEMENT_NODE) {
                e.children.add(toElement(c, e));
            } else if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(c.getNodeValue());
            }
        }
        if (e.children.isEmpty()) {
            e.text = text.toString();
        } else if (text.toString().trim().length() > 0) {
            e.text = text.toString().trim();
        }
        return e;
    }

    public static class Element {

        private final String name;
        private final Element parent;
        final ObjectMap<String, String> attributes = new ObjectMap<>();
        final List<Element> children = new ArrayList<>();
        String text;

        Element(String name, Element parent) {
            this.name = name;
            this.parent = parent;
        }

        public String getName() {
            return name;
        }

        public Element getParent() {
            return parent;
        }

        /** The element's own text; null when it only holds child elements. */
        public String getText() {
            return text;
        }

        /** Throws SerializationException when the attribute is absent. */
        public String getAttribute(String name) {
            String value = attributes.get(name);
            if (value == null) {
                throw new SerializationException("element " + this.name + " has no attribute " + name);
            }
            return value;
        }

        public String getAttribute(String name, String defaultValue) {
            String value = attributes.get(name);
            return value != null ? value : defaultValue;
        }

        /** First direct child of that name, or null. */
        public Element getChildByName(String name) {
            for (Element c : children) {
                if (c.name.equals(name)) {
                    return c;
                }
            }
            return null;
        }

        /** First descendant of that name in document order, or null. */
        public Element getChildByNameRecursive(String name) {
            for (Element c : children) {
                if (c.name.equals(name)) {
                    return c;
                }
                Element found = c.getChildByNameRecursive(name);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return "<" + name + " " + attributes + ">" + (text != null ? text : "") + children;
        }
    }
}
