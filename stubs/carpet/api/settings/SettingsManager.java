// Stand-in for Carpet's settings manager (one per extension); no rules are kept here, none are used.
package carpet.api.settings;

public class SettingsManager {
    public SettingsManager(String version, String identifier, String fancyName) {
    }
}
