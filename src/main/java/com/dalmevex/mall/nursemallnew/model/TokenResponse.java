/*
 * Holds a single step_token string, set and read unchanged.
 */
package com.dalmevex.mall.nursemallnew.model;

public class TokenResponse {

    private String step_token;

    public String getStep_token() {
        return step_token;
    }

    public void setStep_token(String step_token) {
        this.step_token = step_token;
    }
}
