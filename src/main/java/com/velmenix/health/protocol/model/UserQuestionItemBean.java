/*
 * Serializable holder for one question entry; the element type of images also implements
 * Serializable, which Java serialization needs for each object it writes.
 */
package com.velmenix.health.protocol.model;

import java.io.Serializable;
import java.util.List;

public class UserQuestionItemBean implements Serializable{

	public String askerName;//搜索用户
	public String gestationalAge;
	public String subject;
	public String askerId;
	public String askerLevelName;
	public String askerNickName;
	public String createDate;
	public String questionId;//问题Id
	public String zhuanjiaInteractId;//专家互动Id
	public List<UserQuestionItemImageBean> images;//图片
}
