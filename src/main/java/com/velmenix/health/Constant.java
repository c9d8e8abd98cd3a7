package com.velmenix.health;

import android.os.Environment;

import com.velmenix.device.bean.FhrBean;

import java.util.ArrayList;

/**
 * 全局常量：文件路径、页面间传值的键、广播的action
 */
public class Constant {

    /** 应用在SD卡上的根目录 */
    public static final String APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/velmenix/health/";
    /** 图片缓存目录 */
    public static final String APP_CHACH_IMG = APP_ROOT + "img/";
    /** 教学笔记附件目录，后接房间号 */
    public static final String APP_TEACH_NOTE_FILES = APP_ROOT + "teachnote/";
    /** 语音保存目录 */
    public static final String PATH_SAVE_AUDIO = APP_ROOT + "audio";
    /** 视频保存目录 */
    public static final String PATH_SAVE_VIDEO = APP_ROOT + "video";
    /** 胎监设备数据保存目录 */
    public static final String PATH_SAVE_DEVFILE = APP_ROOT + "devfile";

    /** 胎监达到出报告的时长（毫秒） */
    public static final long ReportTime = 20 * 60 * 1000;
    /** 当前胎监记录的全部胎心数据 */
    public static ArrayList<FhrBean> data;

    public static final String YOUZAN_CLIENT_ID = "youzan_client_id";
    public static final String YOUZAN_CLIENT_SECRET = "youzan_client_secret";

    // 页面间传值的键
    public static final String KEY_BOTTOM_BAR_ID = "key_bottom_bar_id";
    /**
     * Sender and receiver must use the same constant. Each value must stay distinct, or two extras
     * in one Intent or Bundle overwrite each other.
     */
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_ORDER_NUM = "key_order_num";
    public static final String KEY_DOCTOR_ID = "key_doctor_id";
    public static final String KEY_DOCTOR_NAME = "key_doctor_name";
    public static final String KEY_DOCTOR_OFFICE = "key_doctor_office";
    public static final String KEY_DOCTOR_INFO = "key_doctor_info";
    public static final String KEY_HOSPITAL_NAME = "key_hospital_name";
    public static final String KEY_PATIENT_NAME = "key_patient_name";
    public static final String KEY_PRICE = "key_price";
    public static final String KEY_SESSION_ID = "key_session_id";
    public static final String KEY_SESSION_END = "key_session_end";
    public static final String KEY_START_TIME = "key_start_time";
    public static final String KEY_INQUIRY_CHART_ROOM_ID = "key_inquiry_chart_room_id";
    public static final String KEY_CHAT_ROOM_ID = "key_chat_room_id";
    public static final String KEY_CHAT_ROOM_ACTIVITY = "key_chat_room_activity";
    public static final String KEY_CHAT_ROOM_NOT_READ_COUNT = "key_chat_room_not_read_count";
    public static final String KEY_CIRCLE_ID = "key_circle_id";
    public static final String KEY_MESSAGE_ID = "key_message_id";
    public static final String KEY_MESSAGE_BODY = "key_message_body";
    public static final String KEY_MESSAGE_CHAT = "key_message_chat";
    public static final String KEY_SINGLE_CHAT_NUM = "key_single_chat_num";
    public static final String KEY_REPLY_CHAT_NUM = "key_reply_chat_num";
    public static final String KEY_GROUP_CHAR_CONTENT = "key_group_char_content";
    public static final String KEY_INQUIRY_CHAR_CONTENT = "key_inquiry_char_content";
    public static final String KEY_CONSULT_CHAR_CONTENT = "key_consult_char_content";
    public static final String KEY_RESPONSE = "key_response";
    public static final String KEY_PRESCRIPTION_PERSON = "key_prescription_person";
    public static final String KEY_CHECK_DATA = "key_check_data";
    public static final String KEY_AT_LINE = "key_at_line";
    public static final String KEY_MOULDE = "key_moulde";
    public static final String KEY_COMEFROM_RG = "key_comefrom_rg";
    public static final String KEY_FIRST_ACCESS = "key_first_access";
    public static final String KEY_SERVICES_ID = "key_services_id";
    public static final String KEY_SERVICES_NAME = "key_services_name";
    public static final String KEY_VIDEO_URL = "key_video_url";
    public static final String KEY_YY_ID = "key_yy_id";
    public static final String SP_FEEDBACK_NUM = "sp_feedback_num";
    public static final String NUM_NEW_FRIENDS = "num_new_friends";

    // 广播
    public static final String ACTION_SWITCH_HOME_FRAMGMENT = "com.velmenix.health.action_switch_home_fragment";
    /**
     * An action must match exactly between sender and receiver. Changing a value disconnects every
     * receiver registered for the old one.
     */
    public static final String ACTION_MESSAGE_ID = "com.velmenix.health.action_message_id";
    public static final String ACTION_SINGLE_CHART_MESSAGE_ID = "com.velmenix.health.action_single_chart_message_id";
    public static final String ACTION_INQUIRY_MESSAGE_ID = "com.velmenix.health.action_inquiry_message_id";
    /** ChatService发出问诊消息回执时用此名，问诊聊天页按ACTION_INQUIRY_MESSAGE_ID接收，二者同值 */
    public static final String INQUIRY_ACTION_MESSAGE_ID = ACTION_INQUIRY_MESSAGE_ID;
    public static final String ACTION_SINGLE_CHAT_NEW_MESSAGE = "com.velmenix.health.action_single_chat_new_message";
    public static final String ACTION_CHAT_ROOM_MESSAGE_ACCEPT = "com.velmenix.health.action_chat_room_message_accept";
    public static final String ACTION_PULL_SESSION_RESULT = "com.velmenix.health.action_pull_session_result";
    public static final String ACTION_REFRESH_INQUIRY_SESSION = "com.velmenix.health.action_refresh_inquiry_session";
    public static final String ACTION_REFRESH_SESSION_CHAT_NUM = "com.velmenix.health.action_refresh_session_chat_num";
    public static final String ACTION_SEND_BROADCOAST = "com.velmenix.health.action_send_broadcast";
    /**
     * These INQUIRY_ values differ from the ACTION_ ones above. Only INQUIRY_ACTION_MESSAGE_ID
     * shares a value.
     */
    public static final String INQUIRY_ACTION_CHAT = "com.velmenix.health.inquiry_action_chat";
    public static final String INQUIRY_ACTION_PULL_MESSAGE_RESULT = "com.velmenix.health.inquiry_action_pull_message_result";
    public static final String INQUIRY_ACTION_XMPP_CONNECTION_SUCCESS = "com.velmenix.health.inquiry_action_xmpp_connection_success";
    public static final String INQUIRY_ACTION_XMPP_NEED_RECONNECT = "com.velmenix.health.inquiry_action_xmpp_need_reconnect";
}
