/*
 * Record of one inquiry with doctor, patient and order fields that also serves as a Comparator
 * ordering records by createDate.
 */
package com.velmenix.health.bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class InquiryRecoder implements Comparator{
	
	public  String doctorId;
	public  String id;
	public  String orderId;
	public  String patientId;
	public  String doctorAvatarUrl;
	public  String doctorName;
	public  String createDate;
	public  String doctorGender;
	public  String zxCloseTime;
	public  String patientName;
	
	@Override
	public int compare(Object lhs, Object rhs) {
		int flag=0;
		InquiryRecoder in1=(InquiryRecoder)lhs;
		InquiryRecoder in2=(InquiryRecoder)rhs;
		// The pattern needs a literal T, milliseconds and a numeric zone offset such as +0800;
		// text in any other shape throws ParseException.
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		try {
			Date d1=df.parse(in1.createDate);
			Date d2=df.parse(in2.createDate);
			// Equal times give 0.
			flag=d2.compareTo(d1);//按创建时间降序，较新的排在前面
		} catch (ParseException e) {
			// On a parse failure the trace is printed and flag stays 0, so that pair is treated as
			// equal even if the times differ.
			e.printStackTrace();
		}
		return flag;
	}
}
