/*
 * Builds the HTTP addresses that the app's network code calls. A few host constants are joined
 * with service context paths into roots, and most fields add a fixed API path to one of those
 * roots. Static helpers add path segments or query parameters at call time. Query helpers collect
 * values in an ApiParams chain and return whatever VolleyUtil.buildGetUrl makes of the base path
 * and those params. Some helpers read shared state, namely the login token from
 * CommonUtil.getToken() and a saved LocationCity, so their result depends on the current session
 * and stored city.
 */
package com.velmenix.health.protocol;

import android.text.TextUtils;

import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.CommonTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every member is static, so nothing here depends on an instance. Fields that are static final and
 * set from constant expressions are compile-time constants, which Java copies into every class
 * that reads them, so editing one needs those classes recompiled. The plain static String fields
 * further down are read at run time, and any code can reassign them.
 */
public class UrlConfig {
	/**
	 * This address has no scheme and ends in a slash, so a path added to it must not start with
	 * another slash.
	 */
	public static final String UPDATE_URL = "www.health-portal.example/";
	/**
	 * Path segment that sits between the port and /api/ in HOSPITAL. Changing it moves every
	 * endpoint built on HOSPITAL at once.
	 */
	public static final String SITE ="hlwyy-new";
	/**
	 * app更新
	 */
	public static final String APP_UPDATE = "http://www.health-portal.example/hlwyy/";
	/**
	 * This root already ends in "/api/", so endpoints built on it add paths with no leading slash,
	 * as in HOSPITAL + "chat_message". The HOST_*_URL roots below work the other way and need a
	 * leading slash.
	 */
	public static final String HOSPITAL = "http://www.hospital-platform.example:8686/"+SITE+"/api/";

	
	/**
	 * 是否是外网环境
	 * @return
	 */
	public static boolean IS_OUTERNET() {
		// 服务器环境标识
		int flag = 3;
		// Value returned when flag matches none of the cases.
		boolean isInternel = true;
		// flag is set to 3 just above, so this switch always takes the last case and the method
		// returns true. Flags 0 and 1 would give false, and 2 and 3 give true.
		switch (flag) {
		case 0:
			isInternel = false;
			break;
		case 1:
			isInternel = false;
			break;
		case 2:
			isInternel = true;
			break;
		case 3:
			isInternel = true;
			break;
		}

		// Despite the local variable's name, callers receive it as the answer to "is this the
		// outer network".
		return isInternel;
	}


	//==================================== 公共======================================
	public static final String HOST_MOM = "http://www.hospital-platform.example:8686";
	/**
	 * Each service has its own host constant, although all four hold the same value here. Pointing
	 * one at another host moves only the endpoints built from that host.
	 */
	public static final String HOST_USER_PLATFORM = "http://www.hospital-platform.example:8686";
	public static final String HOST_SNS = "http://www.hospital-platform.example:8686";
	public static final String HOST_DOCTOR = "http://www.hospital-platform.example:8686";
	/**
	 * Each root is a host plus a service context path with no trailing slash, so every endpoint
	 * string added to it starts with "/".
	 */
	public static final String HOST_MOM_URL = HOST_MOM + "/mom";
	public static final String HOST_USER_PLATFORM_URL = HOST_USER_PLATFORM + "/UserPlatform";
	public static final String HOST_SNS_URL = HOST_SNS + "/sns";
	public static final String HOST_DOCTOR_URL = HOST_DOCTOR + "/doctor";
	/**
	 * These photo prefixes are equal to the service roots themselves. Relative photo paths are
	 * joined onto the root of the service that stores them.
	 */
	public static final String HOST_MOM_PHOTO_URL = HOST_MOM_URL;
	public static final String HOST_SNS_PHOTO_URL = HOST_SNS_URL;
	/**
	 * External single-sign-on base ending in a slash. SHOP_LOGIN and SHOP_LOG_OUT repeat this
	 * prefix as literals instead of building on this field, so changing it alone does not move
	 * them.
	 */
	public static final String BASE_URL = "https://uic.youzan.com/sso/open/";
	
	//==================================== app版本更新======================================
	public static final String URL_UPDATEVERSION = HOST_MOM_URL+"/api/version";
	/**
	 * Joins three path segments in a fixed order: channel, device id, then version. For example,
	 * channel "store", device "abc" and version 5 give URL_UPDATEVERSION + "/store/abc/5". The
	 * values are inserted as they are, with no encoding, and a null becomes the text "null".
	 */
	public static String getUpdateUrl(String channelName,String deviceId,int versionCode){
		return URL_UPDATEVERSION+"/"+channelName+"/"+deviceId+"/"+versionCode;
	}

	//==================================== 妈妈端======================================
	// 登录账号获取验证码
	public static final String URL_GET_MSG = HOST_USER_PLATFORM_URL+"/api/user/short_message_kaptcha";
	// 登录返回，注册页再次获取验证码
	public static final String URL_LOGIN = HOST_USER_PLATFORM_URL+"/api/user/signUpNoOrg";
	// 获取图文验证码
	public static final String URL_GET_PIC_CODE = HOST_USER_PLATFORM_URL+"/api/user/picture_kaptcha";
	// 用户注册
	public static final String URL_REGIST = HOST_MOM_URL+"/api/mother/signIn";
	// 补充用户资料
	public static final String URL_UPDATE = HOST_MOM_URL+"/api/mother/archive/update";
	// 获取孕周
	public static final String URL_GET_DAYLY_READ_BREED = HOST_MOM_URL+"/api/todayReadBreed/home";
	/**
	 * Mom-service endpoints from here on are plain constants. Where the path ends in "/", the
	 * caller appends an id as the last segment.
	 */
	public static final String URL_SLEEP_STORY = HOST_MOM_URL+"/api/story/recommend";
	// 进入app的引导动画
	public static final String URL_LUANCH_INFO = HOST_MOM_URL+"/api/startupInfo/getStartupInfo";
	//用户三方登录
	public static final String URL_FIRST_LOGIN = HOST_MOM_URL+"/api/mother/linkageLogin";
	/**
	 * The setting endpoint is reached under /api/mother, like signIn and the archive update above,
	 * so all of them follow any change to HOST_MOM_URL.
	 */
	public static final String SET_PREG_TIME = HOST_MOM_URL+"/api/mother/setting";
	
	public static final String BindHopital = HOST_MOM_URL+"/api/mother/bindHospital";
	//保存或修改榜单
	public static final String SaveOrUpdate = HOST_MOM_URL+"/api/motherMarquee/saveOrUpdate";
	/**
	 * Has the same value as URL_HOME_NETWORK further down. The two are separate constants, so
	 * editing one leaves the other unchanged.
	 */
	public static final String Advertisement = HOST_MOM_URL+"/api/advertisement/getAdvertisement";
	
	public static final String URL_MARQUEE = HOST_MOM_URL+"/api/marquee";
	
	public static final String HomeToadyMust = HOST_MOM_URL+"/api/todayRead/home";

	/**
	 * The list, content and share paths end in "/" and need a record id or page segment appended
	 * before use.
	 */
	public static final String ToadyMustReadList = HOST_MOM_URL+"/api/todayRead/list/";
	public static final String ToadyMustReadDatils = HOST_MOM_URL+"/api/todayRead/content/";
	public static final String ToadyReadSharedUrl = HOST_MOM_URL+"/api/todayRead/share/";
	/**
	 * This one lives on the doctor service even though it sits among mom endpoints. Its trailing
	 * slash expects the appointment id to follow.
	 */
	public static final String URL_INSPECTION_CHECK = HOST_DOCTOR_URL+"/api/yuyue/findByYyid/";
	/**
	 * The sync and valid endpoints share the /api/mother/archive/huaxi prefix and differ only in
	 * the last segment.
	 */
	public static final String URL_PRE_INFO_SAVE = HOST_MOM_URL+"/api/mother/archive/huaxi/sync";
	public static final String PRE_CHECK_CARD_NUM = HOST_MOM_URL+"/api/mother/archive/huaxi/valid";

	public static final String URL_MY_DEV_INFO = HOST_MOM_URL+"/api/fhr/myDeviceInfo";
	
	/**
	 * This is the bare mom service root with no API path. It works as a prefix for relative
	 * resource paths, not as an endpoint.
	 */
	public static final String URL_PRE_DOWNLOAD = HOST_MOM_URL;
	
