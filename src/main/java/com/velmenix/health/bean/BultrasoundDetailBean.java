/*
 * Mirrors a nested structure: data holds a title, content and a list of BScanImages. Each
 * BScanImages wraps one ImgAttachment with a full web address and a smaller preview URL. Every
 * level has getters only, and any object or list missing from the input stays null, so callers
 * must check each level before use.
 */
package com.velmenix.health.bean;

import java.util.List;

/**
 * B-scan explanation: text and images.
 */
public class BultrasoundDetailBean {
    public Data data;

    public static class Data {
        private String title;
        private String content;
        private List<BScanImages> bscanImages;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<BScanImages> getBscanImages() {
            return bscanImages;
        }
    }

    public static class BScanImages {
        private ImgAttachment attachment;

        public ImgAttachment getAttachment() {
            return attachment;
        }
    }

    public static class ImgAttachment {
        private String webAddr;
        private String miniImageUrl;

        public String getWebAddr() {
            return webAddr;
        }

        public String getMiniImageUrl() {
            return miniImageUrl;
        }
    }
}
