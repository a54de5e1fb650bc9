// Stand-in for Carpet's settings manager (one per extension): it keeps the names Carpet shows the
// extension's settings under; no rules are kept here, none are used.
package carpet.api.settings;

public class SettingsManager {
    private final String version;
    private final String identifier;
    private final String fancyName;

    public SettingsManager(String version, String identifier, String fancyName) {
        this.version = version;
        this.identifier = identifier;
        this.fancyName = fancyName;
    }

    /** The settings command and the name shown with it, as Carpet lists them. */
    @Override
    public String toString() {
        return "/" + identifier + " (" + fancyName + " " + version + ")";
    }
}