	/**
	 * Same endpoint as Advertisement above.
	 */
	public static final String URL_HOME_NETWORK =HOST_MOM_URL+"/api/advertisement/getAdvertisement";
	/**
	 * URL_PREGNANCY_CHAIR and URL_PREGNANCY_CHAIR_PHOTO hold the same value. getPregApplyUrl and
	 * getPregApplyDetailUrl build per-chair paths under it.
	 */
	public static final String URL_PREGNANCY_CHAIR = HOST_MOM_URL+"/api/chair";
	
	public static final String URL_PREGNANCY_CHAIR_PHOTO = HOST_MOM_URL+"/api/chair";
	
	/**
	 * Another alias of the mom root, used as a prefix for relative photo paths.
	 */
	public static final String URL_PREGNANCY_DETAIL_PHOTO = HOST_MOM_URL;
	
	public static final String URL_PREGNANCY_KNOWLEDGE = HOST_MOM_URL+"/api/knowledge/findList";
	
	public static final String URL_ADVICE_SURVEY_LIST = HOST_MOM_URL+"/api/opinion/findList";
	
	public static final String URL_SUBMIT_ADVICE_SURVEY =  HOST_MOM_URL+"/api/opinion/submit";
	
	/**
	 * The about endpoints differ only in the number in their last segment. URL_PROTOCOL and
	 * GET_ZuLinProtocol further down follow the same pattern.
	 */
	public static final String URL_ABOUTUS = HOST_MOM_URL+"/api/about/1";
	
	public static final String URL_SERVICE_OPTION = HOST_MOM_URL+"/api/about/7";
	
	public static final String URL_SUBSCRIBE_RULE =  HOST_MOM_URL+"/api/about/6";
	
	/**
	 * URL_NOTICE_INFO, URL_NOTICE_NOTIFY and URL_NOTICE all resolve to the same receive list. Each
	 * must be edited on its own.
	 */
	public static final String URL_NOTICE_INFO = HOST_MOM_URL+"/api/notice/findList/receive";
	public static final String URL_MY_COLLECT_knowledge = HOST_MOM_URL+"/api/collection/list";
	public static final String FindByMonthAllDay = HOST_MOM_URL+"/api/motherCalendarEvent/findByMonth";
	public static final String SaveMotherCalendar = HOST_MOM_URL+"/api/motherCalendarEvent/saveMotherCalendarEvent";
	
	
	/**
	 * The three medical-card endpoints share /api/medicalCard. Deleting a card goes through
	 * archiveCard, not a separate delete path.
	 */
	public static final String URL_REGISTER_CARD = HOST_MOM_URL+"/api/medicalCard/saveCard";
	public static final String URL_GET_PATIENER_CARD = HOST_MOM_URL+"/api/medicalCard/findList";
	public static final String DELETE_CARD = HOST_MOM_URL+"/api/medicalCard/archiveCard";

	
	/**
	 * Hospital details come from the user-platform service, not the mom service.
	 */
	public static final String HopitalDetail = HOST_USER_PLATFORM_URL+"/api/hospital/findById";
	
	public static final String URL_PROTOCOL = HOST_MOM_URL+"/api/about/2";
	
	/**
	 * Trailing slash: the notice id is appended. getNoticeDetailUrl builds the same path with the
	 * id already in place.
	 */
	public static final String URL_NOTICE_INFO_DETAILS = HOST_MOM_URL+"/api/notice/findById/";
	
	public static final String URL_UPDATE_HEAD = HOST_USER_PLATFORM_URL+"/api/user/updateAvatar";
	
	/**
	 * Uses /public/ instead of /api/ and ends in a slash, so the upload target segment is appended
	 * after it.
	 */
	public static final String URL_UPLOAD_HEAD = HOST_USER_PLATFORM_URL+"/public/upload/";
	
	/**
	 * The mom root plus a single slash, so relative image paths are added without a leading slash
	 * of their own.
	 */
	public static final String URL_DOCUTOR_IMG = HOST_MOM_URL+"/";
	
	public static final String URL_DOCTOR_LIST = HOST_DOCTOR_URL+"/api/doctor/findList";
	
	public static final String URL_FEEDACK = HOST_MOM_URL+"/api/feedBack/add";
	
	public static final String URL_GET_MUSIC_DETAIL_BY_ID = HOST_MOM_URL+"/api/music/content/";
	
	/**
	 * The prescription id goes after the trailing slash.
	 */
	public static final String URL_GET_PRESCRIPTION = HOST_DOCTOR_URL+"/api/recipe/detail/";
	
	/**
	 * Same path as getHpGrowthUrl before its gestation segment is added.
	 */
	public static final String URL_GET_BABYINFO_BY_WEEK = HOST_MOM_URL+"/api/todayReadBreed/fayu/";
	
	public static final String URL_GET_STORY_DETAIL_BY_ID =  HOST_MOM_URL+"/api/story/content/";
	
	public static final String URL_NOTICE_NOTIFY =  HOST_MOM_URL+"/api/notice/findList/receive";
	
	/**
	 * Integral endpoints (rule, signIn, the integral root, share) all sit on the user-platform
	 * service.
	 */
	public static final String URL_JIFEN_RULE =  HOST_USER_PLATFORM_URL+"/api/integral/rule";
	
	public static final String URL_NOTICE =  HOST_MOM_URL+"/api/notice/findList/receive";
	
	public static final String URL_MODIFYPASSWORD = HOST_USER_PLATFORM_URL+"/api/user/modifyPassword";
	
	public static final String URL_USER_SIGN = HOST_USER_PLATFORM_URL+"/api/integral/signIn";
	
	public static final String URL_USER_EXP = HOST_USER_PLATFORM_URL+"/api/integral";
	
	/**
	 * The friend endpoints here and further down share /api/friend on the user-platform service,
	 * while chat-related endpoints sit on the doctor service.
	 */
	public static final String URL_CHECK_FRIEND = HOST_USER_PLATFORM_URL+"/api/friend/checkFriend";
	
	public static final String URL_FRIENDS_DETAIL = HOST_USER_PLATFORM_URL+"/api/friend/findById";
	
	public static final String URL_ADD_NEW_FRIENDS = HOST_USER_PLATFORM_URL+"/api/friend/addFriend";


	//取消预约挂号
	public static final String URL_CANCEL_APPOINT=HOST_MOM_URL+"/api/chair/cancelAppoint";
	//取消预检
	public static final String URL_CANCEL_PRE_EXAMINE=HOST_MOM_URL+"/api/examine/cancel";

	
	public static final String URL_GET_DOC_USERINFO= HOST_USER_PLATFORM_URL+"/api/friend/findByUserName";
	
	public static final String URL_FRIENDS_VALID = HOST_USER_PLATFORM_URL+"/api/friend/validFriend";
	
	/**
	 * Doctor-service collection removal. URL_ZHUANJIAINTERACT_REMOVCOLLECTION below holds the same
	 * value.
	 */
	public static final String URL_CANNEL_COLLECTED = HOST_DOCTOR_URL+"/api/collection/remove";
	
	/**
	 * Doctor-service path that returns a chat token.
	 */
	public static final String URL_LOGIN_RONG_YUN = HOST_DOCTOR_URL+"/api/thrid/rc/token";

	public static final String URL_DOCTOR_MY_ATTENTION = HOST_DOCTOR_URL+"/api/attention/myAttentitionList";
	
	public static final String URL_DOCTOR_DETAILS = HOST_DOCTOR_URL+"/api/doctor/findById";
	
	/**
	 * Ends in "?doctorId=", so the caller appends the raw id value directly, with no other
	 * parameters in front of it.
	 */
	public static final String URL_DOCTOR_DETAILS_SHARE = HOST_DOCTOR_URL+"/api/doctor/share?doctorId=";
	
	public static final String URL_DOCTOR_COMMENT = HOST_DOCTOR_URL+"/api/comment/findList";
	
	public static final String URL_DOCTOR_DETAIL_ATTENTION = HOST_DOCTOR_URL+"/api/attention/create";
	
	public static final String URL_DOCTOR_DETAIL_CANAEL_ATTENTION = HOST_DOCTOR_URL+"/api/attention/cancel";
	
	/**
	 * Per-doctor setting and schedule lookups. Both are on the doctor service.
	 */
	public static final String URL_DOCTOR_DETAIL_SETTING = HOST_DOCTOR_URL+"/api/doctorZxSetting/info";
	
