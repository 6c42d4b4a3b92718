/*
 * Filled in field by field through setters after the no-argument constructor, so any field never
 * set stays null, or 0 for errorCode. Nothing here links status, errorCode and reason to one
 * another.
 */
package com.calbetro.wellet.provisioning.model.prov;

import com.calbetro.wellet.provisioning.model.common.IGetResponseData;

/**
 * The device's answer to a trial connection of a client configuration. errorCode is read by
 * VerificationUtils.
 */
public class Verification implements IGetResponseData {
    private Client client;
    private String status;
    private int errorCode;
    private String reason;

    public Verification() {
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
