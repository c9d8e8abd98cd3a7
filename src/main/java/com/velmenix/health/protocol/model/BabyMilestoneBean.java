/*
 * Page of milestone entries, each with content, title and logo, plus paging numbers for the
 * current, previous, next and last pages.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class BabyMilestoneBean {

    public int currentResult;
    public int previousPageNo;
    public int nextPageNo;
    public int bottomPageNo;
    public int totalPages;
    public List<ContentData> list;

    public static class ContentData {
        public String content;
        public String title;
        public String logo;
    }
}
