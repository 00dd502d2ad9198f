package config;

/**
 * Build settings. COUNT_UPDATE_URL is where the interstitial click counter is posted: the
 * "count.update.url" system property, by default a counting server on this machine.
 */
public final class BuildConfig {
    public static final String COUNT_UPDATE_URL = System.getProperty("count.update.url", "http://localhost:8089/count");
}