	public static final String URL_GET_DOCTOR_SCHEDULE = HOST_DOCTOR_URL+"/api/doctorNcSchedule/list";

	public static final String URL_ZHUANJIAREPLY_LIST = 	HOST_DOCTOR_URL+"/api/zhuanJiaInteract/zhuanjiaReply";
	public static final String URL_CREATE_COMMENT = HOST_DOCTOR_URL+"/api/comment/createComment";
	
	public static final String URL_GET_PERSONAL_INFO= HOST_DOCTOR_URL+"/api/personal/getPersonalInfo";
	
	public static final String URL_GET_USER_SHIPPING_ADDRESS = HOST_DOCTOR_URL+"/api/address/list";
	
	/**
	 * Collection lists and changes exist on three services: sns, doctor and mom. The constant must
	 * match the service that owns the record.
	 */
	public static final String URL_MY_COLLECT = HOST_SNS_URL+"/api/collection/list";
	public static final String URL_MY_COLLECT_DOCTOR = HOST_DOCTOR_URL+"/api/collection/list";
	public static final String URL_MY_COLLECT_KNOWLEDGE = HOST_MOM_URL+"/api/knowledge/download";
	public static final String URL_MY_COLLECT_ADDKNOWLEDGE = HOST_MOM_URL+"/api/collection/create";
	public static final String URL_MY_COLLECT_REMOVEKNOWLEDGE = HOST_MOM_URL+"/api/collection/remove";
	public static final String URL_MY_COLLECT_ADDLETTER = HOST_SNS_URL+"/api/collection/create";
	public static final String URL_MY_COLLECT_REMOVELETTER = HOST_SNS_URL+"/api/collection/remove";
	
	/**
	 * Order lookups, saves and cancels all go to the doctor service under /api/order.
	 */
	public static final String URL_ORDER_DETAIL = HOST_DOCTOR_URL+"/api/order/findById";
	
	public static final String URL_SAVE_PERSONAL_INFO = HOST_DOCTOR_URL+"/api/personal/saveOrUpdate";
	
	public static final String URL_GET_FIND_DRUG_STORE = HOST_DOCTOR_URL+"/api/medicine/drugstore/search/list";

	/**
	 * The category key is appended after the trailing slash.
	 */
	public static final String URL_PERSONAL_OPTION = HOST_DOCTOR_URL+"/api/personalInfoCategory/category/";

	public static final String URL_ZHUANJIAINTERACT_LIST = HOST_DOCTOR_URL+"/api/zhuanJiaInteract/list";
	
	/**
	 * Same values as URL_CANNEL_COLLECTED and the doctor-service create path, kept as separate
	 * names.
	 */
	public static final String URL_ZHUANJIAINTERACT_REMOVCOLLECTION = HOST_DOCTOR_URL+"/api/collection/remove";
	
	public static final String URL_ZHUANJIAINTERACT_COLLECTION = HOST_DOCTOR_URL+"/api/collection/create";
	
	public static final String URL_ZHUANJIAJIANGYI_DETAIL = HOST_DOCTOR_URL+"/api/zhuanJiaInteract/notes";
	
	/**
	 * The interaction detail and share paths both expect an id after the trailing slash.
	 */
	public static final String URL_ZHUANJIAINTERACT_DETAIL = HOST_DOCTOR_URL+"/api/zhuanJiaInteract/detial/";
	
	
	public static final String URL_ZHUANJIAINTERACT_SHARE = HOST_DOCTOR_URL+"/api/zhuanJiaInteract/share/";
	
	public static final String URL_ZHUANJIA_USERJOIN = HOST_DOCTOR_URL+"/api/zhuanJiaInteract/apply";

	public static final String URL_GET_OREDER_COMMENT = HOST_DOCTOR_URL+"/api/comment/findByOrderId";
	
	/**
	 * Module configuration is read from the mom service.
	 */
	public static final String URL_GETMODULE = HOST_MOM_URL+"/api/moduleConfig/getModule";
	
	public static final String URL_LETTER_CHENG_DI = HOST_SNS_URL+"/api/post2/disabled";
	
	
	/**
	 * Section, hot-hospital and all-hospital lists come from the user-platform service. The
	 * getHospitalList helpers below build on URL_FINDTOP_HOSPITAL and URL_FINDALL_HOSPITAL.
	 */
	public static final String URL_THE_SECTION_LIST = HOST_USER_PLATFORM_URL+"/api/units/findCommonList";
	
	public static final String URL_FINDTOP_HOSPITAL = HOST_USER_PLATFORM_URL+"/api/hospital/findHotList";
	
	public static final String URL_FINDALL_HOSPITAL = HOST_USER_PLATFORM_URL+"/api/hospital/findAll";
	
	/**
	 * Fixed external share page. It does not follow the HOST_* roots.
	 */
	public static final String URL_SHARE_LINK = "http://weixin.health-portal.example/weixin/personalCenter/ihosload";
	
		
	/**
	 * Code login uses quickSignUpNoOrg, a different path from URL_LOGIN's signUpNoOrg.
	 */
	public static final String URL_CODE_LOGIN = HOST_USER_PLATFORM_URL+"/api/user/quickSignUpNoOrg";
	
	/**
	 * Regions are looked up by parent id on the user-platform service.
	 */
	public static final String URL_AREA_ROOT = HOST_USER_PLATFORM_URL+"/api/region/getRegionByParentId";
	
	public static final String URL_MINE_QUESTION_LIST = HOST_SNS_URL+"/api/question/getMyQuestion";
	
	public static final String URL_MINE_REPLY_QUESTION_LIST = HOST_SNS_URL+"/api/question/replies";

	/**
	 * The patient save, delete, list and info paths share /api/patients on the doctor service.
	 */
	public static final String URL_ADD_SEE_DOCTOR = HOST_DOCTOR_URL+"/api/patients/save";
	
	public static final String URL_DELETE_SEE_PERSON = HOST_DOCTOR_URL+"/api/patients/del";
	
	public static final String URL_SEE_DOCTOR_LIST = HOST_DOCTOR_URL+"/api/patients/list";
	
	public static final String URL_BIND_SEE_DOCOTR_CARD = HOST_DOCTOR_URL+"/api/yuyue/bindCard";
	
	/**
	 * Needs the appointment id after the trailing slash. URL_GET_WAITTING_ROOM below works the
	 * same way.
	 */
	public static final String URL_GET_YU_YUE_DETAIL = HOST_DOCTOR_URL+"/api/yuyue/detail/";
	
	public static final String URL_ADD_SEE_DOCTOR_DETAILS = HOST_DOCTOR_URL+"/api/patients/info";
	
	/**
	 * The session list, status and stop endpoints share /api/zxSession.
	 */
	public static final String URL_SESSION_LIST = HOST_DOCTOR_URL+"/api/zxSession/list";
	
	public static final String URL_SESSION_STATUS = HOST_DOCTOR_URL+"/api/zxSession/status";
	
	public static final String URL_SEESION_END = HOST_DOCTOR_URL+"/api/zxSession/stop";
	
	/**
	 * Built on HOSPITAL, so no leading slash comes before the resource name.
	 */
	public static final String URL_GET_CHAT_MESSAGE = HOSPITAL+"chat_message";
	
	public static final String URL_GET_WAITTING_ROOM = HOST_DOCTOR_URL+"/api/yuyue/findQueue/";
	
	/**
	 * The friend-request and friend removal endpoints are on the user-platform service.
	 */
	public static final String URL_DELET_NEW_FRIEND_ASK = HOST_USER_PLATFORM_URL+"/api/friend/removeValidFriend";
	
	public static final String URL_DELET_FRIEND_URL = HOST_USER_PLATFORM_URL+"/api/friend/removeFriend";

	public static final String URL_GET_FRIENDS_LIST = HOST_USER_PLATFORM_URL+"/api/friend/findAll";
	
	/**
	 * Medical-record endpoints share /api/cases on the doctor service.
	 */
	public static final String URL_MEDICAL_RECORDS_HOME = HOST_DOCTOR_URL+"/api/cases/home";
	
	public static final String URL_MEDICAL_RECORDS_LIST = HOST_DOCTOR_URL+"/api/cases/category";

	public static final String URL_MEDICAL_RECORDS_CHILD_LIST = HOST_DOCTOR_URL+"/api/cases/list";
	
