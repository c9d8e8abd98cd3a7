/*
 * Reads and writes a chat message element. Writing emits a message element with its attributes and
 * its subject and body children, then whatever writeExtras adds. Here writeExtras adds nothing, so
 * subclasses append their own blocks there. Parsing runs the base IQ parse, then copies the text
 * of the body, avatar, name, type, subject and userId descendants, found by recursive search, into
 * fields.
 */
package com.velmenix.health.service.elment;

import com.heaven7.xml.SerializationException;
import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.protocol.IQElement;

import java.io.IOException;

public class MessageEle extends IQElement {
    private String mSubject;
    private String mBody;
    private String mType;
    private String mAVATAR;
    private String mName;
    private String mUserId;

    public void setBody(String mBody) {
        this.mBody = mBody;
    }

    public void setSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    /**
     * Reads the body from the attribute map, not from the field that setBody and parse fill;
     * getmBody returns that field.
     */
    public String getBody() {
        return (String) getAttributeMap().get("body");
    }

    public String getSubject() {
        return (String) getAttributeMap().get("subject");
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("message");
            writeAttrs(writer);
            writer.element("subject", mSubject);
            writer.element("body", mBody);
            // Called while the message element is still open, so any extra children land after
            // subject and body and before pop.
            writeExtras(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    protected void writeExtras(XmlWriter writer) {

    }

    @Override
    public boolean parse(XmlReader.Element root) {
        // The base parse runs first, and this method returns true whatever that call returns.
        super.parse(root);

        // Each child is searched twice, once to test for null and once to read its text. A missing
        // child leaves its field as it was, so parsing again keeps the earlier values.
        if (root.getChildByNameRecursive("body") != null) {
            mBody = root.getChildByNameRecursive("body").getText();
        }
        if (root.getChildByNameRecursive("avatar") != null) {
            mAVATAR = root.getChildByNameRecursive("avatar").getText();
        }
        if (root.getChildByNameRecursive("name") != null) {
            mName = root.getChildByNameRecursive("name").getText();
        }
        if (root.getChildByNameRecursive("type") != null) {
            mType = root.getChildByNameRecursive("type").getText();
        }
        if (root.getChildByNameRecursive("subject") != null) {
            mSubject = root.getChildByNameRecursive("subject").getText();
        }
        if (root.getChildByNameRecursive("userId") != null) {
            mUserId = root.getChildByNameRecursive("userId").getText();
        }
        return true;
    }

    public String getmBody() {
        return mBody;
    }

    public void setmBody(String mBody) {
        this.mBody = mBody;
    }

    public String getmSubject() {
        return mSubject;
    }

    public void setmSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getmAVATAR() {
        return mAVATAR;
    }

    public void setmAVATAR(String mAVATAR) {
        this.mAVATAR = mAVATAR;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmUserId() {
        return mUserId;
    }
}
