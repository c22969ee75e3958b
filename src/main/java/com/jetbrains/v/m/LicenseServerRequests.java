/*
 * Fetches an agreement from the licensing server in one GET: it reads the server address from a
 * system property, puts the non-null arguments into a query, checks the HTTP status and turns the
 * properties answer into an ObtainAgreementResponse.
 */
package com.jetbrains.v.m;

import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Requests to the licensing server, whose address is the {@code licensing.server.url} setting. An
 * answer is a properties text with {@code responseCode}, {@code content} and {@code message}.
 */
public final class LicenseServerRequests {
    private LicenseServerRequests() {
    }

    /** Asks the server for the agreement newer than the accepted version, if there is one. */
    public static ObtainAgreementResponse obtainAgreement(String productName, String agreementCode, String acceptedVersion,
                                                          String type, String edition, String locale, long buildDate,
                                                          boolean eap, long key) throws IOException, LicenseServerException {
        String server = System.getProperty("licensing.server.url");
        // With no address set the request fails before any connection is made.
        if (server == null || server.isBlank()) {
            throw new LicenseServerException("No licensing server is set");
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productName", productName);
        params.put("agreement", agreementCode);
        params.put("version", acceptedVersion);
        params.put("type", type);
        params.put("edition", edition);
        params.put("locale", locale);
        params.put("buildDate", Long.toString(buildDate));
        params.put("eap", Boolean.toString(eap));
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null arguments are left out; buildDate and eap are never null, so they are always
            // sent. Values are form-encoded in UTF-8, so a space becomes a plus sign.
            if (param.getValue() != null) {
                // The first pair opens the query with '?' and each later one with '&': productName
                // IDE, agreement null and version 1.0 start "?productName=IDE&version=1.0".
                query.append(query.length() == 0 ? '?' : '&').append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/rpc/obtainAgreement" + query).openConnection();
        try {
            // Any status but 200 becomes a LicenseServerException, and the body is then not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new LicenseServerException("Licensing server answered " + connection.getResponseCode());
            }
            Properties answer = new Properties();
            try (InputStream in = connection.getInputStream()) {
                // Properties.load reads the stream as ISO 8859-1 with escapes.
                answer.load(in);
            }
            ResponseCode code;
            try {
                // A missing responseCode counts as ERROR, and valueOf matches case exactly, so a
                // value such as "ok" also falls to ERROR below.
                code = ResponseCode.valueOf(answer.getProperty("responseCode", "ERROR"));
            } catch (IllegalArgumentException e) {
                code = ResponseCode.ERROR;
            }
            return new ObtainAgreementResponse(code, answer.getProperty("content"), answer.getProperty("message"));
        } finally {
            // The connection is released whether the answer was read or an exception was thrown.
            connection.disconnect();
        }
    }
}
