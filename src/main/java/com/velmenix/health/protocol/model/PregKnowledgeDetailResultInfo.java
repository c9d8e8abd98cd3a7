/*
 * Holds the parsed reply for one knowledge article. PregDetailKnowledgeResult carries the
 * article's text fields, a collected flag, one top-level attachment, and a list of
 * PregKnowledgeAttachs entries, each wrapping its own PregKnowledgeAttachments. The same
 * PregKnowledgeAttachments type therefore describes both the single attachment and the file inside
 * every list entry, so a change to it affects both places. The toString methods chain from the
 * outer result down through each list entry to its attachment.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class PregKnowledgeDetailResultInfo extends ResultInfo {
    /**
     * The field has the same name as its type, so inside this class the bare name in an expression
     * refers to the field.
     */
    @PropertyField(name = "data", negligible = true, nestedClass = PregDetailKnowledgeResult.class)
    PregDetailKnowledgeResult PregDetailKnowledgeResult;

    public PregDetailKnowledgeResult getPregDetailKnowledgeResult() {
        return PregDetailKnowledgeResult;
    }


    @Override
    public String toString() {
        // A missing data object prints as null rather than throwing, because string concatenation
        // converts a null reference.
        return "PregKnowledgeDetailResultInfo [PregKnowledgeResult=" + PregDetailKnowledgeResult + "]";
    }


    public static class PregDetailKnowledgeResult implements ISubBean {

        @PropertyField(name = "knowledgeId", negligible = true)
        String knowledgeId;

        @PropertyField(name = "photoId", negligible = true)
        String photoId;

        @PropertyField(name = "subject", negligible = true)
        String subject;

        @PropertyField(name = "hospitalId", negligible = true)
        String hospitalId;

        @PropertyField(name = "description", negligible = true)
        String description;

        @PropertyField(name = "speaker", negligible = true)
        String speaker;

        @PropertyField(name = "createDate", negligible = true)
        String createDate;

        @PropertyField(name = "createUserId", negligible = true)
        String createUserId;

        @PropertyField(name = "hospitalName", negligible = true)
        String hospitalName;

        /**
         * The only value here with a setter, so it can change after parsing while the other values
         * stay as received.
         */
        @PropertyField(name = "collected", negligible = true, token = 7)
        boolean collected;

        /**
         * Mapped from the JSON key attachment into a single PregKnowledgeAttachments. It stays
         * null until the mapping assigns it.
         */
        @PropertyField(name = "attachment", negligible = true, nestedClass = PregKnowledgeAttachments.class)
        PregKnowledgeAttachments attachment;

        /**
         * Mapped from knowledgeAttachs, with PregKnowledgeAttachs elements. The getter returns
         * this list itself, so changes a caller makes to it show up here.
         */
        @PropertyField(name = "knowledgeAttachs", negligible = true, nestedClass = PregKnowledgeAttachs.class)
        List<PregKnowledgeAttachs> knowledgeAttachsList;


        public boolean isCollected() {
            return collected;
        }


        public void setCollected(boolean collected) {
            this.collected = collected;
        }


        public String getKnowledgeId() {
            return knowledgeId;
        }


        public String getPhotoId() {
            return photoId;
        }


        public String getSubject() {
            return subject;
        }


        public String getHospitalId() {
            return hospitalId;
        }


        public String getDescription() {
            return description;
        }


        public String getSpeaker() {
            return speaker;
        }


        public String getCreateDate() {
            return createDate;
        }


        public String getCreateUserId() {
            return createUserId;
        }


        public PregKnowledgeAttachments getAttachment() {
            return attachment;
        }


        public List<PregKnowledgeAttachs> getKnowledgeAttachsList() {
            return knowledgeAttachsList;
        }


        public String getHospitalName() {
            return hospitalName;
        }


        @Override
        public String toString() {
            // Builds on the nested toString methods: the list prints each entry through
            // PregKnowledgeAttachs.toString, and a null list or attachment prints as null.
            return "PregKnowledgeResult [knowledgeId=" + knowledgeId + ", photoId=" + photoId + ", subject=" + subject
                    + ", hospitalId=" + hospitalId + ", description=" + description + ", speaker=" + speaker
                    + ", createDate=" + createDate + ", createUserId=" + createUserId + ", attachment=" + attachment
                    + ", knowledgeAttachsList=" + knowledgeAttachsList + ", hospitalName=" + hospitalName + "]";
        }


        /**
         * One list entry, holding identifiers and a download count as strings, plus its own
         * PregKnowledgeAttachments mapped from the key attachment.
         */
        public static class PregKnowledgeAttachs implements ISubBean {
            @PropertyField(name = "knowledgeAttachId", negligible = true)
            String KnowledgeAttachId;

            @PropertyField(name = "attachId", negligible = true)
            String AttachId;

            @PropertyField(name = "knowledgeId", negligible = true)
            String KnowledgeId;

            /**
             * Kept as text, so callers that need a number must parse it and handle null or
             * non-numeric values.
             */
            @PropertyField(name = "downloadCount", negligible = true)
            String DownloadCount;

            @PropertyField(name = "attachment", negligible = true, nestedClass = PregKnowledgeAttachments.class)
            PregKnowledgeAttachments Attachment;


            public String getKnowledgeAttachId() {
                return KnowledgeAttachId;
            }


            public String getAttachId() {
                return AttachId;
            }


            public String getKnowledgeId() {
                return KnowledgeId;
            }


            public String getDownloadCount() {
                return DownloadCount;
            }


            public PregKnowledgeAttachments getAttachment() {
                return Attachment;
            }


            @Override
            public String toString() {
                return "PregKnowledgeAttachs [KnowledgeAttachId=" + KnowledgeAttachId + ", AttachId=" + AttachId
                        + ", KnowledgeId=" + KnowledgeId + ", DownloadCount=" + DownloadCount + ", Attachment="
                        + Attachment + "]";
            }

        }


        /**
         * File metadata shared by the top-level attachment and each list entry. Every value is a
         * string, including fileSize.
         */
        public static class PregKnowledgeAttachments implements ISubBean {
            @PropertyField(name = "attachmentId", negligible = true)
            String AttachmentId;

            @PropertyField(name = "saveAddr", negligible = true)
            String SaveAddr;

            @PropertyField(name = "fileSuffix", negligible = true)
            String FileSuffix;

            @PropertyField(name = "fileName", negligible = true)
            String FileName;

            @PropertyField(name = "webAddr", negligible = true)
            String WebAddr;

            @PropertyField(name = "attachmentType", negligible = true)
            String AttachmentType;

            /**
             * Kept as a string, so any size arithmetic needs parsing by the caller.
             */
            @PropertyField(name = "fileSize", negligible = true)
            String fileSize;


            public String getAttachmentId() {
                return AttachmentId;
            }


            public String getSaveAddr() {
                return SaveAddr;
            }


            public String getFileSuffix() {
                return FileSuffix;
            }


            public String getFileName() {
                return FileName;
            }


            public String getWebAddr() {
                return WebAddr;
            }


            public String getAttachmentType() {
                return AttachmentType;
            }


            @Override
            public String toString() {
                // Prints every field except fileSize, so logged attachments do not show the size.
                return "PregKnowledgeAttachments [AttachmentId=" + AttachmentId + ", SaveAddr=" + SaveAddr
                        + ", FileSuffix=" + FileSuffix + ", FileName=" + FileName + ", WebAddr=" + WebAddr
                        + ", AttachmentType=" + AttachmentType + "]";
            }


            /**
             * Returns the raw text, which is null until the mapping sets it.
             */
            public String getFileSize() {
                return fileSize;
            }

        }

    }

}
