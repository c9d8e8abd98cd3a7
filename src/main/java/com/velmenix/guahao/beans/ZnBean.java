/*
 * Holds one node of a yes/no question tree for symptoms. Each node has a symptom, a body part and
 * a question, plus the next step for a yes answer and for a no answer. tabName records which table
 * the row belongs to, and the two static names give the table choices. Unlike the other beans here
 * it does not implement Serializable.
 */
package com.velmenix.guahao.beans;

public class ZnBean {

	/**
	 * Public static and not final, so any code may reassign these names, and every later reader
	 * sees the new value.
	 */
	public static String M_TABNAME = "daozhen_m";
	public static String W_TABNAME = "daozhen_w";

	private Integer symptom_id;
	private String symptom;
	private String bodyparts;
	private String question;
	private String symptom_question;
	/**
	 * yes and no hold answer text, and yes_rusult and no_rusult hold what follows each answer, all
	 * as free strings.
	 */
	private String yes;
	private String yes_rusult;
	private String no;
	private String no_rusult;
	/**
	 * Set only through setTabName; nothing here ties it to the two static table names.
	 */
	private String tabName;

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getYes() {
		return yes;
	}

	public void setYes(String yes) {
		this.yes = yes;
	}

	public String getYes_rusult() {
		return yes_rusult;
	}

	public void setYes_rusult(String yes_rusult) {
		this.yes_rusult = yes_rusult;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getNo_rusult() {
		return no_rusult;
	}

	public void setNo_rusult(String no_rusult) {
		this.no_rusult = no_rusult;
	}

	public String getBodyparts() {
		return bodyparts;
	}

	public void setBodyparts(String bodyparts) {
		this.bodyparts = bodyparts;
	}

	public Integer getSymptom_id() {
		return symptom_id;
	}

	public void setSymptom_id(Integer symptom_id) {
		this.symptom_id = symptom_id;
	}

	public String getSymptom() {
		return symptom;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public String getSymptom_question() {
		return symptom_question;
	}

	public void setSymptom_question(String symptom_question) {
		this.symptom_question = symptom_question;
	}
}
