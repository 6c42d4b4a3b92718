/*
 * Maps a "verification" XML element to and from Verification. That element holds the tested client
 * settings, a status, a numeric error code and a reason. The client part goes through ClientXml,
 * and the other three values are copied unchanged.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "verification", strict = false)
public class VerificationXml {
    @Element(name = "client", required = false)
    private ClientXml clientXml;
    @Element(name = "status", required = false)
    private String status;
    /**
     * A missing error_code leaves 0, which VerificationUtils reports as "Unknown error".
     */
    @Element(name = "error_code", required = false)
    private int errorCode;
    @Element(name = "reason", required = false)
    private String reason;

    public VerificationXml() {
    }

    public ClientXml getClientXml() {
        return clientXml;
    }

    public void setClientXml(ClientXml clientXml) {
        this.clientXml = clientXml;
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

    /**
     * A non-null Verification always gets a ClientXml, even when its client is null. Status, code
     * and reason are copied as they are.
     */
    public VerificationXml(Verification verification) {
        if(verification != null) {
            this.clientXml = new ClientXml(verification.getClient());
            this.status = verification.getStatus();
            this.errorCode = verification.getErrorCode();
            this.reason = verification.getReason();
        }
    }

    /**
     * The client is set only when one was parsed. Status, error code and reason are copied even
     * when they are null or 0.
     */
    public Verification toVerification() {
        final Verification verify = new Verification();
        if (clientXml != null) {
            verify.setClient(clientXml.toClient());
        }
        verify.setStatus(status);
        verify.setErrorCode(errorCode);
        verify.setReason(reason);
        return verify;
    }
}
