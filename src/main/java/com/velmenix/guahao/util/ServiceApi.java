/*
 * Client for the registration server: each public method names an endpoint and passes its
 * arguments as name/value pairs to one of three helpers, plain, one or list. These POST through
 * post, or upload when files go along, and send, then read the reply envelope with envelope. plain
 * returns that envelope as a JsonBean; one and list turn its response text into beans and hang a
 * copy of the envelope on each through setJsonBean where that method exists. A failed connection
 * or unreadable reply comes back as null, while a server error code can still give an object or a
 * one-element list carrying the code and message. No state besides the shared Gson is kept between
 * calls, and each call blocks its thread until send returns.
 */
package com.velmenix.guahao.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velmenix.guahao.beans.Area;
import com.velmenix.guahao.beans.City;
import com.velmenix.guahao.beans.Dep;
import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.beans.DocNumSourceType;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.DoctorTimes;
import com.velmenix.guahao.beans.Hospital;
import com.velmenix.guahao.beans.HospitalDynamic;
import com.velmenix.guahao.beans.HospitalType;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.NetworkAll;
import com.velmenix.guahao.beans.NetworkNumSource;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.guahao.beans.ProductOrder;
import com.velmenix.guahao.beans.RegisterRecord;
import com.velmenix.guahao.beans.Review;
import com.velmenix.guahao.beans.ReviewCount;
import com.velmenix.guahao.beans.User;
import com.velmenix.guahao.beans.UserAttention;
import com.velmenix.guahao.beans.UserInterrogation;
import com.velmenix.guahao.beans.UserInterrogationAll;
import com.velmenix.guahao.beans.UserInterrogationRecord;
import com.velmenix.guahao.beans.WeChatPayInfo;
import com.velmenix.guahao.bussinesscenter.AnyChatUd;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 挂号部分的服务器接口。每个接口 POST 表单到 BASE_URL + 接口名，服务器答
 * {"errorcode":"00","msg":"...","sum":"...","response":...}；"00" 为成功。
 * 列表接口失败时答一个只带 JsonBean（错误码与提示）的元素；网络不通时答 null。
 */
public class ServiceApi {

	/**
	 * Each endpoint URL is this prefix plus the action name; for example action "getCity" posts to
	 * BASE_URL + "getCity", so the prefix must keep its trailing slash.
	 */
	public static final String BASE_URL = "http://www.hospital.example/jksc/api/";

	private final Context context;
	/**
	 * One Gson serves every parse and serialization here; Gson keeps no per-call state, so sharing
	 * it across methods is fine.
	 */
	private final Gson gson = new Gson();

	public ServiceApi(Context context) {
		this.context = context;
	}

	// ---------------- 医院、科室、医生 ----------------

	public List<Hospital> apiHospitalListSearch(String cityId, String hospitalType, String pageNum, String pageSize,
			String hasNumsource, String isOpen, String key, String latitude, String longitude, String areaId,
			String hasCard, String order, String hospitalTypes, String townId, String hospitalLevel) {
		// The tail after the class is read as name, value, name, value; post drops a trailing name
		// that has no value after it, so each name here must be followed by its argument.
		return list("hospitalListSearch", Hospital.class, "cityId", cityId, "hospitalType", hospitalType,
				"pageNum", pageNum, "pageSize", pageSize, "hasNumsource", hasNumsource, "isOpen", isOpen, "key", key,
				"latitude", latitude, "longitude", longitude, "areaId", areaId, "hasCard", hasCard, "order", order,
				"hospitalTypes", hospitalTypes, "townId", townId, "hospitalLevel", hospitalLevel);
	}

	public List<HospitalType> apiHospitalTypeList_t() {
		// With no fields, post sends an empty form, and the response array of the reply becomes
		// the list.
		return list("hospitalTypeList", HospitalType.class);
	}

	public List<City> apiGetCity_t(String cityName, String type) {
		return list("getCity", City.class, "cityName", cityName, "type", type);
	}

	public List<Area> apiGetTown(String pageNum, String pageSize, String cityId) {
		return list("getTown", Area.class, "pageNum", pageNum, "pageSize", pageSize, "cityId", cityId);
	}

