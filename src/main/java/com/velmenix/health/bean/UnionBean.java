package com.velmenix.health.bean;

/**
 * UnionPay order answer: the transaction number that starts the pay plug-in.
 */
public class UnionBean {
    /**
     * Getter only; this is null until an answer fills it, so check it before use.
     */
    private String tn;

    public String getTn() {
        return tn;
    }
}
