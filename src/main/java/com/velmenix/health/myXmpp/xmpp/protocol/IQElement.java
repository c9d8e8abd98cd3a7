/*
 * Model of an iq stanza whose id, type, from, to, xmlns and other values live in the inherited
 * attribute map. write opens the iq tag, writes the attributes, lets subclasses append children
 * through writeExtras, and then closes the tag. parse copies the five standard attributes from a
 * received element and then calls parseChild, which subclasses override to read their children.
 */
package com.velmenix.health.myXmpp.xmpp.protocol;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.read.IElementParser;
import com.heaven7.xml.SerializationException;
import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

/**
 * <iq></iq> 对应的实体
 */
public class IQElement  extends AbsElement implements IElementParser {

    /**
     * id 为iq的唯一id
     *
     * @param id iq 唯一标识
     */
    public void setId(String id) {
        addAttribute(Constant.ID, id);
    }

    public void setType(String type) {
        addAttribute(Constant.TYPE, type);
    }

    public String getId() {
        return getAttributeMap().get(Constant.ID);
    }

    public String getType() {
        return getAttributeMap().get(Constant.TYPE);
    }

    public void setXmlns(String xmlns) {
        addAttribute(Constant.XMLNS, xmlns);
    }

    public void setFrom(String from) {
        addAttribute(Constant.FROM, from);
    }

    public void setTo(String to) {
        addAttribute(Constant.TO, to);
    }

    public void setOther(String other){
        addAttribute(Constant.OTHER,other);
    }


    public String getFrom(){
        return getAttributeMap().get(Constant.FROM);
    }
    public String getTo() {
        return getAttributeMap().get(Constant.TO);
    }
    public String getXmlns(){
        return getAttributeMap().get(Constant.XMLNS);
    }


    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element(Constant.IQ);
            writeAttrs(writer);
            writeExtras(writer);
            writer.pop();
        } catch (IOException e) {
            // IO failures are rethrown as the unchecked SerializationException, so callers of
            // write need no throws clause.
            throw new SerializationException(e);
        }
    }

    /**
     * 如果有子元素，则子类重写这个方法，具体参照 {@see ChatHistoryElement}
     */
    protected void writeExtras(XmlWriter writer) {
    }

    @Override
    public boolean parse(XmlReader.Element root) {
        // Missing attributes are stored as the empty string rather than skipped.
        setId(root.getAttribute(Constant.ID, ""));
        setTo(root.getAttribute(Constant.TO, ""));
        setType(root.getAttribute(Constant.TYPE, ""));
        setFrom(root.getAttribute(Constant.FROM, ""));
        setXmlns(root.getAttribute(Constant.XMLNS,""));
        // Runs after the attributes are set, so subclass parsing can rely on them.
        parseChild(root);
        return true;
    }
    protected  void parseChild(XmlReader.Element element){}

}
