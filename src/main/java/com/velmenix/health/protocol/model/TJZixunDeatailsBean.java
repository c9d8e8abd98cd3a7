/*
 * Plain holder for two string values, with no parser annotations.
 */
package com.velmenix.health.protocol.model;

/**
 * 体检->体检帮助->我的咨询列表->咨询详情Bean
 */

public class TJZixunDeatailsBean {
    public String answerDatetime;//答复时间
    public String hospitalName;//地市名称
}
