/*
 * Derives account facts from settings and from the storage folder. An account exists when its name
 * setting is non-empty, and used space is the sum of the regular file sizes under the storage
 * folder.
 */
package unnamed;

import com.ralvotec.settings.model.SettingName;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The account's name, quota and the space its storage folder uses.
 */
public class AccountService {
    public boolean hasAccount() {
        return !AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.ACCOUNT_NAME).getValue().isEmpty();
    }

    /** The quota in bytes, or -1 when the setting is not a number. */
    public long getQuota() {
        try {
            // The value is trimmed first, so " 100 " gives 100; an empty or non-numeric value
            // gives -1.
            return Long.parseLong(AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.QUOTA_BYTES).getValue().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public long getUsed() {
        final Path folder = AppContext.INSTANCE.getStorageService().getStorageFolder();
        if (!Files.isDirectory(folder)) {
            return 0;
        }
        try (Stream<Path> files = Files.walk(folder)) {
            return files.filter(Files::isRegularFile).mapToLong(file -> file.toFile().length()).sum();
        } catch (IOException | UncheckedIOException e) {
            // A walk error loses the partial sum and reports 0, the same as a missing folder.
            return 0;
        }
    }

    public String getStatus() {
        return hasAccount() ? "Active" : "No account";
    }
}
