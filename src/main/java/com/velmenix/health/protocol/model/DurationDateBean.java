/*
 * Immutable-by-convention holder of ten string values, all set at once by its only constructor and
 * otherwise reached as public fields.
 */
package com.velmenix.health.protocol.model;

public class DurationDateBean {
	
	public String duration;
	public String createDate;
	public String fhrId;
	public String phone;
	public String name;
	public String age;
	public String ask;
	public String gestationalAge;
	public String ext1;
	public String ext2;
	
	
	/**
	 * The parameters are all Strings and run in field order, so swapping two arguments still
	 * compiles. Callers must pass them exactly in this order, from duration through ext2.
	 */
	public DurationDateBean(String duration, String createDate, String fhrId,
			String phone, String name, String age, String ask,
			String gestationalAge, String ext1, String ext2) {
		this.duration = duration;
		this.createDate = createDate;
		this.fhrId = fhrId;
		this.phone = phone;
		this.name = name;
		this.age = age;
		this.ask = ask;
		this.gestationalAge = gestationalAge;
		this.ext1 = ext1;
		this.ext2 = ext2;
	}
	

}