	public static final String URL_MEDICAL_RECODRDS_DETAILS = HOST_DOCTOR_URL+"/api/cases/detail";
	
	public static final String URL_MEDICAL_RECORDS_SEARCH = HOST_DOCTOR_URL+"/api/cases/search";
	
	/**
	 * Question save and list for expert interaction.
	 */
	public static final String URL_ZHUANJIA_POST_QUESTION = HOST_DOCTOR_URL+"/api/zhuanJiaInteract/questionSave";
	
	public static final String URL_ZHUANJIA_USER_QUESTION_LIST = HOST_DOCTOR_URL+"/api/zhuanJiaInteract/questionList";
	
	/**
	 * The check-report list and detail are on the mom service. The upload and no-page list
	 * variants appear further down.
	 */
	public static final String URL_GET_CHECKREPORT = HOST_MOM_URL+"/api/checkReport/findList";
	
	public static final String URL_GET_CHECKREPORT_DETAILS = HOST_MOM_URL+"/api/checkReport/getDetail";
	
	

	/**
	 * Logistics tracking detail on the doctor service.
	 */
	public static final String URL_GETLOGISTICAL_INFO =HOST_DOCTOR_URL+"/api/logisticsTrack/detail";
	
	//赠送金币现金直接支付
	public static final String GlodPay =HOST_DOCTOR_URL+"/api/video/payIntegral";

	/**
	 * AntAlarmUrl and SET_CHECK_TIME hold the same value.
	 */
	public static final String AntAlarmUrl = HOST_MOM_URL+"/api/examine/remind";
	public static final String SET_CHECK_TIME = HOST_MOM_URL+"/api/examine/remind";
	public static final String SET_EXAM_TIME = HOST_MOM_URL+"/api/clinic/add";
	public static final String SET_RREG_ANT_DONE = HOST_MOM_URL+"/api/examine/done";
	/**
	 * Trailing slash: getMyAntContextUrl adds both the id and a sign segment to the same path.
	 */
	public static final String MyAntContextUrl = HOST_MOM_URL+"/api/examine/findById/";
	public static final String MyNoticeAntUrl = HOST_MOM_URL+"/api/examine/findAll";
	/**
	 * Same path as URL_UPDATE plus a trailing slash, for callers that add a segment.
	 */
	public static final String UserDataSave = HOST_MOM_URL+"/api/mother/archive/update/";
	public static final String GET_JKSC_HOSPITAL_ID = HOST_MOM_URL+"/api/fieldMap/findFieldMap";
	/**
	 * Both are the bare mom root, used to prefix relative image and chat file paths.
	 */
	public static final String URL_CIRCLE_IMAGE_PREFIX = HOST_MOM_URL;
	public static final String ChatUpFileBase = HOST_MOM_URL;

	/**
	 * The baby check, milestone and vaccine paths are on the mom service. The ones ending in "/"
	 * need an id appended.
	 */
	public static final String BabyCheckDetails = HOST_MOM_URL+"/api/babyCheck/content/";
	public static final String BabyCheckList = HOST_MOM_URL+"/api/babyCheck/list";
	public static final String SetCheckAlertTime = HOST_MOM_URL+"/api/babyCheck/setcheck";
	public static final String BabyDataSaveOrUpdate = HOST_MOM_URL+"/api/motherChild/saveOrUpdate";
	public static final String GetBabyData = HOST_MOM_URL+"/api/motherChild/findBabyArchive";
	public static final String BabyMilestoneCategory = HOST_MOM_URL+"/api/babyMilestone/category";
	public static final String BabyMilestoneContent = HOST_MOM_URL+"/api/babyMilestone/list";
	public static final String BabyVaccineDetail = HOST_MOM_URL+"/api/babyVaccine/content/";
	public static final String BabyVaccineList = HOST_MOM_URL+"/api/babyVaccine/list";
	public static final String BabyVaccineUpdata = HOST_MOM_URL+"/api/babyVaccine/setvaccine";

	/**
	 * The doctor's-advice delete, content and category paths end in "/" for an id.
	 */
	public static final String DoctorsAdviceDelete = HOST_MOM_URL+"/api/yiZhu/del/";
	public static final String DoctorsAdviceItemDetails = HOST_MOM_URL+"/api/yiZhu/content/";
	public static final String DoctorsAdviceList = HOST_MOM_URL+"/api/yiZhu/list";
	public static final String DoctorsAdviceProjects = HOST_MOM_URL+"/api/yiZhu/category/";
	public static final String DoctorsAdviceSave = HOST_MOM_URL+"/api/yiZhu/save";

	/**
	 * getEnableFood adds a food id under the same /api/food path.
	 */
	public static final String EnableCategory = HOST_MOM_URL+"/api/food/category";
	public static final String EnableList = HOST_MOM_URL+"/api/food";

	/**
	 * Four names that resolve to only two mom-service endpoints, create and remove.
	 */
	public static final String ExperienceMedicalTreatmentAddCollection = HOST_MOM_URL+"/api/collection/create";
	public static final String ExperienceMedicalTreatmentRemoveCollection = HOST_MOM_URL+"/api/collection/remove";
	public static final String HotKnowledgeDetailAddCollection = HOST_MOM_URL+"/api/collection/create";
	public static final String HotKnowledgeDetailRemoveCollection = HOST_MOM_URL+"/api/collection/remove";
	public static final String HotKnowledgeDetails = HOST_MOM_URL+"/api/hotKnowledge/findById";
	public static final String HotKnowledgeList = HOST_MOM_URL+"/api/hotKnowledge/findList";
	public static final String HotKnowledgeRecommend = HOST_MOM_URL+"/api/hotKnowledge/getRecommend";
	/**
	 * Share paths end in "/" and need the record id.
	 */
	public static final String ShareHotKnowledge = HOST_MOM_URL+"/api/hotKnowledge/share/";
	public static final String SharePregKnowledge = HOST_MOM_URL+"/api/knowledge/share/";

	/**
	 * Music and story list, category and play-callback endpoints.
	 */
	public static final String MuscleClassList = HOST_MOM_URL+"/api/music/category";
	public static final String MusicList_Url = HOST_MOM_URL+"/api/music/list";
	public static final String MusicPlayCallback = HOST_MOM_URL+"/api/music/play";
	public static final String MusicRecommand = HOST_MOM_URL+"/api/music/recommend";
	public static final String MusicStoreClass = HOST_MOM_URL+"/api/story/category";
	public static final String StoryList_Url = HOST_MOM_URL+"/api/story/list";
	public static final String StoryPlayCallback = HOST_MOM_URL+"/api/story/play";

	//==================================== 支付======================================
	public static final String UNION_TYPE = "00";

	//银联
	public static final String GET_PAY = HOSPITAL;
	//banShoukuai
	public static final String BSK_PAY = HOSPITAL +"sales_order/action/";
	
	/**
	 * Same value as BSK_PAY. Both end in action/ for the action name.
	 */
	public static final String ALI_PAY = HOSPITAL +"sales_order/action/";
	
	//wechat 微信返回数据地址
	public static final String WeChatCallbackUrl =  HOST_DOCTOR_URL +"/api/order/weixin/";

	/**
	 * BSK_FORMAL and BSK_PAY_SITE hold the same value. BSK_TEST points elsewhere, so switching
	 * environments means choosing a different constant.
	 */
	public static final String BSK_TEST = "http://203.0.113.66:801/NetPayment/BaseHttp.dll?MB_EUserPay";
	public static final String BSK_FORMAL = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay";
	public static final String BSK_PAY_SITE = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay";
	//ShopUrl 验证密码
	public static final String SHOP_LOGIN = "https://uic.youzan.com/sso/open/login";
	//SHOP_LOG_OUT 退出登陆
	public static final String SHOP_LOG_OUT  = "https://uic.youzan.com/sso/open/logout";
	/**
	 * Fixed external storefront page, independent of the HOST_* roots.
	 */
	public static final String SHOP_SITE = "https://h5.youzan.com/v2/showcase/homepage?alias=5afus00v";
	/**
	 * The order id or action follows the trailing slash.
	 */
	public static final String PAY_SITE = HOST_DOCTOR_URL +"/api/order/";
	/**
	 * CHECK_PIC_CODE, CHECK_IS_EXIST and LOGIN_IN all share HOSPITAL + "account/action/". Only the
	 * segment the caller appends tells them apart.
	 */
	public static final String CHECK_PIC_CODE = HOSPITAL + "account/action/";
	public static final String CHECK_IS_EXIST = HOSPITAL + "account/action/";
	//保存订单
	public static final String OrderSave = HOST_DOCTOR_URL+"/api/order/save";
	/**
	 * Order cancellation shares the doctor-service /api/order prefix with OrderSave and PAY_SITE.
	 */
	public static final String OrderCancel = HOST_DOCTOR_URL+"/api/order/cancel";
	//获取问诊组ID
	public static final String GetBundleHospitalCriotal =  HOST_SNS_URL+"/api/sns/hospital";
	//查找预约信息
	public static final String MyOrderList =  HOST_DOCTOR_URL+"/api/order/myOrderList";
	
