/*
 * Carries eight option strings, each set once through the constructor; AppInitTask fills it from
 * an app's options plus a stored auth domain. All eight parameters are Strings, so the compiler
 * cannot catch swapped arguments and callers must follow the constructor's order exactly.
 */
package app.firebase;

/**
 * The Firebase options as the Dart side sends and receives them.
 */
public final class OptionsMessage {
    public final String apiKey;
    public final String applicationId;
    public final String messagingSenderId;
    public final String projectId;
    public final String authDomain;
    public final String databaseUrl;
    public final String storageBucket;
    public final String trackingId;

    public OptionsMessage(String apiKey, String applicationId, String messagingSenderId, String projectId, String authDomain, String databaseUrl, String storageBucket, String trackingId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.messagingSenderId = messagingSenderId;
        this.projectId = projectId;
        this.authDomain = authDomain;
        this.databaseUrl = databaseUrl;
        this.storageBucket = storageBucket;
        this.trackingId = trackingId;
    }
}
