/*
 * String constants that name keys for login credentials, user info, message addressing and body,
 * and image or sound attachments.
 */
package com.velmenix.health.myXmpp.service;

public class XmppKey {
    /**
     * The username key's value is "username2", so any lookup must use this constant rather than
     * the literal "username".
     */
    public static final String KEY_USERNAME = "username2";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_USER_INFO = "user_info";

    public static final String KEY_TO = "to";
    public static final String KEY_FROM = "from";
    public static final String KEY_BODY = "body";
    public static final String KEY_SUBJECT = "subject";

    public static final String KEY_IMAGE="image";
    public static final String KEY_SOUND="sound";
    public static final String KEY_LOCAL_SOUND="local_sound";
}