	public List<Department> apiDepartmentList(String hospitalId, String pageNum, String pageSize, String type,
			String parentId) {
		return list("departmentList", Department.class, "hospitalId", hospitalId, "pageNum", pageNum,
				"pageSize", pageSize, "type", type, "parentId", parentId);
	}

	/**
	 * Same endpoint as apiDepartmentList with one more field; a null key is still sent, as key=
	 * with an empty value, not left out.
	 */
	public List<Department> apiDepartmentListLeo(String hospitalId, String pageNum, String pageSize, String type,
			String parentId, String key) {
		return list("departmentList", Department.class, "hospitalId", hospitalId, "pageNum", pageNum,
				"pageSize", pageSize, "type", type, "parentId", parentId, "key", key);
	}

	public List<Doctor> apiDoctorList(String doctorId, String hospitalId, String departmentId, String key,
			String hasNumsource, String pageNum, String pageSize, String userId, String loadFlag, String isOnline,
			String cityId, String date, String order) {
		// The fields are not in parameter order (date comes before cityId); what matters is that
		// each value sits after its own name, so callers must keep the argument order of the
		// signature.
		return list("doctorList", Doctor.class, "doctorId", doctorId, "hospitalId", hospitalId,
				"departmentId", departmentId, "key", key, "hasNumsource", hasNumsource, "pageNum", pageNum,
				"pageSize", pageSize, "userId", userId, "loadFlag", loadFlag, "isOnline", isOnline, "date", date,
				"cityId", cityId, "order", order);
	}

	public List<Doctor> apiToDayDoctorList(String doctorId, String hospitalId, String departmentId, String key,
			String hasNumsource, String pageNum, String pageSize, String userId, String loadFlag, String isOnline,
			String cityId, String date, String order) {
		// Same fields and order as apiDoctorList, posted to a different endpoint.
		return list("toDayDoctorList", Doctor.class, "doctorId", doctorId, "hospitalId", hospitalId,
				"departmentId", departmentId, "key", key, "hasNumsource", hasNumsource, "pageNum", pageNum,
				"pageSize", pageSize, "userId", userId, "loadFlag", loadFlag, "isOnline", isOnline, "date", date,
				"cityId", cityId, "order", order);
	}

	public List<Doctor> apiDepartmentSchedul(String hospitalId, String departmentId, String startDate,
			String endDate, String userId) {
		return list("departmentSchedul", Doctor.class, "hospitalId", hospitalId, "departmentId", departmentId,
				"startDate", startDate, "endDate", endDate, "userId", userId);
	}

	public List<Doctor> apiKeySearchDoctorList(String pageNum, String pageSize, String key) {
		return list("keySearchDoctorList", Doctor.class, "pageNum", pageNum, "pageSize", pageSize, "key", key);
	}

	public List<Dep> apiKeySearchDepList(String pageNum, String pageSize, String key) {
		return list("keySearchDepList", Dep.class, "pageNum", pageNum, "pageSize", pageSize, "key", key);
	}

	public List<Hospital> apiKeySearchHospitalList(String pageNum, String pageSize, String key, String latitude,
			String longitude, String hasNumsource) {
		return list("keySearchHospitalList", Hospital.class, "pageNum", pageNum, "pageSize", pageSize, "key", key,
				"latitude", latitude, "longitude", longitude, "hasNumsource", hasNumsource);
	}

	public List<HospitalDynamic> apiHospitalDynamicList(String hospitalId, String type, String pageNum,
			String pageSize) {
		return list("hospitalDynamicList", HospitalDynamic.class, "hospitalId", hospitalId, "type", type,
				"pageNum", pageNum, "pageSize", pageSize);
	}

	// ---------------- 号源 ----------------

	public ArrayList<DocNumSourceType> apiNumeSearch(String doctorId, String startDate, String endDate) {
		List<DocNumSourceType> result = list("numeSearch", DocNumSourceType.class, "doctorId", doctorId,
				"startDate", startDate, "endDate", endDate);
		// The copy into an ArrayList keeps null for a failed request instead of turning it into an
		// empty list, so callers can still tell failure from no results.
		return result == null ? null : new ArrayList<>(result);
	}

