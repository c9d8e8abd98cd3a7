/*
 * Groups a response string, a sum, an error code and a message with optional payloads: a product
 * order list, a DoctorTimes, a PreSettleResult and an AnyChatUd. Only getMsg(Context) does more
 * than pass a field through.
 */
package com.velmenix.guahao.beans;

import android.content.Context;

import com.velmenix.guahao.bussinesscenter.AnyChatUd;
import com.velmenix.guahao.util2.NetUtils;

import java.io.Serializable;
import java.util.List;

public class JsonBean implements Serializable {
	private String response;
	private String sum;
	private String errorcode;
	private String msg;
	private List<ProductOrder> productOrders;
	private DoctorTimes doctorTimes; // 号源
	private PreSettleResult preSettleResult;// 结算
	/**
	 * Created eagerly, so getAc returns a non-null object unless setAc(null) has been called.
	 */
	private AnyChatUd ac = new AnyChatUd();// 音视频

	public AnyChatUd getAc() {
		return ac;
	}

	public void setAc(AnyChatUd ac) {
		this.ac = ac;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}


	public String getMsg() {
		return msg;
	}

    /**
     * When NetUtils.hasNetwork reports no connection, it overwrites the stored msg with a fixed
     * no-network notice before returning it, so later plain getMsg calls return that notice too.
     * With a connection it returns the stored msg unchanged, which may be null.
     */
    public String getMsg(Context context) {
        boolean netStatus = NetUtils.hasNetwork(context);
        if(!netStatus){
            msg="当前网络不可用，请检查网络设置!";
        }
        return msg;
    }

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<ProductOrder> getProductOrders() {
		return productOrders;
	}

	public void setProductOrders(List<ProductOrder> productOrders) {
		this.productOrders = productOrders;
	}

	public DoctorTimes getDoctorTimes() {
		return doctorTimes;
	}

	public void setDoctorTimes(DoctorTimes doctorTimes) {
		this.doctorTimes = doctorTimes;
	}

	public PreSettleResult getPreSettleResult() {
		return preSettleResult;
	}

	public void setPreSettleResult(PreSettleResult preSettleResult) {
		this.preSettleResult = preSettleResult;
	}

}
