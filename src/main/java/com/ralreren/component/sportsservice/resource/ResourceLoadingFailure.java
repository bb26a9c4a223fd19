/*
 * Describes a failed resource load as an unchecked exception carrying a numeric code, a reason
 * text, a domain string and, for HTTP header responses, the header dump. A static table maps
 * standard HTTP status codes plus a few client-side codes to reason phrases. The code-based
 * constructors look the reason up there and derive the domain from the code, while the exception
 * and header constructors take the reason from their argument. No constructor passes a message to
 * RuntimeException, so the text is reached through getReason rather than getMessage.
 */
package com.ralreren.component.sportsservice.resource;

import com.koushikdutta.ion.HeadersResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceLoadingFailure extends RuntimeException {
    private static final String DOMAIN_CLIENT_CACHE_SIDE = "com.letvsports.component.sportsservice.cache";

    /**
     * The client API domain is used for codes of 100 or less and for wrapped exceptions; the
     * server API domain below is used for codes above 100.
     */
    private static final String DOMAIN_CLIENT_API_SIDE = "com.letvsports.component.sportsservice.api.client";

    private static final String DOMAIN_SERVER_API_SIDE = "com.letvsports.component.sportsservice.api.server";

    /**
     * Written only in the static block, so it is a fixed table once the class is loaded.
     */
    private static Map<Integer, String> errorMessageRepository = new ConcurrentHashMap();

    private Integer errorCode;

    private String developMessage;

    private String reason;

    private String domain;

    static {
        // Standard HTTP status phrases, plus 600 for response headers that could not be parsed.
        errorMessageRepository.put(100, "Continue");
        errorMessageRepository.put(101, "Switching Protocols");
        errorMessageRepository.put(102, "Processing");
        errorMessageRepository.put(200, "OK");
        errorMessageRepository.put(201, "Created");
        errorMessageRepository.put(202, "Accepted");
        errorMessageRepository.put(203, "Non-Authoritative Information");
        errorMessageRepository.put(204, "No Content");
        errorMessageRepository.put(205, "Reset Content");
        errorMessageRepository.put(206, "Partial Content");
        errorMessageRepository.put(207, "Multi-Status");
        errorMessageRepository.put(300, "Multiple Choices");
        errorMessageRepository.put(301, "Moved Permanently");
        errorMessageRepository.put(302, "Move temporarily");
        errorMessageRepository.put(303, "See Other");
        errorMessageRepository.put(304, "Not Modified");
        errorMessageRepository.put(305, "Use Proxy");
        errorMessageRepository.put(306, "Switch Proxy");
        errorMessageRepository.put(307, "Temporary Redirect");
        errorMessageRepository.put(400, "Bad Request");
        errorMessageRepository.put(401, "Unauthorized");
        errorMessageRepository.put(402, "Payment Required");
        errorMessageRepository.put(403, "Forbidden");
        errorMessageRepository.put(404, "Not Found");
        errorMessageRepository.put(405, "Method Not Allowed");
        errorMessageRepository.put(406, "Not Acceptable");
        errorMessageRepository.put(407, "Proxy Authentication Required");
        errorMessageRepository.put(408, "Request Timeout");
        errorMessageRepository.put(409, "Conflict");
        errorMessageRepository.put(410, "Gone");
        errorMessageRepository.put(411, "Length Required");
        errorMessageRepository.put(412, "Precondition Failed");
        errorMessageRepository.put(413, "Request Entity Too Large");
        errorMessageRepository.put(414, "Request-URI Too Long");
        errorMessageRepository.put(415, "Unsupported Media Type");
        errorMessageRepository.put(416, "Requested Range Not Satisfiable");
        errorMessageRepository.put(417, "Expectation Failed");
        errorMessageRepository.put(421, "There are too many connections from your internet address");
        errorMessageRepository.put(422, "Unprocessable Entity");
        errorMessageRepository.put(423, "Locked");
        errorMessageRepository.put(424, "Failed Dependency");
        errorMessageRepository.put(425, "Unordered Collection");
        errorMessageRepository.put(426, "Upgrade Required");
        errorMessageRepository.put(500, "Internal Server Error");
        errorMessageRepository.put(501, "Not Implemented");
        errorMessageRepository.put(502, "Bad Gateway");
        errorMessageRepository.put(503, "Service Unavailable");
        errorMessageRepository.put(504, "Gateway Timeout");
        errorMessageRepository.put(505, "HTTP Version Not Supported");
        errorMessageRepository.put(506, "Variant Also Negotiates");
        errorMessageRepository.put(507, "Insufficient Storage");
        errorMessageRepository.put(509, "Bandwidth Limit Exceeded");
        errorMessageRepository.put(510, "Not Extended");
        errorMessageRepository.put(600, "Unparseable Response Headers");

        // Negative codes are raised on the client; 0 and 1 are the API's own fail and OK results.
        errorMessageRepository.put(-3, "Client Internal Failure");
        errorMessageRepository.put(-1, "Local Json Processing Failure");
        errorMessageRepository.put(0, "API endpoint: Failed");
        errorMessageRepository.put(1, "API endpoint: OK");
    }

    /**
     * The message is looked up when the enum is first used, after the outer static block has
     * filled the table, so 500 resolves to "Internal Server Error".
     */
    @Deprecated
    public enum BackendFailureType {
        INETERNAL_SERVER_ERROR(500);
        private int code;
        private String message;

        BackendFailureType(int code) {
            this.code = code;
            this.message = errorMessageRepository.get(code);
        }
    }

    /**
     * Both codes are negative and have table entries, so the matching constructor always yields
     * the client domain and a known reason.
     */
    public enum ClientFailureType {
        JsonProcessingFailure(-1),

        InternalUnhandledFailure(-3);

        private int code;

        ClientFailureType(int code) {
            this.code = code;
        }
    }

    /**
     * Unknown codes get the fallback reason. The domain test is strict: 404 gives "Not Found" on
     * the server domain, but 100 gives "Continue" on the client domain. A null code throws,
     * because the map rejects null keys and the comparison unboxes it.
     */
    public ResourceLoadingFailure(Integer errorCode) {
        this.errorCode = errorCode;
        reason = errorMessageRepository.containsKey(errorCode) ? errorMessageRepository.get(errorCode) : "Unknow reason";
        domain = errorCode > 100 ? DOMAIN_SERVER_API_SIDE : DOMAIN_CLIENT_API_SIDE;
    }

    /**
     * Same derivation as the Integer constructor: -1 gives "Local Json Processing Failure" and -3
     * gives "Client Internal Failure", both on the client domain.
     */
    public ResourceLoadingFailure(ClientFailureType type) {
        this.errorCode = type.code;
        reason = errorMessageRepository.containsKey(errorCode) ? errorMessageRepository.get(errorCode) : "Unknow reason";
        domain = errorCode > 100 ? DOMAIN_SERVER_API_SIDE : DOMAIN_CLIENT_API_SIDE;
    }

    /**
     * Uses the internal-failure code -3 but takes the reason from the exception's localized
     * message instead of the table, so the reason is null when the exception has no message.
     */
    public ResourceLoadingFailure(Exception exception) {
        this.errorCode = ClientFailureType.InternalUnhandledFailure.code;
        domain = DOMAIN_CLIENT_API_SIDE;
        reason = exception.getLocalizedMessage();
    }

    /**
     * Code, reason and header text come from the HTTP response. The domain is a fixed string
     * distinct from the three constants, and this is the only constructor that sets the develop
     * message.
     */
    public ResourceLoadingFailure(HeadersResponse ionException) {
        this.errorCode = ionException.code();
        reason = ionException.message();
        developMessage = ionException.getHeaders().toString();
        domain = "com.letvsports.component.service.api.server";
    }

    public Integer getErrorType() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getDevelopMessage() {
        return developMessage;
    }

    /**
     * Each setter replaces one field only, so changing the code does not recompute the reason or
     * domain.
     */
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDevelopMessage(String developMessage) {
        this.developMessage = developMessage;
    }
}