	public JsonBean apiDoctorTimes(String hospitalId, String doctorId, String date, String departmentId,
			String numSourceTime, String objectId) {
		JsonBean bean = plain("doctorTimes", "hospitalId", hospitalId, "doctorId", doctorId, "date", date,
				"departmentId", departmentId, "numSourceTime", numSourceTime, "objectId", objectId);
		// The envelope is returned whatever the code; DoctorTimes is parsed and set on it only for
		// "00", so callers must check the error code before relying on it.
		if (bean != null && "00".equals(bean.getErrorcode())) {
			bean.setDoctorTimes(gson.fromJson(bean.getResponse(), DoctorTimes.class));
		}
		return bean;
	}

	public JsonBean apiSourceDateList(String departmentId) {
		return plain("sourceDateList", "departmentId", departmentId);
	}

	public JsonBean apiOnlineSourceDateList(String doctorId, String date) {
		return plain("onlineSourceDateList", "doctorId", doctorId, "date", date);
	}

	/**
	 * Through list: a network failure gives null, an error code a list holding one blank
	 * NetworkNumSource with the code attached.
	 */
	public List<NetworkNumSource> apiOnlineSourceTimeListByDoctorId(String doctorId, String date) {
		return list("onlineSourceTimeListByDoctorId", NetworkNumSource.class, "doctorId", doctorId, "date", date);
	}

	public NetworkAll apiNetworkAllQuery(String startDate, String endDate, String doctorId) {
		// Through one: the reply object becomes a NetworkAll, and on an error code a blank
		// NetworkAll still comes back carrying the code and message.
		return one("networkAllQuery", NetworkAll.class, "startDate", startDate, "endDate", endDate,
				"doctorId", doctorId);
	}

	// ---------------- 关注、评价 ----------------

	public List<UserAttention> apiAttentionList(String userId, String attentionType, String pageSize,
			String pageNum) {
		return list("attentionList", UserAttention.class, "userId", userId, "attentionType", attentionType,
				"pageSize", pageSize, "pageNum", pageNum);
	}

	public JsonBean apiUserAttention(String userId, String otherId, String attentionType,
			String attentionCancelType) {
		return plain("userAttention", "userId", userId, "otherId", otherId, "attentionType", attentionType,
				"attentionCancelType", attentionCancelType);
	}

	/**
	 * A single object reply, so one is used rather than list; a non-object response yields a blank
	 * ReviewCount with the envelope attached.
	 */
	public ReviewCount apiReviewSearch(String doctorId, String hospitalId, String pageNum, String pageSize) {
		return one("reviewSearch", ReviewCount.class, "doctorId", doctorId, "hospitalId", hospitalId,
				"pageNum", pageNum, "pageSize", pageSize);
	}

	public List<Review> apiReviewInfo(String registerRecordId) {
		return list("reviewInfo", Review.class, "registerRecordId", registerRecordId);
	}

	public JsonBean apiDoReview(String doctorId, String hospitalId, String reviewType, String score,
			String content, String rating, String attitude, String skill, String environment, String userId,
			String registerRecordId, String userInterrogationId) {
		return plain("doReview", "doctorId", doctorId, "hospitalId", hospitalId, "reviewType", reviewType,
				"score", score, "content", content, "rating", rating, "attitude", attitude, "skill", skill,
				"environment", environment, "userId", userId, "registerRecordId", registerRecordId,
				"userInterrogationId", userInterrogationId);
	}

	// ---------------- 用户、就诊卡 ----------------

	public User apiRevise(String userId, String name, String gender, String age, String cardId, String mobileNo,
			String photo) {
		// The updated user comes back as the response object; on failure the User is blank but
		// still holds the error code through its JsonBean.
		return one("revise", User.class, "userId", userId, "name", name, "gender", gender, "age", age,
				"cardId", cardId, "mobileNo", mobileNo, "photo", photo);
	}

	public User apiUploadZhusu(String userId, String description, Map<String, File> files) {
		// Same parsing as one, but the body is multipart from upload, so the files travel with the
		// two text fields.
		return parseOne(upload("uploadZhusu", files, "userId", userId, "description", description), User.class);
	}

	public JsonBean realNameAuthentication(String name, String idCard) {
		return plain("realNameAuthentication", "name", name, "idCard", idCard);
	}

