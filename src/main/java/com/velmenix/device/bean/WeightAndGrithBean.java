/*
 * Every value is a public String field with no checks. imageList pairs attachment ids with web
 * addresses through weightPicDetail, which is not static and so needs an enclosing bean instance.
 */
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
    public List<weightPicDetail> imageList;

    public class weightPicDetail implements Serializable {
        public String attachmentId;
        public String webAddr;
    }
}
