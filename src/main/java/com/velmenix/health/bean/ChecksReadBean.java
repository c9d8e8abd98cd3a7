/*
 * Wraps a response with status and message strings around a single ChecksData record. ChecksData
 * is a getter-and-setter holder for photo, analysis, question, state, image and report-detail
 * fields. Every one of them is a String except readState.
 */
package com.velmenix.health.bean;

public class ChecksReadBean {
    /**
     * status is a String here, and this class does not extend BaseResultInfo, so isResponseOk is
     * not available on it.
     */
    public String msg;
    public String status;
    /**
     * Null when the response carried no record, so check it before calling any ChecksData getter.
     */
    public ChecksData data;




    /**
     * Inner, non-static class: each ChecksData belongs to an enclosing ChecksReadBean, and code
     * outside the class must create it through such an instance.
     */
    public class ChecksData {

        private String photoId;
        private String analyzeText;
        private String analyzeDate;
        /**
         * readState is the only boolean field; it reads false until something sets it, because
         * Java defaults boolean fields to false.
         */
        private boolean readState;

        private String createDate;
        private String motherId;
        private String hospitalId;
        /**
         * deleted is kept as a String, not a boolean, so it holds whatever text was supplied and
         * must be compared as text.
         */
        private String deleted;
        /**
         * photoAttachment, mother, checkReportDetail and imageAttachments are held as plain
         * strings, not as objects or lists, so no structure inside them is checked here.
         */
        private String photoAttachment;
        private String mother;
        private String imageId;
        private String checkReportDetail;
        private String state;
        private String questionText;
        private String imageAttachments;
        private String analyzeReportId;
        private String checkReportDetailId;

        /**
         * Like every pair below, this getter and setter pass the reference straight through with
         * no checks, so nulls stay null.
         */
        public String getAnalyzeReportId() {
            return analyzeReportId;
        }

        public void setAnalyzeReportId(String analyzeReportId) {
            this.analyzeReportId = analyzeReportId;
        }

        public String getCheckReportDetailId() {
            return checkReportDetailId;
        }

        public void setCheckReportDetailId(String checkReportDetailId) {
            this.checkReportDetailId = checkReportDetailId;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAnalyzeDate() {
            return analyzeDate;
        }

        public void setAnalyzeDate(String analyzeDate) {
            this.analyzeDate = analyzeDate;
        }

        public String getAnalyzeText() {
            return analyzeText;
        }

        public void setAnalyzeText(String analyzeText) {
            this.analyzeText = analyzeText;
        }

        /**
         * Uses the get prefix instead of is for a boolean; it returns the stored flag unchanged.
         */
        public boolean getReadState() {
            return readState;
        }

        public void setReadState(boolean readState) {
            this.readState = readState;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getMotherId() {
            return motherId;
        }

        public void setMotherId(String motherId) {
            this.motherId = motherId;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getDeleted() {
            return deleted;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getPhotoAttachment() {
            return photoAttachment;
        }

        public void setPhotoAttachment(String photoAttachment) {
            this.photoAttachment = photoAttachment;
        }

        public String getMother() {
            return mother;
        }

        public void setMother(String mother) {
            this.mother = mother;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getCheckReportDetail() {
            return checkReportDetail;
        }

        public void setCheckReportDetail(String checkReportDetail) {
            this.checkReportDetail = checkReportDetail;
        }

        public String getImageAttachments() {
            return imageAttachments;
        }

        public void setImageAttachments(String imageAttachments) {
            this.imageAttachments = imageAttachments;
        }
    }
}
