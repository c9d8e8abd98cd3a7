/*
 * Converts between the display labels shown in pre-filing form pickers and the string codes stored
 * for them, for education level, ethnicity, ID document type, occupation, blood type, folate
 * intake and insurance type. Each category keeps a lazily filled list on one shared instance, and
 * a label's position in that list, plus a fixed offset for some categories, is its code. Lookups
 * fill their list first when it is empty, so callers need no set-up order. Education level instead
 * maps fixed code strings directly, and bad input is mostly caught and answered with a default
 * value.
 */
package com.velmenix.health.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreFilingEditFactory {
    /**
     * Created eagerly, so every caller shares these lists and their filled state for the life of
     * the process.
     */
    private static PreFilingEditFactory instance = new PreFilingEditFactory();
    private ArrayList<String> raceList = new ArrayList<>();
    private ArrayList<String> idTypeList = new ArrayList<>();
    private Map<String,String> degreeMap = new HashMap<>();
    private ArrayList<String> degreeList = new ArrayList<>();
    private ArrayList<String> careerList = new ArrayList<>();
    private ArrayList<String> bloodTypeList = new ArrayList<>();
    private ArrayList<String> folateList = new ArrayList<>();
    private ArrayList<String> insuranceList = new ArrayList<>();

    public static PreFilingEditFactory getInstance() {
        return instance;
    }

    /**
     * Fills the list only once and then returns that same list. The order of labels matches the
     * menu order, not the code values used by the two methods below.
     */
    public ArrayList<String> initDegreeData() {
        if (degreeList.size() > 1) {
            return degreeList;
        }
        degreeList.add("博士");
        degreeList.add("研究生");
        degreeList.add("本科");
        degreeList.add("大专");
        degreeList.add("中专");
        degreeList.add("高中");
        degreeList.add("初中");
        degreeList.add("小学");
        degreeList.add("其他");
        return degreeList;
    }

    /**
     * A null id throws inside the try and yields the default "其他", as does any unlisted code; the
     * literal text "null" yields an empty name instead.
     */
    public String getDegreeNameById(String id) {
        String name = "其他";
        try {
            switch (id.trim()) {
                case "1735":
                    name = "博士";
                    break;
                case "379":
                    name = "研究生";
                    break;
                case "374":
                    name = "本科";
                    break;
                case "373":
                    name = "大专";
                    break;
                case "376":
                    name = "中专";
                    break;
                case "372":
                    name = "高中";
                    break;
                case "375":
                    name = "初中";
                    break;
                case "378":
                    name = "小学";
                    break;
                case "377":
                    name = "其他";
                    break;
                case "null":
                    name = "";
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }

    /**
     * The reverse of getDegreeNameById; an unknown, blank or null name falls back to "377", the
     * same code as "其他".
     */
    public String getDegreeIdByName(String name) {
        String id = "377";
        try {
            switch (name.trim()){
                case "博士":
                    id = "1735";
                    break;
                case "研究生":
                    id = "379";
                    break;
                case "本科":
                    id = "374";
                    break;
                case "大专":
                    id = "373";
                    break;
                case "中专":
                    id = "376";
                    break;
                case "高中":
                    id = "372";
                    break;
                case "初中":
                    id = "375";
                    break;
                case "小学":
                    id = "378";
                    break;
                case "其他":
                    id = "377";
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns the zero-based list position as text, so the first label gives "0" and a label not
     * in the list gives "-1". No offset is added here.
     */
    public String switchIdentifyToNationId(String value) {
        Integer mid = 0;
        try{
            if(raceList.size()<1){
                initRaceData();
            }
            mid = raceList.indexOf(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.v("link", ""+mid);
        return mid+"";
    }


    public String switchNationIdToNationString(String value) {

        String mid = "";
        // nation ids start at 219
        Integer index = Integer.parseInt(value) - 219 ;
        try {
            if (raceList.size() < 1) {
                initRaceData();
            }
            // An index outside the list throws here; it is caught and the result stays empty.
            mid = raceList.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("link", "" + mid);
        return mid + "";
    }

    /**
     * Label positions are the codes used by the two nation methods above, so appending or
     * reordering entries changes which codes they give.
     */
    public ArrayList<String> initRaceData() {
        if (raceList.size() > 1) {
            return raceList;
        }
        raceList.add("汉族");
        raceList.add("蒙古族");
        raceList.add("回族");
        raceList.add("藏族");
        raceList.add("维吾尔族");
        raceList.add("彝族");
        raceList.add("壮族");
        raceList.add("布依族");
        raceList.add("朝鲜族");
        raceList.add("满族");
        raceList.add("侗族");
        raceList.add("瑶族");
        raceList.add("白族");
        raceList.add("土家族");
        raceList.add("哈尼族");
        raceList.add("哈萨克族");
        raceList.add("傣族");
        raceList.add("黎族");
        raceList.add("傈傈族");
        raceList.add("佤族");
        raceList.add("畲族");
        raceList.add("高山族");
        raceList.add("拉祜族");
        raceList.add("水族");
        raceList.add("东乡族");
        raceList.add("纳西族");
        raceList.add("景颇族");
        raceList.add("柯尔克孜族");
        raceList.add("土族");
        raceList.add("达斡尔族");
        raceList.add("么佬族");
        raceList.add("羌族");
        raceList.add("布朗族");
        raceList.add("撒拉族");
        raceList.add("毛南族");
        raceList.add("仡佬族");
        raceList.add("锡伯族");
        raceList.add("阿昌族");
        raceList.add("普米族");
        raceList.add("塔吉克族");
        raceList.add("怒族");
        raceList.add("乌孜别克族");
        raceList.add("俄罗斯族");
        raceList.add("鄂温克族");
        raceList.add("崩龙族");
        raceList.add("保安族");
        raceList.add("裕固族");
        raceList.add("京族");
        raceList.add("塔塔尔族");
        raceList.add("独龙族");
        raceList.add("鄂伦春族");
        raceList.add("赫哲族");
        raceList.add("门巴族");
        raceList.add("珞巴族");
        raceList.add("基诺族");
        raceList.add("青川仁族");
        raceList.add("其他");
        return raceList;
    }

    /**
     * Codes are one-based: "3" gives index 2, "工作证". Null, the text "null", a non-numeric code or
     * one out of range all return the default "身份证".
     */
    public String switchIdentifyToStr(String id) {
        String result = "身份证";
        if (id != null && !"null".equals(id)) {
            try {
                Integer mid = Integer.parseInt(id) - 1;
                if (idTypeList.size() < 1) {
                    initIdType();
                }
                result = idTypeList.get(mid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The +1 makes codes one-based, so the first label gives "1" and an unknown label gives "0".
     */
    public String switchIdentifyToId(String value) {
        Integer mid = 0;
        try{
            if(idTypeList.size()<1){
                initIdType();
            }
            mid = idTypeList.indexOf(value)+1;
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.v("link", ""+mid);
        return mid+"";
    }
    /**
     * List order defines the one-based codes read and written by the two methods above.
     */
    public ArrayList<String> initIdType() {
        if (idTypeList.size() > 1) {
            return idTypeList;
        }
        idTypeList.add("身份证");
        idTypeList.add("军官证");
        idTypeList.add("工作证");
        idTypeList.add("驾驶证");
        idTypeList.add("少儿手册");
        idTypeList.add("出生证");
        idTypeList.add("解放军文职干部证");
        idTypeList.add("警官证");
        idTypeList.add("解放军士兵证");
        idTypeList.add("户口薄");
        idTypeList.add("港澳回乡证通行证");
        idTypeList.add("外国护照");
        idTypeList.add("中国护照");
        idTypeList.add("五官文职干部证");
        idTypeList.add("武警士兵证");
        idTypeList.add("其他");
        idTypeList.add("台通行证及其他有效旅行证件");
        return idTypeList;
    }


    public ArrayList<String> initCareer() {
        if (careerList.size() > 1) {
            return careerList;
        }
        careerList.add("国家公务员");
        careerList.add("专业技术人员");
        careerList.add("职员");
        careerList.add("企业管理人员");
        careerList.add("工人");
        careerList.add("农民");
        careerList.add("学生");
        careerList.add("现役军人");
        careerList.add("自由职业者");
        careerList.add("个体经营者");
        careerList.add("无业人员");
        careerList.add("退(离)休人员");
        careerList.add("其他");
        return careerList;
    }


    /**
     * A null name throws inside the try and keeps the default "105", which is 12 + 93, the code
     * for the last label "其他".
     */
    public String getCareerIdByName(String name) {
        String id = "105";
        if (careerList.size() < 1) {
            initCareer();
        }
        try {
            String s = name.trim();

            // career ids start at 93
            id = "" + (careerList.indexOf(s) + 93);
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

    public String getCareerNameById(String Id) {
        String name ="";
        if(careerList.size()<1){
            initCareer();
        }
        try {
            // For example "99" minus 93 gives index 6, "学生"; a non-numeric code or one outside 93
            // to 105 leaves the name empty.
            int mId = Integer.parseInt(Id.trim())-93;
            name = careerList.get(mId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }

    public ArrayList<String> initBloodType() {
        if (bloodTypeList.size() > 1) {
            return bloodTypeList;
        }
        bloodTypeList.add("A型");
        bloodTypeList.add("B型");
        bloodTypeList.add("AB型");
        bloodTypeList.add("O型");
        return bloodTypeList;
    }


    /**
     * A null name keeps the empty default. "A型" gives "359" and "O型" gives "362"; an unknown label
     * gives "358".
     */
    public String getBloodTypeIdByName(String name) {
        String id = "";
        if (bloodTypeList.size() < 1) {
            initBloodType();
        }
        try {
            String s = name.trim();

            // blood type ids start at 359
            id = "" + (bloodTypeList.indexOf(s) + 359);
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

    public String getBloodTypeNameById(String Id) {
        String name ="";
        if(bloodTypeList.size()<1){
            initBloodType();
        }
        try {
            // Valid codes run from 359 to 362; anything else is caught and returns an empty name.
            int mId = Integer.parseInt(Id.trim())-359;
            name = bloodTypeList.get(mId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }



    /**
     * Codes for this list are plain zero-based positions with no offset.
     */
    public ArrayList<String> initFolateType() {
        if (folateList.size() > 1) {
            return folateList;
        }
        folateList.add("未服用");
        folateList.add("孕前");
        folateList.add("孕后");
        return folateList;
    }


    /**
     * A null name keeps "0", the code of the first label, while an unknown label gives "-1".
     */
    public String getFolateTypeIdByName(String name) {
        String id = "0";
        if (folateList.size() < 1) {
            initFolateType();
        }
        try {
            String s = name.trim();
            id = "" + (folateList.indexOf(s));
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

    public String getFolateTypeNameById(String Id) {
        String name ="";
        if(folateList.size()<1){
            initFolateType();
        }
        try {
            // "2" gives "孕后"; a negative, too large or non-numeric code returns an empty name.
            int mId = Integer.parseInt(Id.trim());
            name = folateList.get(mId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }


    /**
     * Codes are plain zero-based positions, so the order of these entries is the stored meaning.
     */
    public ArrayList<String> initInsuranceType() {
        if (insuranceList.size() > 1) {
            return insuranceList;
        }
        insuranceList.add("省医保(成都市)");
        insuranceList.add("省医保(非成都市)");
        insuranceList.add("市医保");
        insuranceList.add("新农合");
        insuranceList.add("城乡居民");
        insuranceList.add("商业保险");
        insuranceList.add("省外");
        insuranceList.add("自费");
        return insuranceList;
    }

    /**
     * As with folate, a null name yields "0", the first label's code, and an unknown label yields
     * "-1".
     */
    public String getInsuranceTypeIdByName(String name) {
        String id = "0";
        if (insuranceList.size() < 1) {
            initInsuranceType();
        }
        try {
            String s = name.trim();

            id = "" + (insuranceList.indexOf(s));
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

    public String getInsuranceTypeNameById(String Id) {
        String name ="";
        if(insuranceList.size()<1){
            initInsuranceType();
        }
        try {
            // A code of "7" gives the last label "自费"; any code outside 0 to 7 returns an empty
            // name.
            int mId = Integer.parseInt(Id.trim());
            name = insuranceList.get(mId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Unlike the other lists, this one is built anew on each call and never kept on the instance,
     * so callers may change it freely.
     */
    public ArrayList<String> initGuanXi() {
        ArrayList<String> guanXiArrayList = new ArrayList<>();
        guanXiArrayList.add("父子");
        guanXiArrayList.add("父女");
        guanXiArrayList.add("母子");
        guanXiArrayList.add("母女");
        guanXiArrayList.add("夫妻");
        guanXiArrayList.add("朋友");
        guanXiArrayList.add("其他");

        return guanXiArrayList;
    }
}
