/*
 * Bundles seven string settings for initialising an app, each fixed at construction and stored
 * without checks.
 */
package app.appcore;

/**
 * The options a Firebase app is initialised with.
 */
public final class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String trackingId;
    public final String messagingSenderId;
    public final String storageBucket;
    public final String projectId;

    /**
     * All seven parameters are strings, so swapping two arguments still compiles; keep the order
     * applicationId, apiKey, databaseUrl, trackingId, messagingSenderId, storageBucket, projectId.
     */
    public AppOptions(String applicationId, String apiKey, String databaseUrl, String trackingId, String messagingSenderId, String storageBucket, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.trackingId = trackingId;
        this.messagingSenderId = messagingSenderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
    }
}
