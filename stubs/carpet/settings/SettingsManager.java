// Stand-in for Carpet's deprecated carpet.settings.SettingsManager, kept as a subclass of the new one.
package carpet.settings;

@Deprecated
public class SettingsManager extends carpet.api.settings.SettingsManager {
    public SettingsManager(String version, String identifier, String fancyName) {
        super(version, identifier, fancyName);
    }
}
