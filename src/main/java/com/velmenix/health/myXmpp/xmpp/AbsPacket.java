/*
 * Base for the custom Smack packets. toXML runs the beforeWrite hook, then has the subclass write
 * its elements into an XmlWriter over a StringWriter. It prints the resulting text to standard
 * output and returns it.
 */
package com.velmenix.health.myXmpp.xmpp;

import com.heaven7.xml.XmlWriter;

import java.io.IOException;
import java.io.StringWriter;

import org.jivesoftware.smack.packet.Packet;

/**
 * 所有自定义类继承的基类，没有特有的属性，
 * 只有一个公共序列化的方法
 */
public abstract  class AbsPacket extends Packet {
    @Override
    public CharSequence toXML() {
        beforeWrite();
        StringWriter sw= new StringWriter();
        XmlWriter writer =new XmlWriter(sw);
        writeActual(writer);
        String xml = sw.toString();
        System.out.println("发送的xml = "+ xml);
        try {
            writer.flush();
            writer.close();
        } catch (IOException e) {
        }
        return xml;
    }
    /**
     * Empty hook that subclasses may override to prepare state before serialization starts.
     */
    protected void beforeWrite() {}
    protected abstract void writeActual(XmlWriter writer );
}
