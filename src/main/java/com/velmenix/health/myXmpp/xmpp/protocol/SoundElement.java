/*
 * Sound block attached to a chat message; it writes a sound tag carrying its xmlns attribute and a
 * size child. The constructor sets the default namespace, so a freshly built element serializes
 * with it unless setXmlns replaces it.
 */
package com.velmenix.health.myXmpp.xmpp.protocol;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.xml.SerializationException;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class SoundElement extends AbsElement{

    /**
     * Written as the size child; stays 0 until setSize is called.
     */
    private int  size ;
    static final  String DEFAULT_XMLNS_VALUE = Constant.SOUNDCONTENT;
    public SoundElement(){
        setXmlns(DEFAULT_XMLNS_VALUE);
    }
    public void setXmlns(String xmlns){
        addAttribute(Constant.XMLNS, xmlns);
    }
    public String getXmlns()
    {
        return getAttributeMap().get(Constant.XMLNS);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element(Constant.SOUND);
            writeAttrs(writer);
            writer.element(Constant.SIZE , size);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
