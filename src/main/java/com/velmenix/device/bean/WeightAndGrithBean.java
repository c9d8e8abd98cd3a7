package com.velmenix.device.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交体重和腹围接口参数类
 */
public class WeightAndGrithBean implements Serializable {

    public String fhrId;
    public String weight;
    public String girth;
    public String type;
    public String note;
    /**
     * Element type is a non-static inner class that is not Serializable. A non-empty list
     * therefore breaks default serialization of this bean.
     */
    public List<weightPicDetail> imageList;

    public class weightPicDetail {
        public String attachmentId;
        public String webAddr;
    }
}