	/** 参数次序同 NewAddJResidentActivity 的调用：……电话、是否默认、医院、卡号、用户、类型、发卡银行、upid */
	public JsonBean apiUserHospitalSave(String patientName, String patientSex, String cardType,
			String patientIdCardNo, String patientTelephone, String isDefault, String hospitalId, String medicareNo,
			String userId, String type, String bankCode, String upid) {
		return plain("userHospitalSave", "patientName", patientName, "patientSex", patientSex, "cardType", cardType,
				"patientIdCardNo", patientIdCardNo, "patientTelephone", patientTelephone, "isDefault", isDefault,
				"hospitalId", hospitalId, "medicareNo", medicareNo, "userId", userId, "type", type,
				"bankCode", bankCode, "upid", upid);
	}

	// ---------------- 预约、订单、支付 ----------------

	public List<RegisterRecord> apiAppointList(String userId, String state, String type, String pageSize,
			String pageNum) {
		return list("appointList", RegisterRecord.class, "userId", userId, "state", state, "type", type,
				"pageSize", pageSize, "pageNum", pageNum);
	}

	public JsonBean apiAppointDelete(String userId, String poid, String type) {
		return plain("appointDelete", "userId", userId, "poid", poid, "type", type);
	}

	public JsonBean apiDeleteProductOrderInfo(String poid) {
		return plain("deleteProductOrderInfo", "poid", poid);
	}

	public List<ProductOrder> apiSaveProductOrder(OrderBean order) {
		// The whole order goes out as one form field holding its Gson JSON, so the OrderBean field
		// names are the keys the server sees.
		return list("saveProductOrder", ProductOrder.class, "order", gson.toJson(order));
	}

	public JsonBean apiSaveProductOrder2(OrderBean order) {
		JsonBean bean = plain("saveProductOrder", "order", gson.toJson(order));
		// Unlike list, the array is parsed whatever the error code, as long as response starts
		// with '['; any other response leaves the product orders unset and returns the envelope as
		// is.
		if (bean != null && bean.getResponse() != null && bean.getResponse().startsWith("[")) {
			List<ProductOrder> orders = gson.fromJson(bean.getResponse(), new TypeToken<List<ProductOrder>>() {
			}.getType());
			bean.setProductOrders(orders);
		}
		return bean;
	}

	/** 现场支付 */
	public JsonBean apiScenePayCall(String poid) {
		return plain("scenePayCall", "poid", poid);
	}

	/** 银联支付流水号 */
	public JsonBean apiBskyUnionPay(String pono) {
		return plain("bskyUnionPay", "pono", pono);
	}

	public JsonBean apiUnionpay(String pono, String money) {
		return plain("unionpay", "pono", pono, "money", money);
	}

	/** 支付宝签好的订单串 */
	public JsonBean apiAlipayInfo(String pono) {
		return plain("alipayInfo", "pono", pono);
	}

	public WeChatPayInfo apiWeChatPayInfo(String pono, String money, String body) {
		return one("weChatPayInfo", WeChatPayInfo.class, "pono", pono, "money", money, "body", body);
	}

	// ---------------- 网络问诊 ----------------

	public UserInterrogationAll apiMyAllInterrogation(String pageNum, String pageSize) {
		return one("myAllInterrogation", UserInterrogationAll.class, "pageNum", pageNum, "pageSize", pageSize);
	}

	public List<UserInterrogation> apiUserInterrogationQueueList(String userId) {
		return list("userInterrogationQueueList", UserInterrogation.class, "userId", userId);
	}

	public List<UserInterrogation> apiOnlineDoctorPatientList(String sourceId) {
		return list("onlineDoctorPatientList", UserInterrogation.class, "sourceId", sourceId);
	}

	public List<UserInterrogationRecord> apiUserSysInterrogationList(String pageNum, String pageSize,
			String userInterrogationId) {
		return list("userSysInterrogationList", UserInterrogationRecord.class,
				"userInterrogationId", userInterrogationId, "pageNum", pageNum, "pageSize", pageSize);
	}

