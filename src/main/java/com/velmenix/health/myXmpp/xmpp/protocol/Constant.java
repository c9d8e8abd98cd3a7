/*
 * Package-private names of the attributes and child elements used when writing and parsing iq,
 * message and sound stanzas, plus the default sound namespace.
 */
package com.velmenix.health.myXmpp.xmpp.protocol;

interface Constant {

    String XMLNS = "xmlns";
    String ID = "id";
    String TO = "to";
    String TYPE = "type";
    String FROM = "from";
    String SUBJECT = "subject";
    String NAME = "name";
    String SIZE = "size";
    String BODY = "body";
    String OTHER = "other";
    String AVATAR = "avatar";
    String SOUND = "sound";
    String SOUNDCONTENT = "sound:extension:size";
    String MESSAGE = "message";
    String IQ = "iq";
}
