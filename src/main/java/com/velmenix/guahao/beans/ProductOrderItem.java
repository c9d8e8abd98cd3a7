/*
 * Holds one detail line of a product order as a serializable bean: item name, quantity, amount, a
 * related object id and a scene type, linked to its order by an int poid.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 产品订单明细
 */
public class ProductOrderItem implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Not a constructor parameter, so an item built with the six-argument constructor has id 0
	 * until setPoitemid is called.
	 */
	private int poitemid;// 组合订单明细ID
	/**
	 * Held as an int here, whereas ProductOrder keeps its poid as a String.
	 */
	private int poid;// 产品订单ID
	private String poitemname;// 组合订单具体产品名称
	private int poitemnum;// 组合订单产品数量
	/**
	 * Boxed Double, so it is null until set.
	 */
	private Double poitemallamount;// 该订单的金额（该订单总金额）
	private int objectid;// 关联对象的主键ID
	private int potype;// 标示该条订单处于发生的哪种场景
	
	public ProductOrderItem(int poid, String poitemname, int poitemnum,
			Double poitemallamount, int objectid, int potype) {
		super();
		this.poid = poid;
		this.poitemname = poitemname;
		this.poitemnum = poitemnum;
		this.poitemallamount = poitemallamount;
		this.objectid = objectid;
		this.potype = potype;
	}
	
	public ProductOrderItem() {
		super();
	}
	public int getPoitemid() {
		return poitemid;
	}
	public void setPoitemid(int poitemid) {
		this.poitemid = poitemid;
	}
	public int getPoid() {
		return poid;
	}
	public void setPoid(int poid) {
		this.poid = poid;
	}
	public String getPoitemname() {
		return poitemname;
	}
	public void setPoitemname(String poitemname) {
		this.poitemname = poitemname;
	}
	public int getPoitemnum() {
		return poitemnum;
	}
	public void setPoitemnum(int poitemnum) {
		this.poitemnum = poitemnum;
	}
	public int getObjectid() {
		return objectid;
	}
	public Double getPoitemallamount() {
		return poitemallamount;
	}

	public void setPoitemallamount(Double poitemallamount) {
		this.poitemallamount = poitemallamount;
	}

	public void setObjectid(int objectid) {
		this.objectid = objectid;
	}
	public int getPotype() {
		return potype;
	}
	public void setPotype(int potype) {
		this.potype = potype;
	}
	

}
