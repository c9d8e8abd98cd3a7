/*
 * Chat message element that writes a message tag instead of an iq tag. It writes the attributes,
 * then subject and body children, then any subclass extras. Parsing pulls body, avatar, name,
 * type, userId and subject from anywhere under the received root into fields and skips absent
 * ones. Unlike IQElement, it does not read the root's attributes or call parseChild.
 */
package com.velmenix.health.myXmpp.xmpp.protocol;

import com.heaven7.xml.SerializationException;
import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

/**
 * 聊天的信息 对应的
 */
public class MessageElement extends IQElement  {
    /**
     * Body and subject are kept in fields and written as child elements, not as attributes.
     */
    private String mBody;
    private String mSubject;

    private String mAVATAR;
    private String mName ;
    private String mType ;
    private String mUserId ;

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setBody(String mBody) {
        this.mBody = mBody;
    }

    public void setSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getBody() {
        return getAttributeMap().get(Constant.BODY);
    }
    public String getSubject(){
        return getAttributeMap().get(Constant.SUBJECT);
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("message");
            writeAttrs(writer);
            // Subject and body come before writeExtras, so subclass blocks such as user info
            // follow them inside the message.
            writer.element(Constant.SUBJECT, mSubject);
            writer.element(Constant.BODY, mBody);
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
        // Each lookup searches the whole subtree, so values nested in a child block such as
        // userInfo are picked up too.
        if(root.getChildByNameRecursive(Constant.BODY)!= null){
            mBody = root.getChildByNameRecursive(Constant.BODY).getText();
        }
        if(root.getChildByNameRecursive(Constant.AVATAR) != null){
            mAVATAR = root.getChildByNameRecursive(Constant.AVATAR).getText();
        }
        if(root.getChildByNameRecursive(Constant.NAME) != null){
            mName = root.getChildByNameRecursive(Constant.NAME).getText();
        }
        // A field whose element is absent keeps its earlier value, so parsing into a reused object
        // can mix old and new data.
        if(root.getChildByNameRecursive(Constant.TYPE)!=null){
            mType =  root.getChildByNameRecursive(Constant.TYPE).getText();
        }
        if(root.getChildByNameRecursive("userId")!=null){
            mUserId =  root.getChildByNameRecursive("userId").getText();
        }
        if(root.getChildByNameRecursive(Constant.SUBJECT)!= null){
            mSubject = root.getChildByNameRecursive(Constant.SUBJECT).getText();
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
}
