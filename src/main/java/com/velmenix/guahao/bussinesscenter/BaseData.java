/*
 * Pairs a type string with a ConsultChat payload; the no-argument constructor leaves both null
 * until the setters fill them.
 */
package com.velmenix.guahao.bussinesscenter;

public class BaseData {
	private  String type;
	private ConsultChat content;
    public BaseData(String type,ConsultChat content){
    	this.type=type;
    	this.content=content;
    }
    public BaseData(){
    	
    }
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ConsultChat getContent() {
		return content;
	}
	public void setContent(ConsultChat content) {
		this.content = content;
	}
}
