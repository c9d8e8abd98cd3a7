/*
 * Response model for point rules: "data" maps each uppercase JSON key, such as SIGNIN or SHARE, to
 * a DataValue holding a score and an experience String. The bean starts with an empty
 * JifenRuleData, and ten of its twelve getters create and store an empty DataValue when the field
 * is null, so callers can read scores without null checks. The two JIUYIJINGYAN getters have no
 * such fallback and can return null.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class JifenRule extends ResultInfo {

	/**
	 * Initialized here so data is non-null right after construction.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = JifenRuleData.class)
	public JifenRuleData data = new JifenRuleData();

	/**
	 * Each field is private and reached only through its getter and setter.
	 */
	public static class JifenRuleData implements ISubBean {
		/*** 
		 * * 发起专家智询
		 * */
		@PropertyField(name = "CONSULT", negligible = true, nestedClass = DataValue.class)
		private DataValue CONSULT;
		/**
		 * 采纳专家智询
		 * **/
		@PropertyField(name = "ADOPT", negligible = true, nestedClass = DataValue.class)
		private DataValue ADOPT;
		/** 评论他人发布、分享的内容 **/
		@PropertyField(name = "COMMENTPOST", negligible = true, nestedClass = DataValue.class)
		private DataValue COMMENTPOST;
		/** 签到 **/
		@PropertyField(name = "SIGNIN", negligible = true, nestedClass = DataValue.class)
		private DataValue SIGNIN;
		/** 注册 **/
		@PropertyField(name = "SIGNUP", negligible = true, nestedClass = DataValue.class)
		private DataValue SIGNUP;
		/** 发表病友对话、经验分享、发表专家智询 **/
		@PropertyField(name = "SENDPOST", negligible = true, nestedClass = DataValue.class)
		private DataValue SENDPOST;
		/** 分享此内容 **/
		@PropertyField(name = "SHARE", negligible = true, nestedClass = DataValue.class)
		private DataValue SHARE;
		/** 向专家提出问题 **/
		@PropertyField(name = "QUESTION", negligible = true, nestedClass = DataValue.class)
		private DataValue QUESTION;
		/** 回答问题 **/
		@PropertyField(name = "ANSWER", negligible = true, nestedClass = DataValue.class)
		private DataValue ANSWER;
		/** 发起解读报告 **/
		@PropertyField(name = "JIEDUREPORT", negligible = true, nestedClass = DataValue.class)
		private DataValue JIEDUREPORT;
		/** 就医经验 **/
		@PropertyField(name = "JIUYIJINGYAN", negligible = true, nestedClass = DataValue.class)
		private DataValue JIUYIJINGYAN;
		/** 就医经验顶/踩 **/
		@PropertyField(name = "JIUYIJINGYANUPANDDOWN", negligible = true, nestedClass = DataValue.class)
		private DataValue JIUYIJINGYANUPANDDOWN;

		/**
		 * Lazy fallback: on null it stores a new DataValue, so later calls return the same object
		 * and changes made to it persist in this bean; an unset rule reads as score "".
		 */
		public DataValue getCONSULT() {
			if (CONSULT == null)
				CONSULT = new DataValue();
			return CONSULT;
		}

		/**
		 * Passing null is allowed; the next getCONSULT call then replaces it with an empty
		 * DataValue.
		 */
		public void setCONSULT(DataValue cONSULT) {
			CONSULT = cONSULT;
		}

		public DataValue getADOPT() {
			if (ADOPT == null)
				ADOPT = new DataValue();
			return ADOPT;
		}

		public void setADOPT(DataValue aDOPT) {
			ADOPT = aDOPT;
		}

		public DataValue getCOMMENTPOST() {
			if (COMMENTPOST == null)
				COMMENTPOST = new DataValue();
			return COMMENTPOST;
		}

		public void setCOMMENTPOST(DataValue cOMMENTPOST) {
			COMMENTPOST = cOMMENTPOST;
		}

		public DataValue getSIGNIN() {
			if (SIGNIN == null)
				SIGNIN = new DataValue();
			return SIGNIN;
		}

		public void setSIGNIN(DataValue sIGNIN) {
			SIGNIN = sIGNIN;
		}

		public DataValue getSIGNUP() {
			if (SIGNUP == null)
				SIGNUP = new DataValue();
			return SIGNUP;
		}

		public void setSIGNUP(DataValue sIGNUP) {
			SIGNUP = sIGNUP;
		}

		public DataValue getSENDPOST() {
			if (SENDPOST == null)
				SENDPOST = new DataValue();
			return SENDPOST;
		}

		public void setSENDPOST(DataValue sENDPOST) {
			SENDPOST = sENDPOST;
		}

		public DataValue getSHARE() {
			if (SHARE == null)
				SHARE = new DataValue();
			return SHARE;
		}

		public void setSHARE(DataValue sHARE) {
			SHARE = sHARE;
		}

		public DataValue getQUESTION() {
			if (QUESTION == null)
				QUESTION = new DataValue();
			return QUESTION;
		}

		public void setQUESTION(DataValue qUESTION) {
			QUESTION = qUESTION;
		}

		public DataValue getANSWER() {
			if (ANSWER == null)
				ANSWER = new DataValue();
			return ANSWER;
		}

		public void setANSWER(DataValue aNSWER) {
			ANSWER = aNSWER;
		}

		public DataValue getJIEDUREPORT() {
			if (JIEDUREPORT == null)
				JIEDUREPORT = new DataValue();
			return JIEDUREPORT;
		}

		public void setJIEDUREPORT(DataValue jIEDUREPORT) {
			JIEDUREPORT = jIEDUREPORT;
		}

		/**
		 * Unlike the getters above there is no fallback, so this returns null until a DataValue is
		 * set.
		 */
		public DataValue getJIUYIJINGYAN() {
			return JIUYIJINGYAN;
		}

		public void setJIUYIJINGYAN(DataValue JIUYIJINGYAN) {
			this.JIUYIJINGYAN = JIUYIJINGYAN;
		}

		/**
		 * Same as getJIUYIJINGYAN: no fallback, null until set.
		 */
		public DataValue getJIUYIJINGYANUPANDDOWN() {
			return JIUYIJINGYANUPANDDOWN;
		}

		public void setJIUYIJINGYANUPANDDOWN(DataValue JIUYIJINGYANUPANDDOWN) {
			this.JIUYIJINGYANUPANDDOWN = JIUYIJINGYANUPANDDOWN;
		}

		/**
		 * Both values are Strings defaulting to "", so an empty rule gives score "" rather than
		 * null; callers needing a number must parse it.
		 */
		public static class DataValue implements ISubBean {
			@PropertyField(name = "score", negligible = true)
			public String score = "";
			@PropertyField(name = "experience", negligible = true)
			public String experience = "";

			public DataValue() {
				super();
			}

			/**
			 * Leaves experience at ""; for example, new DataValue("5") gives score "5" and
			 * experience "".
			 */
			public DataValue(String score) {
				super();
				this.score = score;
			}

			/**
			 * Stores both values as given, null included, which overrides the "" defaults.
			 */
			public DataValue(String score, String experience) {
				super();
				this.score = score;
				this.experience = experience;
			}

		}

	}
}
