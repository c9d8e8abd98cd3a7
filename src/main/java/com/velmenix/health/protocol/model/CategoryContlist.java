/*
 * Page of category content: paging counters, the request's filter parameters returned as strings,
 * and a list of entries with id, title, summary and creation time.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class CategoryContlist {

    public int pageNo;
    public int totalPages;
    public int previousPageNo;
    public int totalResults;
    public int nextPageNo;
    public int currentResult;
    public int pageSize;
    public int bottomPageNo;
    public WhereParametersEntity whereParameters;
    public List<ListEntity> list;

    /**
     * Inner classes, not static ones: each instance needs an enclosing CategoryContlist, so code
     * outside this class must create one with outer.new WhereParametersEntity().
     */
    public class WhereParametersEntity {
        public String pageSize;
        public String pageNo;
        public String categoryId;
        public String hospitalId;

    }
    public class ListEntity {
        public Object str1;
        public String summary;
        public String id;
        public Object str2;
        public String createTime;
        public String title;

    }
}
