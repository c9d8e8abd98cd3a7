/*
 * Maps a reply with two levels of nesting. "data" is a single object rather than a list, and its
 * "lists" key holds entries read as SearchWikiOrClassListInfo, each with an id and a title.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * Knowledge articles found by a search or listed in a class; "data" holds the page with its "lists".
 */
public class SearchWikiOrClassListResult extends ResultInfo {

    @PropertyField(name = "data", negligible = true, nestedClass = SearchWikiOrClassListData.class)
    private SearchWikiOrClassListData data;

    public SearchWikiOrClassListData getData() {
        return data;
    }

    public static class SearchWikiOrClassListData implements ISubBean {
        @PropertyField(name = "lists", negligible = true, nestedClass = SearchWikiOrClassListInfo.class)
        private List<SearchWikiOrClassListInfo> lists;

        /**
         * Callers reach the entries through getData().getLists().
         */
        public List<SearchWikiOrClassListInfo> getLists() {
            return lists;
        }
    }

    public static class SearchWikiOrClassListInfo implements ISubBean {
        /**
         * id and title are strings from the keys of the same names; the beans have no setters.
         */
        @PropertyField(name = "id", negligible = true)
        private String id;
        @PropertyField(name = "title", negligible = true)
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
