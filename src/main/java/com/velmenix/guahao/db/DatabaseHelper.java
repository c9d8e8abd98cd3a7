/*
 * Maps an on-device SQLite database named "Clientdb1" to bean objects for provinces, cities,
 * hospitals, departments and question-driven lookup tables. Each read method opens the database
 * through getWritableDatabase, runs one query, copies each cursor row into a bean or a map, closes
 * the cursor and returns the result. The write methods either upsert a single hospital row or
 * replace the whole hospital table inside one transaction. The only instance state is the context,
 * which onUpgrade needs to reach the preference store and the copy helper when the schema version
 * is raised to 29.
 */
package com.velmenix.guahao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.beans.City;
import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.beans.Hospital;
import com.velmenix.guahao.beans.Province;
import com.velmenix.guahao.beans.ZnBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Kept from the constructor so that onUpgrade, which receives only the database, can build a
     * CopyDataBaseHelper and call the Dao store.
     */
    private Context context;

    static final String dbName = "Clientdb1";

    /**
     * Version 29 is the schema version the framework compares with the one stored in the database
     * file; a lower stored version triggers onUpgrade on first open.
     */
    public DatabaseHelper(Context context) {
        super(context, dbName, null, 29);
        this.context = context;
    }

    /**
     * Creates no tables: the queries below read province, city, hospital and department tables, so
     * those tables must be present in the database file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Runs once, when the stored version is below 29; both parameters are ignored.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        CopyDataBaseHelper myDbHelp = new CopyDataBaseHelper(context);

        // Any exception is printed and swallowed, so the framework still finishes the upgrade and
        // records version 29 even if the copy fails.
        try {
            //清空首次登陆标志
            Dao.getInstance("user").save(context, "firstEntry", "");

            // The first-entry flag is cleared before the copy, so it is cleared even when the copy
            // then throws.
            myDbHelp.copyDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // 将省份加载到Province中
    public List<Province> selectProvData() {

        // The helper caches the opened database, so repeated calls in these methods reuse one
        // connection rather than reopening it.
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM province ", null);

        List<Province> list = new ArrayList<Province>();
        Province bean = new Province();
        // A row whose read throws is skipped, because list.add is the last step in the try block.
        while (cur.moveToNext()) {
            try {
                bean = new Province();
                bean.setId(cur.getInt(cur.getColumnIndex("id")));
                bean.setProvinceid(cur.getString(cur
                        .getColumnIndex("provinceID")));
                bean.setProvince(cur.getString(cur.getColumnIndex("province")));
                list.add(bean);
            } catch (Exception e) {
                // 打印异常
                e.printStackTrace();
            }

        }
        if (cur != null) {
            cur.close();
        }

        return list;
    }

    // 根据hospitalid获取医院信息
    public Hospital selectHospitalData(int hospital_id) {

        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM hospital Where hospital_id='"
                + hospital_id + "'", null);

        // If no row matches, this empty Hospital with default field values is returned, so the
        // method never returns null.
        Hospital bean = new Hospital();
        // Each row replaces bean, so with several matching rows only the last is returned; a row
        // that throws midway leaves a partly filled bean as the result.
        while (cur.moveToNext()) {
            try {
                bean = new Hospital();
                bean.setHospitalId(cur.getInt(cur.getColumnIndex("hospital_id")));
                bean.setName(cur.getString(cur.getColumnIndex("name")));
                bean.setLevel(cur.getString(cur.getColumnIndex("level")));
                bean.setProvince(cur.getString(cur.getColumnIndex("province")));
                bean.setCity(cur.getString(cur.getColumnIndex("city")));
                bean.setTown(cur.getString(cur.getColumnIndex("town")));
                bean.setLongitude(cur.getString(cur.getColumnIndex("longitude")));
                bean.setLatitude(cur.getString(cur.getColumnIndex("latitude")));
                bean.setHdescribe(cur.getString(cur.getColumnIndex("hdescribe")));
                bean.setPhone(cur.getString(cur.getColumnIndex("phone")));
                bean.setAddress(cur.getString(cur.getColumnIndex("address")));

            } catch (Exception e) {
                // 打印异常
                e.printStackTrace();
            }

        }
        if (cur != null) {
            cur.close();
        }

        return bean;
    }

    // 将医院加载到hospital中
    public List<Hospital> selectHospitalData() {

        // Reads only eleven columns; photo_url, transport and status are not copied here, unlike
        // findHospital.
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM hospital ", null);

        List<Hospital> list = new ArrayList<Hospital>();
        Hospital bean;
        while (cur.moveToNext()) {
            try {
                bean = new Hospital();
                bean.setHospitalId(cur.getInt(cur.getColumnIndex("hospital_id")));
                bean.setName(cur.getString(cur.getColumnIndex("name")));
                bean.setLevel(cur.getString(cur.getColumnIndex("level")));
                bean.setProvince(cur.getString(cur.getColumnIndex("province")));
                bean.setCity(cur.getString(cur.getColumnIndex("city")));
                bean.setTown(cur.getString(cur.getColumnIndex("town")));
                bean.setLongitude(cur.getString(cur.getColumnIndex("longitude")));
                bean.setLatitude(cur.getString(cur.getColumnIndex("latitude")));
                bean.setHdescribe(cur.getString(cur.getColumnIndex("hdescribe")));
                bean.setPhone(cur.getString(cur.getColumnIndex("phone")));
                bean.setAddress((cur.getString(cur.getColumnIndex("address"))));

                list.add(bean);
            } catch (Exception e) {
                // 打印异常
                e.printStackTrace();
            }

        }
        if (cur != null) {
            cur.close();
        }
        return list;
    }
    
    // 将科室加载到Department中（不按hospital_id过滤）
    public List<Department> selectDepartmentData(int hospital_id) {

        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery(
                "SELECT * FROM department", null);

        List<Department> list = new ArrayList<Department>();
        Department bean;
        while (cur.moveToNext()) {
            try {
                bean = new Department();
                bean.setDepartmentId(cur.getString(cur
                        .getColumnIndex("department_id")));
                bean.setName(cur.getString(cur.getColumnIndex("name")));
                // hospital_id and the other integer columns are read with getInt, so a NULL value
                // comes back as 0.
                bean.setHospitalId(cur.getInt(cur.getColumnIndex("hospital_id")));
                bean.setNumDoctors(cur.getInt(cur.getColumnIndex("num_doctors")));
                bean.setDdesc(cur.getString(cur.getColumnIndex("ddesc")));
                bean.setCreatetime(cur.getString(cur
                        .getColumnIndex("createTime")));
                bean.setUpdatetime(cur.getString(cur
                        .getColumnIndex("updateTime")));
                bean.setSuperdepartmentid(cur.getInt(cur
                        .getColumnIndex("superdepartmentId")));
                bean.setOrganid(cur.getString(cur.getColumnIndex("organId")));
                list.add(bean);
            } catch (Exception e) {
                // 打印异常
                e.printStackTrace();
            }

        }
        if (cur != null) {
            cur.close();
        }

        return list;
    }

    // 根据科室名获取所属医院ID
    public int departmentforid(String name) {
        SQLiteDatabase db = getWritableDatabase();
        int data = 0;
        // The name is bound as a parameter inside a LIKE pattern, so '%' or '_' in it still act as
        // wildcards; for "Eye" the pattern is "%Eye%".
        Cursor c = db.query("department", new String[]{"hospital_id"}, "name like ?", new String[]{"%" + name + "%"}, null, null, null);

        if (c != null && c.moveToNext()) {
            data = c.getInt(c.getColumnIndex("hospital_id"));
        }

        if (c != null) {
            c.close();
        }

        return data;
    }

    // 根据hospitalid，departmentid获取科室信息
    public Department selectDepartmentData(int hospital_id, int department_id) {

        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery(
                "SELECT * FROM department Where hospital_id='" + hospital_id
                        + "' and department_id='" + department_id + "'", null);

        // As in selectHospitalData(int), an empty Department is returned when no row matches, and
        // the last row wins when several match.
        Department bean = new Department();
        while (cur.moveToNext()) {
            try {
                bean = new Department();
                bean.setDepartmentId(cur.getString(cur
                        .getColumnIndex("department_id")));
                bean.setName(cur.getString(cur.getColumnIndex("name")));
                bean.setHospitalId(cur.getInt(cur.getColumnIndex("hospital_id")));
                bean.setNumDoctors(cur.getInt(cur.getColumnIndex("num_doctors")));
                bean.setDdesc(cur.getString(cur.getColumnIndex("ddesc")));
                bean.setCreatetime(cur.getString(cur
                        .getColumnIndex("createTime")));
                bean.setUpdatetime(cur.getString(cur
                        .getColumnIndex("updateTime")));
                bean.setSuperdepartmentid(cur.getInt(cur
                        .getColumnIndex("superdepartmentId")));
                bean.setOrganid(cur.getString(cur.getColumnIndex("organId")));
            } catch (Exception e) {
                // 打印异常
                e.printStackTrace();
            }

        }
        if (cur != null) {
            cur.close();
        }

        return bean;
    }

    // 将城市加载到city中，首项为“所有”
    public List<City> selectCityData(String provinceID) {

        SQLiteDatabase db = getWritableDatabase();

        // Only cities whose father column equals the given province ID are read.
        Cursor cur = db.rawQuery(
                "SELECT * FROM city where father=?", new String[]{String.valueOf(provinceID)});

        List<City> list = new ArrayList<City>();
        // The list always starts with a placeholder city with id 0 and the label "所有", so a
        // province with three cities yields four entries and one with none yields one.
        City bean = new City();
        bean.setId(0);
        bean.setCity("所有");
        list.add(bean);
        while (cur.moveToNext()) {
            try {
                bean = new City();
                bean.setId(cur.getInt(cur.getColumnIndex("id")));
                bean.setCityid(cur.getString(cur.getColumnIndex("cityID")));
                bean.setCity(cur.getString(cur.getColumnIndex("city")));
                bean.setFather(cur.getString(cur.getColumnIndex("father")));
                list.add(bean);
            } catch (Exception e) {
                // 打印异常
                e.printStackTrace();
            }

        }
        if (cur != null) {
            cur.close();
        }

        return list;
    }

    // 模糊查询医院
    public List<Hospital> findHospital(String keyword) {
        SQLiteDatabase db = getWritableDatabase();
        // The keyword has every "医院" removed and is trimmed before being wrapped in wildcards:
        // "Abc医院 " becomes "%Abc%". An empty keyword is kept as is, giving "%%", which matches
        // every non-null name.
        Cursor c = db.rawQuery("SELECT * FROM hospital where name like ?", new String[]{"%" +
                (null == keyword || "".equals(keyword) ? keyword : keyword.replace("医院", "").trim()) + "%"});

        List<Hospital> list = new ArrayList<Hospital>();
        Hospital bean;
        while (c.moveToNext()) {
            try {
                bean = new Hospital();
                bean.setHospitalId(c.getInt(c.getColumnIndex("hospital_id")));
                bean.setName(c.getString(c.getColumnIndex("name")));
                bean.setLevel(c.getString(c.getColumnIndex("level")));
                bean.setProvince(c.getString(c.getColumnIndex("province")));
                bean.setCity(c.getString(c.getColumnIndex("city")));
                bean.setTown(c.getString(c.getColumnIndex("town")));
                bean.setLongitude(c.getString(c.getColumnIndex("longitude")));
                bean.setLatitude(c.getString(c.getColumnIndex("latitude")));
                bean.setHdescribe(c.getString(c.getColumnIndex("hdescribe")));
                bean.setPhone(c.getString(c.getColumnIndex("phone")));
                bean.setAddress((c.getString(c.getColumnIndex("address"))));
                // Unlike selectHospitalData, this also reads photo_url, transport and status.
                bean.setPhotoUrl((c.getString(c.getColumnIndex("photo_url"))));
                bean.setTransport((c.getString(c.getColumnIndex("transport"))));
                bean.setStatus(c.getInt(c.getColumnIndex("status")));
                list.add(bean);

            } catch (Exception e) {
                // 打印异常
                e.printStackTrace();
            }
        }
        if (c != null) {
            c.close();
        }

        return list;
    }

    //更新存储医院信息 hospital表
    public void updataHospital(Hospital hospital) {
        try {
            SQLiteDatabase sq = this.getWritableDatabase();
            // The capacity of 10 is only an initial size hint; the thirteen or fourteen entries
            // put below still fit.
            ContentValues cv = new ContentValues(10);

            cv.put("name", hospital.getName());
            cv.put("level", hospital.getLevel());
            cv.put("province", hospital.getProvince());
            cv.put("city", hospital.getCity());
            cv.put("town", hospital.getTown());
            cv.put("longitude", hospital.getLongitude());
            cv.put("latitude", hospital.getLatitude());
            cv.put("hdescribe", hospital.getHdescribe());
            cv.put("phone", hospital.getPhone());
            cv.put("address", hospital.getAddress());
            cv.put("photo_url", hospital.getPhotoUrl());
            cv.put("transport", hospital.getTransport());
            cv.put("status", hospital.getStatus());
            // The lookup cursor exists only to test for an existing row; its columns are never
            // read.
            Cursor c = sq.query("hospital", null, "hospital_id = ?",
                    new String[]{String.valueOf(hospital
                            .getHospitalId())}, null, null, null);
            if (c.moveToNext()) {
                sq.update("hospital", cv, "hospital_id = ?",
                        new String[]{String.valueOf(hospital
                                .getHospitalId())});
            } else {
                // hospital_id is added only on insert; on update it stays in the where clause and
                // is not rewritten.
                cv.put("hospital_id", hospital.getHospitalId());
                sq.insert("hospital", null, cv);
            }

            if (c != null) {
                c.close();
            }


        } catch (Exception e) {
            // 打印异常
            e.printStackTrace();
        }
    }

    // 清空hospital表，再将医院列表信息存储到hospital表中
    public void insertHospitalData(List<Hospital> hospitallist) {

        // A null or empty list returns at once and leaves the existing hospital rows untouched.
        if (hospitallist != null && hospitallist.size() > 0) {
            SQLiteDatabase db = getWritableDatabase();

            // The delete and all inserts share one transaction, so readers never see a half-filled
            // table once it commits.
            db.beginTransaction(); // 手动设置开始事务
            try {
                db.execSQL("delete from hospital;");
                for (Hospital hospital : hospitallist) {
                    ContentValues cv = new ContentValues(10);

                    cv.put("name", hospital.getName());
                    cv.put("level", hospital.getLevel());
                    cv.put("province", hospital.getProvince());
                    cv.put("city", hospital.getCity());
                    cv.put("town", hospital.getTown());
                    cv.put("longitude", hospital.getLongitude());
                    cv.put("latitude", hospital.getLatitude());
                    cv.put("hdescribe", hospital.getHdescribe());
                    cv.put("phone", hospital.getPhone());
                    cv.put("address", hospital.getAddress());
                    cv.put("photo_url", hospital.getPhotoUrl());
                    cv.put("transport", hospital.getTransport());
                    cv.put("status", hospital.getStatus());
                    cv.put("hospital_id", hospital.getHospitalId());
                    // insert reports a rejected row by returning -1 rather than throwing, so such
                    // a row is skipped and the batch still commits.
                    db.insert("hospital", null, cv);
                }
                // Reached only when every statement above ran without throwing; an exception jumps
                // past it, so endTransaction rolls back and the deleted rows come back.
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception e) {
            }
            db.endTransaction(); // 处理完成
        }
    }

    /**
     * Reads every row of the named table whose id column equals the given id and returns each as a
     * map with keys "bodyparts" and "parts_id". The table name is not quoted, so it must be a real
     * table name.
     */
    public List<Map<String, Object>> loadParts(String tabName, String id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] columns = new String[]{"_id", "bodyparts", "parts_id"};
        Cursor c = db.query(tabName, columns, "id = ? ", new String[]{id}, null, null, null);

        // Stays null when no row matches, so callers get null rather than an empty list.
        List<Map<String, Object>> data = null;
        // moveToNext here positions the cursor on the first row, and the do-while then reads it
        // before advancing, so no row is skipped.
        if (c != null && c.moveToNext()) {
            data = new ArrayList<Map<String, Object>>();
            do {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("bodyparts", c.getString(c.getColumnIndex("bodyparts")));
                // parts_id is stored as an Integer; the selected _id column is never put in the
                // map.
                map.put("parts_id", c.getInt(c.getColumnIndex("parts_id")));
                data.add(map);
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        return data;
    }

    /**
     * Same pattern as loadParts, but matches on symptom_id and returns maps with keys "symptom"
     * and "symptom_question", or null when nothing matches.
     */
    public List<Map<String, Object>> loadSymptom(String tabName, int symptom_id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] columns = new String[]{"_id", "symptom", "symptom_question"};
        // The int is turned into a string because query only accepts string selection arguments.
        Cursor c = db.query(tabName, columns, "symptom_id = ? ", new String[]{symptom_id + ""}, null, null, null);

        List<Map<String, Object>> data = null;
        if (c != null && c.moveToNext()) {
            data = new ArrayList<Map<String, Object>>();
            do {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("symptom", c.getString(c.getColumnIndex("symptom")));
                map.put("symptom_question", c.getString(c.getColumnIndex("symptom_question")));
                data.add(map);
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        return data;
    }

    /**
     * Overload that matches symptoms by substring: "cough" becomes the pattern "%cough%". Returns
     * null, not an empty list, when nothing matches.
     */
    public List<Map<String, Object>> loadSymptom(String tabName, String symptom) {
        SQLiteDatabase db = getWritableDatabase();
        String[] columns = new String[]{"_id", "symptom", "symptom_question"};
        Cursor c = db.query(tabName, columns, "symptom like ? ", new String[]{"%" + symptom + "%"}, null, null, null);

        List<Map<String, Object>> data = null;
        if (c != null && c.moveToNext()) {
            data = new ArrayList<Map<String, Object>>();
            do {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("symptom", c.getString(c.getColumnIndex("symptom")));
                map.put("symptom_question", c.getString(c.getColumnIndex("symptom_question")));
                data.add(map);
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        return data;
    }

    /**
     * Finds a question by substring after removing ASCII and full-width question marks and
     * trimming; "Does it hurt？ " becomes "%Does it hurt%". Only the first matching row is read,
     * and null is returned when none matches.
     */
    public ZnBean loadQuestion(String tabName, String question) {
        SQLiteDatabase db = getWritableDatabase();
        ZnBean data = null;
        // question must not be null, since replace is called on it directly.
        String s = "%" + question.replace("?", "").replace("？", "").trim() + "%";
        String[] columns = new String[]{"_id", "question", "yes", "yes_result", "no", "no_result"};
        Cursor c = db.query(tabName, columns, "question like ?", new String[]{s}, null, null, null);
        if (c != null && c.moveToNext() && c.getCount() > 0) {
            data = new ZnBean();
            data.setQuestion(c.getString(c.getColumnIndex("question")));
            // Only the yes text is trimmed; the other four values are stored as read.
            data.setYes(c.getString(c.getColumnIndex("yes")).trim());
            data.setYes_rusult(c.getString(c.getColumnIndex("yes_result")));
            data.setNo(c.getString(c.getColumnIndex("no")));
            data.setNo_rusult(c.getString(c.getColumnIndex("no_result")));
        }

        if (c != null) {
            c.close();
        }
        return data;
    }

    // 返回最后一个匹配城市的cityID
    public String cityCodeByName(String name) {
        SQLiteDatabase db = getWritableDatabase();
        String cityCode = null;
        Cursor c = null;
        String[] ss = {"id", "cityID"};
        c = db.rawQuery("SELECT * FROM city where city like ?", new String[]{"%" + name + "%"});
        while (c.moveToNext()) {
            try {
                // Each matching row overwrites the previous value; a row with a NULL cityID throws
                // on trim, and the empty catch keeps the value from the earlier row.
                cityCode = c.getString(c.getColumnIndex("cityID")).trim();
            } catch (Exception e) {
            }

        }
        if (c != null) {
            c.close();
        }
        return cityCode;
    }

}
