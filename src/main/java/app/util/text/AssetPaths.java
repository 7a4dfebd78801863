package app.util.text;

/**
 * Builds asset paths from a folder prefix.
 */
public class AssetPaths {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
