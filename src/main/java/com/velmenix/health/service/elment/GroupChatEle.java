/*
 * Extends the message element with a user-info block and an optional sound block. Parsing a reply
 * fills a UserInfoEle from the userInfo children and a SoundElement from sound. Writing appends
 * whichever of the two is set, after the subject and body.
 */
package com.velmenix.health.service.elment;

import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.protocol.SoundElement;

public class GroupChatEle extends MessageEle {
    private UserInfoEle mElement;
    private SoundElement mSoundElement;

    @Override
    protected void writeExtras(XmlWriter writer) {
        if (mElement != null) mElement.write(writer);
        if (mSoundElement != null) mSoundElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        XmlReader.Element e = root.getChildByNameRecursive("userInfo");
        // Builds the user info in a local variable and assigns the field only after all four child
        // texts are read.
        UserInfoEle mElement = new UserInfoEle();
        mElement.setXmlns(e.getAttribute("xmlns"));
        mElement.setHeadIconUrl(e.getChildByName("avatar").getText());
        mElement.setName(e.getChildByName("name").getText());
        mElement.setOther(e.getChildByName("other").getText());
        mElement.setUserId(e.getChildByName("userId").getText());

        this.mElement = mElement;

        XmlReader.Element soundEle = root.getChildByNameRecursive("sound");
        if (soundEle != null) {
            mSoundElement = new SoundElement();
            mSoundElement.setXmlns(soundEle.getAttribute("xmlns", ""));
            // A sound size of "12" becomes 12, and non-numeric text throws NumberFormatException.
            mSoundElement.setSize(Integer.valueOf(soundEle.getChildByName("size").getText()));
        }
    }
}
