/*
 * Message element for group chat. After the subject and body that MessageElement writes, it adds a
 * user info block and an optional sound block. Parsing rebuilds both blocks from a received
 * stanza: user info is required, and the sound block is built only when a sound element is found.
 */
package com.velmenix.health.myXmpp.xmpp.protocol;

import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;
import com.velmenix.health.service.elment.UserInfoElement;

/**
 * 关系：
 * UserInfoElement 1------1 GroupChatElement
 * 说明：发送给群的时候，
 */
public class GroupChatElement  extends MessageElement{

    private UserInfoElement mElement;
    private SoundElement mSoundElement ;

    public GroupChatElement() {
    }

    public GroupChatElement(UserInfoElement element) {
        mElement = element;
    }
    public GroupChatElement(UserInfoElement element, SoundElement mSoundElement) {
        mElement = element;
        this.mSoundElement = mSoundElement;
    }

    public void setmSoundElement(SoundElement mSoundElement) {
        this.mSoundElement = mSoundElement;
    }

    public void setUserInfoElement(UserInfoElement e){
        mElement = e ;
    }
    public UserInfoElement getUserInfoElement() {
        return mElement;
    }

    public SoundElement getSoundElement() {
        return mSoundElement;
    }

    /**
     * Each extra block is written only when it is set, so a text message carries user info alone
     * and a voice message adds the sound size.
     */
    @Override
    protected void writeExtras(XmlWriter writer) {
        if(mElement != null){
            mElement.write(writer);
        }
        if(mSoundElement != null){
            mSoundElement.write(writer);
        }
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        // Searches the whole subtree for userInfo. It expects that element and its avatar, name,
        // userId, other and type children to be present, since each is dereferenced without a
        // check.
        XmlReader.Element e = root.getChildByNameRecursive("userInfo");
        UserInfoElement mElement = new UserInfoElement();
        mElement.setXmlns(e.getAttribute("xmlns"));
        mElement.setHeadIconUrl(e.getChildByName("avatar").getText());
        mElement.setName(e.getChildByName("name").getText());
        mElement.setUserId(e.getChildByName("userId").getText());
        mElement.setOther(e.getChildByName("other").getText());
        mElement.setType(e.getChildByName("type").getText());
        this.mElement = mElement;
        XmlReader.Element soundEle = root.getChildByNameRecursive("sound");
        if(soundEle != null){
            mSoundElement = new SoundElement();
            mSoundElement.setXmlns(soundEle.getAttribute(Constant.XMLNS,""));
            // The size text must be a decimal integer; otherwise Integer.valueOf throws
            // NumberFormatException.
            mSoundElement.setSize(Integer.valueOf(soundEle.getChildByName("size").getText()));
        }
    }

    @Override
    public boolean parse(XmlReader.Element element) {
        return false;
    }
}
