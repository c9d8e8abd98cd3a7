/*
 * Stores the user id and the dialogue-id string as attributes and writes them on one empty element
 * inside the delete-dialogue query. IOExceptions from the writer are rethrown as
 * SerializationException.
 */
package com.velmenix.health.service.elment;

import android.util.Log;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.SerializationException;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class PullDelConverstationElement extends AbsElement {

    public void setUserId(String userId) {
        addAttribute("userId", userId);
    }

    public void setDialogueIds(String dialogueIds) {
        // The ids arrive as one string and are written as a single attribute value, with no
        // splitting.
        addAttribute("dialogueIds", dialogueIds);
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("dialogue ");
            writeAttrs(writer);
            Log.v("link", "write" + writer.toString());
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