	public UserInterrogationRecord apiUserSaveSysInterrogation(String type, String state, String content,
			String contType, String pictureIds, String createTime, String recordTime, String userInterrogationId) {
		return one("userSaveSysInterrogation", UserInterrogationRecord.class, "type", type, "state", state,
				"content", content, "contType", contType, "pictureIds", pictureIds, "createTime", createTime,
				"recordTime", recordTime, "userInterrogationId", userInterrogationId);
	}

	public JsonBean apiUpdateUserInterrogationRecord(String userInterrogationId) {
		return plain("updateUserInterrogationRecord", "userInterrogationId", userInterrogationId);
	}

	public JsonBean apiUnreadInterrogationMessages(String userId) {
		return plain("unreadInterrogationMessages", "userId", userId);
	}

	public JsonBean apiChectUserInterrogationStatus(AnyChatUd ud) {
		// The AnyChatUd travels as JSON in the single anyChat field.
		JsonBean bean = plain("checkUserInterrogationStatus", "anyChat", gson.toJson(ud));
		// The reply is read back into an AnyChatUd only for "00" with an object response;
		// otherwise the envelope returns with no AnyChatUd set.
		if (bean != null && "00".equals(bean.getErrorcode()) && bean.getResponse() != null
				&& bean.getResponse().startsWith("{")) {
			bean.setAc(gson.fromJson(bean.getResponse(), AnyChatUd.class));
		}
		return bean;
	}

	// ---------------- 请求与解析 ----------------

	private JsonBean plain(String action, String... params) {
		// Gives null on network or parse failure, otherwise a JsonBean whose response still holds
		// raw text for the caller to parse.
		return envelope(post(action, params));
	}

	/**
	 * Same request as plain; parseOne then turns the envelope into a single cls object.
	 */
	private <T> T one(String action, Class<T> cls, String... params) {
		return parseOne(post(action, params), cls);
	}

	private <T> List<T> list(String action, Class<T> cls, String... params) {
		JsonBean bean = envelope(post(action, params));
		// Null rather than an empty list tells the caller the request itself failed.
		if (bean == null) {
			return null;
		}
		List<T> result = new ArrayList<>();
		if ("00".equals(bean.getErrorcode())) {
			String response = bean.getResponse();
			// Under "00" a response that is not an array gives an empty list; for example
			// {"errorcode":"00","response":""} returns zero items.
			if (response != null && response.startsWith("[")) {
				// getParameterized builds List<cls> at run time, because T is erased and a plain
				// TypeToken<List<T>> would parse each element as a map instead of a cls.
				Type type = TypeToken.getParameterized(List.class, cls).getType();
				result.addAll(gson.<List<T>>fromJson(response, type));
			}
			// Every item receives its own copy of the envelope, so the message and sum travel with
			// each row.
			for (T item : result) {
				attach(item, bean);
			}
		} else {
			// On an error code the list holds one blank item carrying the code and message, e.g.
			// errorcode "01" gives a single item whose JsonBean reports "01"; if cls cannot be
			// built or has no public setJsonBean, the list stays empty.
			T item = newInstance(cls);
			if (item != null && attach(item, bean)) {
				result.add(item);
			}
		}
		return result;
	}

	private <T> T parseOne(String body, Class<T> cls) {
		JsonBean bean = envelope(body);
		if (bean == null) {
			return null;
		}
		T item = null;
		// Only an object response is parsed; an array or scalar response, or any code other than
		// "00", leads to a blank instance below.
		if ("00".equals(bean.getErrorcode()) && bean.getResponse() != null && bean.getResponse().startsWith("{")) {
			item = gson.fromJson(bean.getResponse(), cls);
		}
		// The blank instance lets callers read the error code through its JsonBean; null is
		// returned if the request failed or cls has no usable no-argument constructor.
		if (item == null) {
			item = newInstance(cls);
		}
		if (item != null) {
			attach(item, bean);
		}
		return item;
	}

