package com.velmenix.health.protocol.model;

/**
 * 体检->体检报告->我的租赁->租赁详情Bean
 */

public class TJZulinDetailsBean {
    /**
     * Rental record. The status field uses 1 for rented and not returned, 2 for returned.
     */
    public String id; //租赁id
    public int overdueDays; // 1:过期天数
    public String goodsId; //    1:物品id
    public String leaseDays; //  1:租赁天数
    public String userId;  // 1:用户id
    public String userName; //   1:领取人姓名
    public String phone;   // 1:联系电话
    public String status;  // 1:状态 1已租赁(未归还)/2已归还 可用
    public String createTime;  // 1:领取时间
    public String startTime; //  1:开始时间
    public String endTime; //   1:结束时间
    public String returnTime; //  1:归还时间
    public String leasePrice; //  1:租赁价格
    /**
     * Item type uses 1 for a blood glucose meter and 2 for a blood pressure monitor.
     */
    public String type;//机构类型（物品类型）1:血糖仪 2:血压计
    public String hospitalId;//地市-县Id
    /**
     * Defaults to an empty string rather than null.
     */
    public String configureAddr = "";
    public String ext1;//RTCID
    public String ext2;
}
