/*
 * Reads a whole reply body and pulls one wait time out of it. parse is the entry point, and the
 * constructor only holds the result.
 */
package payload;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads a backend's JSON reply: the time to wait before the next request, 0 when not given.
 */
public final class ResponseParser {
    public final long waitMillis;

    public ResponseParser(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public static ResponseParser parse(BufferedReader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            // Line breaks are dropped as the lines are joined; JSON treats them as whitespace, so
            // the parse comes out the same.
            body.append(line);
        }
        try {
            // A missing key gives 0. An empty or non-JSON body throws JSONException, which is
            // rethrown as IOException with the body in its message.
            return new ResponseParser(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException("Malformed response: " + body, e);
        }
    }
}
