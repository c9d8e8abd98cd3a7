/*
 * Models a reply that extends ResultInfo with a list of knowledge entries taken from the "data"
 * key. Each PregKnowledgeResult holds string metadata such as subject, speaker, hospital, creator
 * and summary. It also holds one attachment object and a list of link records, and each link
 * record wraps its own attachment object, so attachment details can appear at two levels of one
 * entry. No setters exist and the fields are package-private, so only code in this package or
 * reflection can assign them. Callers read values through the getters.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class PregKnowledgeResultInfo extends ResultInfo {

    /**
     * nestedClass names PregKnowledgeResult as the element type of each item in this list.
     */
    @PropertyField( name ="data" ,negligible=true ,nestedClass = PregKnowledgeResult.class)
    List<PregKnowledgeResult> PregKnowledgeResultLists;


    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this object; the
     * result is null until the field has been assigned.
     */
    public List<PregKnowledgeResult> getPregKnowledgeResultLists() {
        return PregKnowledgeResultLists;
    }

    /**
     * One knowledge entry. Every scalar value is kept as the raw string it arrived as, with no
     * parsing or trimming.
     */
    public static class PregKnowledgeResult implements ISubBean {
        @PropertyField( name ="knowledgeId" ,negligible=true)
        String KnowledgeId;
        @PropertyField( name ="photoId" ,negligible=true)
        String PhotoId;
        @PropertyField( name ="subject" ,negligible=true)
        String Subject;
        @PropertyField( name ="hospitalId" ,negligible=true)
        String HospitalId;

        @PropertyField( name ="description" ,negligible=true)
        String Description;
        @PropertyField( name ="speaker" ,negligible=true)
        String Speaker;
        @PropertyField( name ="createDate" ,negligible=true)
        String CreateDate;
        @PropertyField( name ="createUserId" ,negligible=true)
        String CreateUserId;

        /**
         * The entry's own attachment, of the same type as the one nested in each
         * PregKnowledgeAttachs, so one entry can expose attachment data both here and through
         * KnowledgeAttachsList.
         */
        @PropertyField( name ="attachment" , negligible=true ,nestedClass = PregKnowledgeAttachments.class)
        PregKnowledgeAttachments Attachment;

        /**
         * Link records tying this entry to its attachments; the list is returned as is by
         * getKnowledgeAttachsList and is null when unset.
         */
        @PropertyField( name ="knowledgeAttachs" ,negligible=true ,nestedClass=PregKnowledgeAttachs.class)
        List<PregKnowledgeAttachs> KnowledgeAttachsList;

        @PropertyField(name="hospitalName",negligible= true)
        String HospitalName;

        public String getSummary() {
            return summary;
        }

        @PropertyField(name="summary",negligible= true)
        String summary;


        /**
         * Attachment and the list are printed through their own toString methods, so one call
         * renders the whole nested attachment tree; null members print as "null".
         */
        @Override
        public String toString() {
            return "PregKnowledgeResult [KnowledgeId=" + KnowledgeId
                    + ", PhotoId=" + PhotoId + ", Subject=" + Subject
                    + ", HospitalId=" + HospitalId + ", Description="
                    + Description + ", Speaker=" + Speaker + ", CreateDate="
                    + CreateDate + ", CreateUserId=" + CreateUserId
                    + ", Attachment=" + Attachment + ", KnowledgeAttachsList="
                    + KnowledgeAttachsList + ", HospitalName=" + HospitalName
                    + "]";
        }

        public String getKnowledgeId() {
            return KnowledgeId;
        }

        public String getPhotoId() {
            return PhotoId;
        }

        public String getSubject() {
            return Subject;
        }

        public String getHospitalId() {
            return HospitalId;
        }

        public String getDescription() {
            return Description;
        }

        public String getSpeaker() {
            return Speaker;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public PregKnowledgeAttachments getAttachment() {
            return Attachment;
        }

        public List<PregKnowledgeAttachs> getKnowledgeAttachsList() {
            return KnowledgeAttachsList;
        }

        public String getHospitalName() {
            return HospitalName;
        }

        /**
         * Link record joining a knowledge entry (knowledgeId) to an attachment (attachId), with a
         * download count; its Attachment field carries the attachment details themselves.
         */
        public static class PregKnowledgeAttachs implements ISubBean{
            @PropertyField( name ="knowledgeAttachId" ,negligible=true)
            String KnowledgeAttachId;
            @PropertyField( name ="attachId" ,negligible=true)
            String AttachId;
            @PropertyField( name ="knowledgeId" ,negligible=true)
            String KnowledgeId;
            @PropertyField( name ="downloadCount" ,negligible=true)
            String DownloadCount;
            @PropertyField( name ="attachment" ,negligible=true,nestedClass = PregKnowledgeAttachments.class)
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

            /**
             * The count stays a String, so a caller that needs a number must parse it and handle
             * null or non-numeric text itself.
             */
            public String getDownloadCount() {
                return DownloadCount;
            }

            public PregKnowledgeAttachments getAttachment() {
                return Attachment;
            }

            @Override
            public String toString() {
                return "PregKnowledgeAttachs [KnowledgeAttachId="
                        + KnowledgeAttachId + ", AttachId=" + AttachId
                        + ", KnowledgeId=" + KnowledgeId + ", DownloadCount="
                        + DownloadCount + ", Attachment=" + Attachment + "]";
            }

        }

        /**
         * Attachment details: ids, storage and web addresses, file name, suffix and type, all
         * stored as raw strings without validation.
         */
        public static class PregKnowledgeAttachments implements ISubBean{
            @PropertyField( name ="attachmentId" ,negligible=true)
            String AttachmentId;
            @PropertyField( name ="saveAddr" ,negligible=true)
            String SaveAddr;
            @PropertyField( name ="fileSuffix" ,negligible=true)
            String FileSuffix;
            @PropertyField( name ="fileName" ,negligible=true)
            String FileName;
            @PropertyField( name ="webAddr" ,negligible=true)
            String WebAddr;
            @PropertyField( name ="attachmentType" ,negligible=true)
            String AttachmentType;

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
                return "PregKnowledgeAttachments [AttachmentId="
                        + AttachmentId + ", SaveAddr=" + SaveAddr
                        + ", FileSuffix=" + FileSuffix + ", FileName="
                        + FileName + ", WebAddr=" + WebAddr
                        + ", AttachmentType=" + AttachmentType + "]";
            }
        }

    }
    /**
     * Renders the list through List.toString, which calls each entry's toString, e.g.
     * "[PregKnowledgeResult [...], ...]"; a null list prints as "null".
     */
    @Override
    public String toString() {
        return "PregKnowledgeResultInfo [PregKnowledgeResultLists="
                + PregKnowledgeResultLists + "]";
    }
}
