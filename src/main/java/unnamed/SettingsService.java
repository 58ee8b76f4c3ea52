package unnamed;

/**
 * Placeholder for the settings service the launcher registers; settings are read through SettingsProvider.
 */
public class SettingsService {
}
