/*
 * Extends the group chat message but replaces its reply parsing so that only an optional sound
 * element is read, which builds a SoundElement from its xmlns and its integer size.
 */
package com.velmenix.health.service.elment;

import com.heaven7.xml.XmlReader;
import com.velmenix.health.myXmpp.xmpp.protocol.SoundElement;

public class Group extends GroupChatEle {


    private UserInfoEle mElement;
    private SoundElement mSoundElement;

    @Override
    protected void parseChild(XmlReader.Element root) {
        XmlReader.Element soundEle = root.getChildByNameRecursive("sound");
        if (soundEle != null) {
            mSoundElement = new SoundElement();
            mSoundElement.setXmlns(soundEle.getAttribute("xmlns", ""));
            // The size text must parse as an int, or Integer.valueOf throws NumberFormatException.
            mSoundElement.setSize(Integer.valueOf(soundEle.getChildByName("size").getText()));
        }
    }

}
