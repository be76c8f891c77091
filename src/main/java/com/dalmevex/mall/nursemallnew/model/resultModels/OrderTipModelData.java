/*
 * A plain holder for three count values kept as strings, with getters and setters and no logic;
 * OrderTipModel carries one as its payload.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

public class OrderTipModelData {

    /**
     * Stored as a String, so callers must parse it before doing arithmetic.
     */
    private String noPayCount;

    private String noWorkCount;

    private String noEvaluateCount;

    public String getNoPayCount() {
        return noPayCount;
    }

    public void setNoPayCount(String noPayCount) {
        this.noPayCount = noPayCount;
    }

    public String getNoWorkCount() {
        return noWorkCount;
    }

    public void setNoWorkCount(String noWorkCount) {
        this.noWorkCount = noWorkCount;
    }

    public String getNoEvaluateCount() {
        return noEvaluateCount;
    }

    public void setNoEvaluateCount(String noEvaluateCount) {
        this.noEvaluateCount = noEvaluateCount;
    }
}
