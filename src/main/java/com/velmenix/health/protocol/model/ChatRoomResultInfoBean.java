/*
 * Chat room list result. data holds one page with paging counters, the userId filter, and chat
 * room items, each with a name, sizes, a notice, a favourite flag and a logo.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class ChatRoomResultInfoBean extends ResultInfo {

    public ChatRoomData data;

    public static class ChatRoomData {
        public int pageNo;
        public int totalPages;
        public int totalResults;
        public int currentResult;
        public int pageSize;
        public List<ChatRoomItem> list;
        public WhereParameters whereParameters;
    }

    public static class WhereParameters {
        public String userId;
    }

    public static class ChatRoomItem {
        public String notice;
        public String isFavorited;
        /**
         * A primitive that starts false for every new item, while the other item fields start
         * null.
         */
        public boolean smallRedDot = false;
        public String roomSize;
        public String name;
        public String memberSize;
        public String roomId;
        public String logo;
        /**
         * The logo is held both as a plain string and as a LogoObj with an attachment id, a web
         * address and a thumbnail address.
         */
        public LogoObj logoObj;
    }

    public static class LogoObj{
        public String attachmentId;
        public String webAddr;
        public String miniImageUrl;
    }
}