	//==================================== 预览检查======================================

	public static final String GET_DANGRI_MSG = "http://192.168.3.143:8080/scky_nc/api/inHospital/getInHospitalFeeByDate";
	/**
	 * These in-hospital endpoints use a fixed private-network host instead of the HOST_* roots, so
	 * host changes above do not affect them.
	 */
	public static final String GET_HUI_ZONG_MSG = "http://192.168.3.143:8080/scky_nc/api/inHospital/getInHospitalFee";
	public static final String GET_PATIENT_MSG = "http://192.168.3.143:8080/scky_nc/api/inHospital/";
	/**
	 * The invitation code segment is appended after the trailing slash.
	 */
	public static final String GET_ERWEIMA_CONTENT = HOST_USER_PLATFORM_URL +"/api/inviting/sysUserInviting/";
	/**
	 * A complete static image address, not an API endpoint.
	 */
	public static final String GET_LOG_IMG = HOST_MOM_URL +"/asset/common/image/ic_launch.png";


	//======================================= 处方有关 =========================================
	public static final String PRESCIPTION_LIST = HOSPITAL;

	/**
	 * Built on HOST_MOM, not HOST_MOM_URL, so it skips the /mom context path.
	 */
	public static final String YAOQI_LIST = HOST_MOM +"/recipe-management/api/";

	//===============================科室==登陆注册========================================
	public static final String KE_SHI = HOSPITAL;
	/**
	 * Both sit under HOSPITAL's /api/ root and need no leading slash.
	 */
	public static final String USER_EXIST = HOSPITAL +"account/action/check_hospital_user_exist";
	public static final String GET_PIC_CODE = HOSPITAL +"account/picture_captcha";

	public static final String LOGIN_IN =  HOSPITAL +"account/action/";
	/**
	 * REGIST, ADDRESS, ADDRESS_SITE, KE_SHI and the other HOSPITAL aliases are equal to the root.
	 * The caller adds the resource path.
	 */
	public static final String REGIST =  HOSPITAL;

	public static final String ADDRESS = HOSPITAL;
	public static final String ADDRESS_SITE = HOSPITAL;
	/**
	 * Address list resource on the HOSPITAL root.
	 */
	public static final String ADDRESS_LIST = HOSPITAL + "user_address";

	//私信
	public static final String SESSION_LIST = HOSPITAL;
	/**
	 * Consultation and private-letter resources. READ already includes its action.
	 */
	public static final String GET_INQUIRY_RECORD = HOSPITAL +"consultation";
	public static final String ORDER_HINT = HOSPITAL +"private_letter";
	public static final String READ = HOSPITAL +"private_letter/action/read";
	/**
	 * Trailing slash: the order id follows.
	 */
	public static final String  DEL_ORDER = HOSPITAL +"order/";


	//**********************************************************问诊********************************************************************
	public static final String XMPP_CONN_IP = "203.0.113.20";
	/**
	 * UploadFileUrlToChat and UploadVoiceFileUrl hold the same mom-service upload path.
	 */
	public static final String UploadFileUrlToChat = HOST_MOM_URL + "/api/public/upload";

	//==================================== 医联接口======================================
	public static final String UploadFileUrl = HOST_SNS_URL +"/api/public/upload";
	/**
	 * Built on HOST_SNS with "/nc", so it skips the /sns context path that UploadFileUrl uses.
	 */
	public static final String UploadFileUrlNC = HOST_SNS + "/nc/api/public/upload";
	public static final String UploadVoiceFileUrl = HOST_MOM_URL + "/api/public/upload";
	/**
	 * The config key is passed in the request, not in this path.
	 */
	public static final String UrlGetConfigValueByKey = HOST_USER_PLATFORM_URL + "/api/sysConfig/getConfigValueByKey";


	/**
	 * Puts chairId between /api/chair/ and /appoint. For example, "7" gives HOST_MOM_URL +
	 * "/api/chair/7/appoint". There is no encoding, and a null id becomes the text "null".
	 */
	public static String getPregApplyUrl(String chairId) {
		return HOST_MOM_URL+"/api/chair/"+chairId+"/appoint";
	}
	/**
	 * The same chair path without the /appoint suffix.
	 */
	public static String getPregApplyDetailUrl(String chairId) {
		return HOST_MOM_URL+"/api/chair/"+chairId;
	}

	/**
	 * The opinion id is appended as the last path segment.
	 */
	public static String getAdviceSurveyDetailUrl(
			 String opinionid) {
		return HOST_MOM_URL+"/api/opinion/findById/"+opinionid;
	}

	/**
	 * The knowledge id goes in the path. SharePregKnowledge uses a different path under the same
	 * /api/knowledge.
	 */
	public static String getPregKnowledgeDetailUrl(String knowledgeId){
		return HOST_MOM_URL+"/api/knowledge/findById/"+knowledgeId;
	}

	/**
	 * The int is written in decimal, so gestation 12 gives ".../api/event/gestation/12".
	 */
	public static String getHpNoticeUrl(int gestation){
		return HOST_MOM_URL+"/api/event/gestation/"+gestation;
	}
	/**
	 * The flag chooses the action segment. true gives ".../item/{id}/cancel" and false gives
	 * ".../item/{id}/select", so callers pass the item's current selected state.
	 */
	public static String getHpNoticeSelectedUrl(boolean selected,String id){
		return HOST_MOM_URL+"/api/event/item/"+id+"/"+(selected?"cancel":"select");
	}
	/**
	 * Same result as URL_NOTICE_INFO_DETAILS plus the id.
	 */
	public static String getNoticeDetailUrl(String noticeid){
		return HOST_MOM_URL+"/api/notice/findById/"+noticeid;
	}

	/**
	 * Nutrition lookup by gestation, passed as a String and inserted unchanged.
	 */
	public static String getHpClassesUrl(String gestation){
		return HOST_MOM_URL+"/api/nutrition/gestation/"+gestation;
	}

	/**
	 * Matches URL_GET_BABYINFO_BY_WEEK once the gestation segment is added.
	 */
	public static String getHpGrowthUrl(String gestation){
		return HOST_MOM_URL+"/api/todayReadBreed/fayu/"+gestation;
	}

	/**
	 * Changing-content lookup by gestation.
	 */
	public static String getHpChangingUrl(String gestation){
		return HOST_MOM_URL+"/api/changing/gestation/"+gestation;
	}

