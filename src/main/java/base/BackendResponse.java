/*
 * The immutable result of one backend call: a status code, a redirect target and a delay, all set
 * at construction.
 */
package base;

import java.net.URL;

/**
 * The outcome of a request to a backend: its status code, the URL to resend to after a redirect,
 * and how long to wait before the next request.
 */
public final class BackendResponse {
    public final int code;
    public final URL redirectUrl;
    public final long waitMillis;

    public BackendResponse(int code, URL redirectUrl, long waitMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.waitMillis = waitMillis;
    }
}