	/** 把答复的错误码与提示挂到结果上（结果类有 setJsonBean 时） */
	private boolean attach(Object item, JsonBean bean) {
		// getMethod finds public methods, inherited ones included; a missing method and an
		// exception inside the setter are both reported as false instead of being thrown.
		try {
			item.getClass().getMethod("setJsonBean", JsonBean.class).invoke(item, copy(bean));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A field-by-field copy keeps items from sharing one JsonBean; fields beyond these four, such
	 * as the DoctorTimes or product orders, are not carried over.
	 */
	private JsonBean copy(JsonBean bean) {
		JsonBean c = new JsonBean();
		c.setErrorcode(bean.getErrorcode());
		c.setMsg(bean.getMsg());
		c.setSum(bean.getSum());
		c.setResponse(bean.getResponse());
		return c;
	}

	/**
	 * Class.newInstance needs an accessible no-argument constructor; interfaces, abstract classes
	 * or a missing constructor give null.
	 */
	private static <T> T newInstance(Class<T> cls) {
		try {
			return cls.newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	private JsonBean envelope(String body) {
		if (body == null) {
			return null;
		}
		try {
			// Malformed JSON and a top level that is not an object, such as a bare array, both
			// throw RuntimeExceptions here, which the catch turns into null.
			JsonObject obj = new JsonParser().parse(body).getAsJsonObject();
			JsonBean bean = new JsonBean();
			bean.setErrorcode(text(obj.get("errorcode")));
			bean.setMsg(text(obj.get("msg")));
			bean.setSum(text(obj.get("sum")));
			// response is kept as text: an array or object is written back out as JSON, which is
			// why callers test its first character for '[' or '{' and parse it again.
			bean.setResponse(text(obj.get("response")));
			return bean;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Primitives give their plain value, so a string "00" stays 00 without quotes; a missing field
	 * or JSON null gives null.
	 */
	private static String text(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** 表单 POST；params 为 名,值,名,值…；null 值发空串。失败为 null */
	private String post(String action, String... params) {
		// A loop guard of i + 1 < params.length drops a trailing name with no value; e.g. ("a",
		// "1", "b") sends only a=1.
		StringBuilder form = new StringBuilder();
		try {
			for (int i = 0; i + 1 < params.length; i += 2) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Names and values are URL-encoded as UTF-8, so a value like "a b&c" goes out as
				// a+b%26c and cannot split the form into extra fields.
				form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			return send(action, "application/x-www-form-urlencoded; charset=UTF-8",
					form.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** multipart POST：文字字段加文件 */
	private String upload(String action, Map<String, File> files, String... params) {
		// The boundary is made per call from the current time in milliseconds and must match the
		// one named in the Content-Type passed to send.
		String boundary = "----guahao" + System.currentTimeMillis();
		try {
			// The whole body, files included, is built in memory before sending, so the files'
			// total size sets the memory this call needs.
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(buf);
			for (int i = 0; i + 1 < params.length; i += 2) {
				// Text values are written raw inside their part, not URL-encoded; a null value
				// becomes an empty part.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i]
						+ "\"\r\n\r\n" + (params[i + 1] == null ? "" : params[i + 1]) + "\r\n").getBytes("UTF-8"));
			}
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					// Every file goes under the same field name "file" with the map key as its
					// filename; the map's iteration order fixes the order of the parts.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
							+ entry.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					InputStream in = new FileInputStream(entry.getValue());
					try {
						byte[] b = new byte[4096];
						int n;
						while ((n = in.read(b)) != -1) {
							out.write(b, 0, n);
						}
					} finally {
						// Each file is closed even when reading it fails part-way; that failure
						// then ends the upload through the outer catch.
						in.close();
					}
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The closing boundary with two trailing dashes marks the end of the multipart body,
			// after the last part.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			return send(action, "multipart/form-data; boundary=" + boundary, buf.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Blocks the calling thread for the whole exchange; every exception propagates to post or
	 * upload, which turn it into null.
	 */
	private String send(String action, String contentType, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + action).openConnection();
		try {
			// Connecting may take up to 10 s and each read up to 20 s; either timeout throws.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			// The body must be written before getInputStream, which completes the request and
			// reads the status.
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			// For an HTTP error status getInputStream throws an IOException, so error pages never
			// reach envelope.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = is.read(b)) != -1) {
				result.write(b, 0, n);
			}
			is.close();
			// The reply is decoded as UTF-8 whatever charset the server declares.
			return result.toString("UTF-8");
		} finally {
			// The connection is released in finally, on success and on exceptions alike.
			conn.disconnect();
		}
	}
}
