package com.jetbrains.ls.responses;

/**
 * The licensing server's answer to an agreement request: a code, and the agreement text or an error
 * message.
 */
public final class ObtainAgreementResponse {
    private final ResponseCode responseCode;
    private final String content;
    private final String message;

    public ObtainAgreementResponse(ResponseCode responseCode, String content, String message) {
        this.responseCode = responseCode;
        this.content = content;
        this.message = message;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }
}