	// 收藏 token recordId module
	public static String getAddFavoritesUrl(String token, String recordId, String module) {
		// Unlike getPreAnswerCollection, which returns only the path for a body request, this one
		// puts module, recordId and token into query parameters through ApiParams and returns what
		// buildGetUrl produces.
		return VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/collection/create",
				new ApiParams()
						.with("module", module)
						.with("recordId", recordId)
						.with("token", token)
		);
	}

	// 取消收藏 token recordId
	public static String getRemoveFavoritesUrl(String token, String recordId) {
		// Removal needs only recordId and token, with no module.
		return VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/collection/remove",
				new ApiParams()
						.with("recordId", recordId)
						.with("token", token)
		);
	}

	/**
	 * The mobile number becomes the last path segment, unencoded.
	 */
	public static String getVerifyCodeUrl(String mobile) {
		return HOST_MOM_URL + "/api/validate/" + mobile;
	}

	/**
	 * Adds "send/" before the number, so it reaches a different endpoint from getVerifyCodeUrl.
	 */
	public static String getDocVerifyCodeUrl(String mobile) {
		return HOST_MOM_URL + "/api/validate/send/" + mobile;
	}

	//循证
	public static final String LetterCategorys = HOST_SNS_URL+"/api/post2/postCategorys";
	/**
	 * Post endpoints under /api/post2 on the sns service.
	 */
	public static final String LetterDianZan = HOST_SNS_URL+"/api/post2/support";
	public static final String LetterHotSearchWrods = HOST_SNS_URL+"/api/post2/hotSearch";
	public static final String CictorHomeHotLetter = HOST_SNS_URL+"/api/post2/hotPosts";
	public static final String MyCircleDataBaseUrl = HOST_SNS_URL+"/api/sns/";
	public static final String MyPublishLetterUrl = HOST_SNS_URL+"/api/post2/posts";
	public static final String MyReplyLetterUrl = HOST_SNS_URL+"/api/post2/replies";
	public static final String PublishCommentUrl = HOST_SNS_URL+"/api/post2/comment";
	public static final String PublishLetterUrl = HOST_SNS_URL+"/api/post2/create";
	public static final String SpecialSubHead = HOST_SNS_URL+"/api/post2/topic";
	public static final String SpecialSubList = HOST_SNS_URL+"/api/post2/topicPosts";
	public static final String URL_DEL_LETTER = HOST_SNS_URL+"/api/post2/delPost";
	public static final String URL_DEL_LETTER_COMMENT = HOST_SNS_URL+"/api/post2/delComment";
	public static final String URL_SHARE_LETTER = HOST_SNS_URL+"/api/post2/share/";
	public static final String URL_TIEZI_SEARCH = HOST_SNS_URL+"/api/post2/sns";
	public static final String URL_DEL_QUESTION = HOST_SNS_URL+"/api/question/del";
	public static final String URL_DEL_QUESTION_ANSWER = HOST_SNS_URL+"/api/answer/del";
	/**
	 * Ends in "/" for an id segment.
	 */
	public static final String PreAnswerKonwList = HOST_SNS_URL+"/api/answer/";
	public static final String PreAnswerReply = HOST_SNS_URL+"/api/answer/adopt";
	public static final String shareQuestion = HOST_SNS_URL+"/api/question/share/";

	/**
	 * Feedback list, reply list and reply on the mom service.
	 */
	public static final String FeedbackList = HOST_MOM_URL+"/api/feedBack/list";
	public static final String FeedbackReplayList = HOST_MOM_URL+"/api/feedBack/replayList";
	public static final String FeedbackRepaly = HOST_MOM_URL+"/api/feedBack/replay";

	//循证==============================
	public static final String HomeVideoDianbo = HOST_DOCTOR_URL +"/api/video/home";
	/**
	 * Video and expert-interaction home lists on the doctor service.
	 */
	public static final String HomeZhuanjiaInteract = HOST_DOCTOR_URL +"/api/zhuanJiaInteract/home";
	public static final String VideoListURL = HOST_DOCTOR_URL +"/api/video/list";
	public static final String VideoSelectionCondition = HOST_DOCTOR_URL +"/api/video/category";
	/**
	 * The video detail and share paths need an id after the slash.
	 */
	public static final String VideoDetails = HOST_DOCTOR_URL +"/api/video/detial/";
	public static final String VideoDetailsComment = HOST_DOCTOR_URL +"/api/video/commentList";
	public static final String VideoSendComment = HOST_DOCTOR_URL +"/api/video/comment";
	public static final String URL_VIDEO_SHARE = HOST_DOCTOR_URL +"/api/video/share/";

	/**
	 * From here the fields are static but not final. They are read at run time, and any assignment
	 * elsewhere changes the value every later reader sees.
	 */
	public static String OcffClassesUrl = HOST_MOM_URL + "/api/specialist/visit";
	/**
	 * The post2 paths here differ from the /api/post paths used by getCircleAllLetterUrl and
	 * getCircleMyLetterUrl.
	 */
	public static String BaseCircleAllLetterUrl = HOST_SNS_URL + "/api/post2/sns";
	public static String BaseCircleMyLetterUrl = HOST_SNS_URL + "/api/post2/posts";
	public static String BaseCircleMarrowLetterUrl = HOST_SNS_URL + "/api/post2/sns/essences";
	public static String Category_URL = HOST_MOM_URL + "/api/cms/category";
	public static String Contlist_URL = HOST_MOM_URL + "/api/cms/contlist";
	public static String ContlistDetails_URL = HOST_MOM_URL + "/api/cms/content/";
	public static String FindMedicalsByIc_URL = HOST_MOM_URL + "/api/medical/findMedicalsByIc";
	public static String CheckReport_DetailItemDescription_URL = HOST_MOM_URL + "/api/checkReport/getDetailItemDescription";
	public static String Knowledge_Wikipedia_URL = HOST_MOM_URL + "/api/cyclopedia/category";
	public static String Knowledge_Wikipedia_Context_URL = HOST_MOM_URL + "/api/cyclopedia/list";
	public static String Knowledge_Wikipedia_Class_Details = HOST_MOM_URL + "/api/cyclopedia/content/";
	public static String ShareCyclopedia = HOST_MOM_URL + "/api/cyclopedia/share/";
	public static String ReportStatistics = HOST_MOM_URL + "/api/analyzeReport/stat";
	public static String ReportCommit = HOST_MOM_URL + "/api/analyzeReport/saveAnalyzeReport";
	public static String ReportUnscrambleList = HOST_MOM_URL + "/api/analyzeReport/findList";
	public static String ReportUnscrambleListDetails = HOST_MOM_URL + "/api/analyzeReport/findById";
	public static String ReportUnscrambleDelete = HOST_MOM_URL + "/api/analyzeReport/deleteById";
	public static String ExperienceMedicalTreatmentList = HOST_MOM_URL + "/api/patient/findList";
	public static String ExperienceMedicalTreatmentDetails = HOST_MOM_URL + "/api/patient/findById";
	public static String ShareExperienceMedicalTreatment = HOST_MOM_URL + "/api/patient/share/";
	public static String ExperienceMedicalTreatmentCommit = HOST_MOM_URL + "/api/patient/save";
	public static String ExperienceMedicalTreatmentUp = HOST_MOM_URL + "/api/patient/up";
	public static String ExperienceMedicalTreatmentDown = HOST_MOM_URL + "/api/patient/down";
	/**
	 * Fetal heart monitoring (fhr) endpoints on the mom service.
	 */
	public static String ZJPriceList = HOST_MOM_URL + "/api/fhr/zjprice";
	public static String TaijianZlDetails = HOST_MOM_URL + "/api/fhr/zjdetail";
	public static String TaijianZlDeposit = HOST_MOM_URL + "/api/fhr/deposit";
	public static String TaijianZxDetails = HOST_MOM_URL + "/api/fhr/zxdetail";
	public static String TaijianZlHos = HOST_MOM_URL + "/api/fhr/hospitals";
	public static String URL_GET_TAIJIAN_ZX_PRICE = HOST_MOM_URL + "/api/fhr/zxprice";
	public static String URL_POST_TAIJIAN_ZX_INFO = HOST_MOM_URL + "/api/fhr/consult";
	public static String URL_CHECK_DEV_ENABLE = HOST_MOM_URL + "/api/fhr/valid";
	/**
	 * Agreement page selected by the trailing number, like the other about endpoints.
	 */
	public static String GET_ZuLinProtocol = HOST_MOM_URL + "/api/about/4";
	/**
	 * ShareAppCallBack and SHARE_EARN_GOLD hold the same user-platform path.
	 */
	public static String ShareAppCallBack = HOST_USER_PLATFORM_URL + "/api/integral/share";
	public static String URL_REPOTING_SBODY = HOST_MOM_URL + "/api/inform/save";
	public static String URL_FIND_TODAY_QUICKEN = HOST_MOM_URL + "/api/fhr/findTodayQuickening";
	public static String URL_SAVE_QUICKEN = HOST_MOM_URL + "/api/fhr/saveQuickening";
	public static String URL_TODAY_WEIGHT_GRITH = HOST_MOM_URL + "/api/fhr/findTodayWeightAndGirth";
	public static String URL_SAVE_OR_UPDATEWEIGHT_GRITH = HOST_MOM_URL + "/api/fhr/saveOrUpdateWeightAndGirth";
	public static String URL_QUICKENING_DETAIL = HOST_MOM_URL + "/api/fhr/findQuickeningById";
	/**
	 * Same path as URL_GET_DAYLY_READ_BREED.
	 */
	public static String HomeOneTodayRead = HOST_MOM_URL + "/api/todayReadBreed/home";
	public static String PregnantReadDetailShared = HOST_MOM_URL + "/api/todayReadBreed/share/";
	public static String PregnantReadDetail = HOST_MOM_URL + "/api/todayReadBreed/content/";
	public static String PregnentReadList = HOST_MOM_URL + "/api/todayReadBreed/list/";
	public static String StatisticsRecords = HOST_MOM_URL + "/api/fhr/findList";
	public static String FindQuickeningList = HOST_MOM_URL + "/api/fhr/findQuickeningList";
	public static String SHARE_EARN_GOLD = HOST_USER_PLATFORM_URL + "/api/integral/share";
	/**
	 * The b-scan list and detail paths end in "/" for an id.
	 */
	public static String URL_LEARN_B_CHAO = HOST_MOM_URL + "/api/bscan/list/";
	public static String URL_B_CHAO_ITEM_DETAIL = HOST_MOM_URL + "/api/bscan/detail/";
	/**
	 * The chat join, quit, collect and cancel paths end in "/" for the room id.
	 */
	public static String ChatRoom = HOST_MOM_URL + "/api/chat/list";
	public static String AddChatRoom = HOST_MOM_URL + "/api/chat/join/";
	public static String QuitChatRoom = HOST_MOM_URL + "/api/chat/quit/";
	public static String CollectChatRoom = HOST_MOM_URL + "/api/chat/collect/";
	public static String CancelChatRoom = HOST_MOM_URL + "/api/chat/cancelCollect/";
	/**
	 * Outpatient list and upload with an id segment.
	 */
	public static String OutpatientClinicList = HOST_MOM_URL + "/api/outpatient/list/";
	public static String OutpatientClinic = HOST_MOM_URL + "/api/outpatient/upload/";
	/**
	 * My-report save and findById, next to the no-page check-report list.
	 */
	public static String HandlerUploadCheckReport = HOST_MOM_URL + "/api/myReport/save";
	public static String GetCheckReportFindListWithNotPage = HOST_MOM_URL + "/api/checkReport/findListWithNotPage";
	public static String HandlerUploadCheckReportDetails = HOST_MOM_URL + "/api/myReport/findById";

	/**
	 * A null token gives the anonymous categories path. Any other token is concatenated into the
	 * query as it is, with no encoding.
	 */
	public static String getCircleCategoriesUrl(String token) {
		if (token == null)
			return HOST_SNS_URL + "/api/category/categories";
		else
			return HOST_SNS_URL + "/api/category/categories/token?token=" + token;
	}

	//:snsId圈标识/categories/categoryId	无	获取某个分类下的所有圈子
	public static String getCircleDataBaseUrl(String token) {
		// Only whether token is null matters here. The token's value is not put into the URL, it
		// only chooses the path ending in /token.
		String url = "";
		if (token == null) {
			url = HOST_SNS_URL + "/api/sns/categoryId";
		} else {
			url = HOST_SNS_URL + "/api/sns/categoryId/token";
		}
		return url;
	}

	//置顶获取圈子置顶的帖子/posts/sns/tops		圈子置顶列表
	public static String getCircleTopLetterUrl(String snsId) {
		// This one-argument version uses /api/post/ and a hand-built query, while the
		// three-argument version uses /api/post2/ through buildGetUrl.
		String url = HOST_SNS_URL + "/api/post/sns/tops?snsId="+snsId;
		return url;
	}
	/**
	 * The page numbers are turned into Strings before being passed to ApiParams.
	 */
	public static String getCircleTopLetterUrl(String snsId,int pageNo, int pageSize) {
		String url =  VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/post2/sns/tops",new ApiParams()
		.with("snsId",snsId)
		.with("pageNo",""+pageNo)
		.with("pageSize",""+pageSize));
		return url;
	}
	//精华获取圈子精华贴/posts/sns/essences			圈子精华列表
	public static String getCircleMarrowLetterUrl(String snsId, int pageNo, int pageSize) {
		// Uses /api/post/ paths, unlike BaseCircleMarrowLetterUrl's post2 path.
		String url =  VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/post/sns/essences",new ApiParams()
		.with("snsId",snsId)
		.with("pageNo",""+pageNo)
		.with("pageSize",""+pageSize));
		return url;
	}
	//按发表时间获取圈子帖子/posts/sns						圈子帖子列表(时间顺序)
	public static String getCircleAllLetterUrl(String snsId, int pageNo, int pageSize) {
		// Same parameter set as the essences helper, but with the time-ordered list path.
		String url =  VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/post/sns",new ApiParams()
		.with("snsId",snsId)
		.with("pageNo",""+pageNo)
		.with("pageSize",""+pageSize));
		return url;
	}
	//我的圈子登录用户之后，获取圈子帖子/posts/user		圈子帖子列表(时间顺序)
	public static String getCircleMyLetterUrl(String snsId, int pageNo, int pageSize) {
		// With no login token this returns an empty string, not a URL, so callers must check for
		// "" before sending a request.
		if (CommonUtil.getToken() == null) {
			return "";
		}
		String url =  VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/post/posts",new ApiParams()
				.with("token",CommonUtil.getToken())
				.with("snsId",snsId)
				.with("pageNo",""+pageNo)
				.with("pageSize",""+pageSize));
		return url;
	}
	//:snsId圈标识/sns/info		无	查看某个圈子
	public static String getCircleDetailUrl(String snsId,String token) {
		// A null token selects the anonymous info path with only snsId. Otherwise the /token path
		// gets both snsId and token.
		if (token == null) {
			String url =  VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/sns/info",
					new ApiParams()
							.with("snsId", snsId)
			);
			return url;

		}else {
			return VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/sns/info/token",
					new ApiParams()
							.with("snsId", snsId)
							.with("token", token)
			);
		}
	}

	/**
	 * 加入圈子 snsId 圈子id token 用户token
	 * @param snsId
	 * @return
     */
	public static String getCircleAddUrl(String snsId,String token) {
		// Join request with snsId and token as query parameters. Token is not checked for null
		// here.
		return VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/sns/enjoy",
				new ApiParams()
						.with("snsId", snsId)
						.with("token", token)
		);
	}
	/**
	 * 退出圈子 snsId 圈子id token 用户token
	 * @param snsId
	 * @return
     */
	public static String getCircleQuitUrl(String snsId,String token) {
		// Same parameters as join, with the quit path.
		return VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/sns/quit",
				new ApiParams()
						.with("snsId", snsId)
						.with("token", token)
		);
	}

	/**
	 * postId is concatenated into the query as it is.
	 */
	public static String getLetterDetailUrl(String postId) {
		return HOST_SNS_URL + "/api/post2/info?postId=" + postId ;
	}

	/**
	 * A null token falls back to the one-argument form. Otherwise the token is added as a second
	 * raw query parameter.
	 */
	public static String getLetterDetailUrl(String token,String postId){
		if(token == null){
			return getLetterDetailUrl(postId);
		}else{
			return HOST_SNS_URL + "/api/post2/info/token?postId=" + postId + "&token=" + token;
		}
	}

	public static String getCommentsUrlByLetterId(int pagNo, int pageSize,
			String postId) {
		// The pagNo and pageSize ints go to ApiParams as they are, unlike the circle helpers,
		// which turn them into Strings first.
		String url = VolleyUtil.buildGetUrl(HOST_SNS_URL + "/api/post2/comments",
				new ApiParams()
				.with("pageNo", pagNo)
				.with("pageSize", pageSize)
						.with("postId", postId)
		);
		return url;
	}

	/**
	 * Fixed path, with no parameters.
	 */
	public static String getHpMotherInfoUrl() {
		return HOST_MOM_URL+"/api/mother/motherInfo";
	}

	// type 分类 reply 回复 useful 有用
	public static String getPreAnswerList(String keywords, String pageNo,
			String type) {
		// The token is added without a null check, unlike the hospital helpers, so a missing login
		// still adds a token entry. Adding the keyword is optional.
		String url = HOST_SNS_URL + "/api/question/";
		ApiParams apiParams = new ApiParams();
		apiParams.with("token", CommonUtil.getToken());
		apiParams.with("pageNo", pageNo);
		apiParams.with("type", type);
		if (keywords != null) {
			try {
				// UTF-8 is a charset every Java platform must support, so the empty catch is not
				// reached in practice. If it were, the keyword would be left out.
				apiParams.with("keyword", URLEncoder.encode(keywords, "utf-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		url = VolleyUtil.buildGetUrl(url, apiParams);
		return url;

	}
	/**
	 * Mutable static, like the block above.
	 */
	public static String preAnswerDetail = HOST_SNS_URL + "/api/question/info";

	/**
	 * The food id becomes the last segment under /api/food.
	 */
	public static String getEnableFood(String foodId) {
		return HOST_MOM_URL+"/api/food/"+foodId;
	}

	/**
	 * Adds id then sign. For example, id "5" and sign "a" give ".../api/examine/findById/5/a".
	 */
	public static String getMyAntContextUrl(String id, String sign) {
		return HOST_MOM_URL+"/api/examine/findById/"+id+"/"+sign;
	}

	public static String getHospitalList(String name) {
		// A token is always added, even null. hospitalName is URL-encoded only when it is
		// non-null, so an empty string is still added.
		String url = HOST_USER_PLATFORM_URL+ "/api/hospital/findAll";
		ApiParams params = new ApiParams().with("token",
				CommonUtil.getToken());
		if (name != null) {
			try {
				params.with("hospitalName",
						URLEncoder.encode(name, "utf-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		url = VolleyUtil.buildGetUrl(url, params);
		return url;
	}

	/**
	 * Picture prefix is the sns root.
	 */
	public static String getBasePic() {
		return HOST_SNS_URL;
	}

	/**
	 * Voice prefix is the mom root.
	 */
	public static String getBaseVoice() {
		return HOST_MOM_URL;
	}

	// body token->必填 questionId->问题id,answerId->答案id, voice->语音文件后缀
	public static String getPreAnswerUp() {
		// Path only. The body described above carries the parameters.
		return HOST_SNS_URL + "/api/answer/useful";
	}

	// 回复 body token->必填 questionId->问题id,content->内容,voice->语音文件后缀,category->问题类型
	// 1 常规 2 广场
	public static String getPreAnswerReply() {
		// Path only. The request body carries the question id, content and category.
		return HOST_SNS_URL + "/api/answer/insert";
	}

	// 收藏 body token->必填 recordId-记录id,module -模块名
	public static String getPreAnswerCollection() {
		// Returns the sns collection create path, the same one getAddFavoritesUrl uses.
		return HOST_SNS_URL + "/api/collection/create";
	}

	// 取消收藏 body token->必填 recordId-记录id,
	public static String getPreAnswerUnCollection() {
		// The sns collection remove path, with parameters in the body.
		return HOST_SNS_URL + "/api/collection/remove";
	}
	// 预备问题置顶
	public static final String PreAnswerTop = HOST_SNS_URL + "/api/question/top";
	// 预提问发送地址
	public static final String PreAnswerAddUrl = HOST_SNS_URL + "/api/question/insert";

	// 我的预约挂号
	public final static String getMyPregChairUrl(String token, String num,
			String size) {
		// final on a static method stops a subclass from hiding it. The page number and size are
		// passed as the caller's Strings.
		String url = VolleyUtil.buildGetUrl(HOST_MOM_URL + "/api/chair/appoints",
				new ApiParams().with("token", token)
						.with("pageNo", num)
				.with("pageSize", size));
		return url;
	}

	/**
	 * A null locationCity is swapped for an empty one, so beanToParams always gets an object. type
	 * is sent as a String, so 10 and 1 give pageSize 10 and existDoctor "1" on the hot-hospital
	 * list.
	 */
	public static String getHospitalList1(int size, int type,
			LocationCity locationCity) {
		if (locationCity == null) {
			locationCity = new LocationCity();
		}
		ApiParams apiParams = CommonTool.beanToParams(locationCity);
		apiParams.with("pageSize", size);
		apiParams.with("existDoctor", "" + type);

		return VolleyUtil.buildGetUrl(URL_FINDTOP_HOSPITAL, apiParams);
	}

	/**
	 * Reads the saved city from SPHelper and falls back to an empty LocationCity. The token is
	 * added only when present, and the module is fixed to "zx".
	 */
	public static String getHospitalListZx(int size,int pageIndex,int type) {
		LocationCity locationCity = SPHelper.getSP(WishCloudApplication
				.getInstance());
		if (locationCity == null) {
			locationCity = new LocationCity();
		}
		ApiParams apiParams = CommonTool.beanToParams(locationCity);
		if (CommonUtil.getToken() != null) {
			apiParams.with("token", CommonUtil.getToken());
		}
		apiParams.with("module", "zx");
		apiParams.with("pageSize", size);
		apiParams.with("page", pageIndex);
		apiParams.with("existDoctor", type);
		return VolleyUtil.buildGetUrl(URL_FINDALL_HOSPITAL, apiParams);
	}
	
	/**
	 * The city comes from SystemConfig under the key in R.string.locationcity. The page number is
	 * sent as pageIndex, while getHospitalListZx and getHospitalList2 use page.
	 */
	public static String getHospitalList0(String hospitalName, int size,
			int pageIndex,int type, boolean isFindBindHospital) {
		LocationCity locationCity = SystemConfig.getObject(
				WishCloudApplication.application
						.getString(R.string.locationcity), LocationCity.class);
		if (locationCity == null) {
			locationCity = new LocationCity();
		}
		ApiParams apiParams = CommonTool.beanToParams(locationCity);
		if (CommonUtil.getToken() != null) {
			apiParams.with("token", CommonUtil.getToken());
		}
		apiParams.with("pageSize", size);
		apiParams.with("pageIndex",pageIndex);
		apiParams.with("existDoctor", type+"");
		// TextUtils.isEmpty is true for both null and "", so a blank name leaves hospitalName out
		// entirely.
		if (!TextUtils.isEmpty(hospitalName)) {
			try {
				apiParams.with("hospitalName", URLEncoder.encode(hospitalName, "utf-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}

		return VolleyUtil.buildGetUrl(URL_FINDALL_HOSPITAL, apiParams);
	}
	
	/**
	 * The caller supplies the city, with the same empty-city fallback. isFindBindHospital chooses
	 * module "bindCard" when true and "nc" otherwise.
	 */
	public static String getHospitalList2(String hospitalName, int size,
			int pageIndex, int type,boolean isFindBindHospital,
			LocationCity locationCity) {
		if (locationCity == null) {
			locationCity = new LocationCity();
		}
		ApiParams apiParams = CommonTool.beanToParams(locationCity);
		if (CommonUtil.getToken() != null) {
			apiParams.with("token", CommonUtil.getToken());
		}
		if (isFindBindHospital) {
			apiParams.with("module", "bindCard");
		}else{
			apiParams.with("module", "nc");
		}
		apiParams.with("pageSize", size);
		apiParams.with("page", pageIndex);
		apiParams.with("existDoctor", type+"");
		// Adds the encoded name only when it is non-empty, as in getHospitalList0.
		if (!TextUtils.isEmpty(hospitalName)) {
			try {
				apiParams
				.with("hospitalName",
						URLEncoder.encode(hospitalName, "utf-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return VolleyUtil.buildGetUrl(URL_FINDALL_HOSPITAL, apiParams);
	}
	
	/**
	 * 查询热门城市
	 */
	public static String getFindHotCityList(){
		// Fixed path, with no parameters.
		return HOST_USER_PLATFORM_URL+ "/api/region/findHotCityList";
	}
	/**
	 * 查询城市
	 */
	public static String getFindCityList(){
		// Fixed path. Any filter goes in the request body.
		return HOST_USER_PLATFORM_URL+ "/api/region/findCityList";
	}
	
	
	
	/**
	 * 获取科室列表
	 */
	public static  String getFindUnitsList(){
		// Fixed user-platform units path.
		return HOST_USER_PLATFORM_URL+"/api/units/findUnitsList";
	}
	/**
	 * 查询全部分类
	 */
	public static String getFindAllCategroy(){
		// Fixed category path.
		return HOST_USER_PLATFORM_URL+"/api/units/findAllCategroy";
	}
	
	/**
	 * 查询科室详情
	 */
	public static String getFindUnitsDesciqation(){
		// Fixed path. The unit id is passed outside the URL.
		return HOST_USER_PLATFORM_URL+"/api/units/findById";
	}



	/**
	 * 验证此用户所在城市
     */
	public static String getVolidCity() {
		// Fixed path. The city to validate is sent with the request.
		return HOST_USER_PLATFORM_URL + "/api/region/validCity";
	}
}
