/*
 * Describes one service entry through string fields: a bigtype category, code, name, way, status,
 * picture and icon URLs, and an id. Each field is null until set, and each instance carries its
 * own JsonBean.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 服务类型
 *
 */
public class ServiceType implements Serializable{
    /**
     * An explicit serial version keeps serialized entries readable after compatible class edits;
     * changing the number makes them unreadable.
     */
    private static final long serialVersionUID = 2973751017344400522L;
    private String bigtype;// 服务类别：1 - 管家服务； 2 - 预约挂号3 - 预约加号4 - 导诊服务5 - 取报告6 - 咨询服务7 - 云药房

    private String serviceCode;
    private String serviceName;
    private String serviceWay;
    private String status;
    private String servicePicUrl;
    private String id; //id
    private String serviceIconUrl;  //服务图标地址


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceIconUrl() {
        return serviceIconUrl;
    }

    public void setServiceIconUrl(String serviceIconUrl) {
        this.serviceIconUrl = serviceIconUrl;
    }

    public JsonBean getJsonBean() {
        return jsonBean;
    }

    public void setJsonBean(JsonBean jsonBean) {
        // Calls setResponse on the caller's bean before keeping it, so a null argument throws
        // NullPointerException and is never stored.
        jsonBean.setResponse("");
        this.jsonBean = jsonBean;
    }

    /**
     * Although it is declared after its accessors, this field is still initialized whenever an
     * instance is built, so getJsonBean returns a bean even if setJsonBean never runs.
     */
    private JsonBean jsonBean = new JsonBean();

    public String getBigtype() {
        return bigtype;
    }

    public void setBigtype(String bigtype) {
        this.bigtype = bigtype;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServicePicUrl() {
        return servicePicUrl;
    }

    public void setServicePicUrl(String servicePicUrl) {
        this.servicePicUrl = servicePicUrl;
    }
}
