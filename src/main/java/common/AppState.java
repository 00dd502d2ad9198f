package common;

/**
 * App-wide flags shared between screens.
 */
public class AppState {
    /**
     * Set when the user leaves to share or rate, so ads are not pushed on the way back.
     */
    public static boolean suppressAds;
}
