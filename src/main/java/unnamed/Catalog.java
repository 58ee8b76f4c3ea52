/*
 * Lists the regular files under the configured backup locations, skipping hidden and glob-filtered
 * ones, and sorts files into categories by extension. Locations and filters only grow through
 * their setters, so initialize must run before a fresh configuration is set. Each call to files
 * walks the disk again.
 */
package unnamed;

import com.ralvotec.settings.model.SettingName;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;

/**
 * The files of the backup locations by category.
 */
public class Catalog {
    /**
     * Display order; Other has no extension list and takes every file that no list claims.
     */
    public static final List<String> CATEGORIES = List.of("Documents", "Pictures", "Music", "Videos", "Other");
    /**
     * No extension appears in two lists, so the unordered map search in categoryOf is unambiguous.
     */
    private static final Map<String, List<String>> EXTENSIONS = Map.of(
            "Documents", List.of("txt", "doc", "docx", "pdf", "odt", "rtf", "xls", "xlsx", "ppt", "pptx", "csv"),
            "Pictures", List.of("jpg", "jpeg", "png", "gif", "bmp", "tif", "tiff", "svg"),
            "Music", List.of("mp3", "wav", "flac", "ogg", "m4a", "aac", "wma"),
            "Videos", List.of("mp4", "avi", "mkv", "mov", "wmv", "webm"));

    private final List<Path> locations = new ArrayList<>();
    private final List<PathMatcher> filters = new ArrayList<>();

    public void initialize() {
        locations.clear();
        filters.clear();
    }

    void setLocations(List<String> folders) {
        // Absolute and normalized so that file.startsWith in locationOf compares like paths.
        folders.forEach(folder -> locations.add(Path.of(folder).toAbsolutePath().normalize()));
    }

    void setFilters(List<String> globs) {
        // Globs use the default file system's syntax.
        globs.forEach(glob -> filters.add(FileSystems.getDefault().getPathMatcher("glob:" + glob)));
    }

    public List<Path> getLocations() {
        return locations;
    }

    public Path locationOf(Path file) {
        // When locations nest, the first match in list order wins; null when no location contains
        // the file.
        return locations.stream().filter(file::startsWith).findFirst().orElse(null);
    }

    /**
     * The files of the locations, sorted; hidden ones only when the setting asks for them, filtered ones never.
     */
    public List<Path> files() {
        boolean hidden = AppContext.INSTANCE.getSettingsProvider().isOn(SettingName.INCLUDE_HIDDEN);
        List<Path> files = new ArrayList<>();
        for (Path location : locations) {
            try (Stream<Path> walk = Files.walk(location)) {
                // Hidden and filter checks use the path relative to the location, so dot-named
                // folders above the location do not hide its files.
                walk.filter(Files::isRegularFile).filter(file -> hidden || !isHidden(location.relativize(file)))
                        .filter(file -> !isFiltered(file.getFileName(), location.relativize(file))).forEach(files::add);
            } catch (IOException | UncheckedIOException e) {
                // An error stops the walk of this location only; files already added stay, and the
                // other locations are still listed.
                LogManager.getLogger(Catalog.class).warn("Cannot list {}: {}", location, e.toString());
            }
        }
        // Natural Path order.
        files.sort(null);
        return files;
    }

    public List<Path> files(String category) {
        return files().stream().filter(file -> categoryOf(file).equals(category)).toList();
    }

    private boolean isFiltered(Path name, Path relative) {
        // Matching both the name and the relative path lets *.tmp catch a.tmp at any depth, while
        // a pattern with slashes matches by path.
        return filters.stream().anyMatch(filter -> filter.matches(name) || filter.matches(relative));
    }

    private static boolean isHidden(Path relative) {
        // Any dot-named component hides the file: a/.cache/x and .profile both count.
        for (Path part : relative) {
            if (part.toString().startsWith(".")) {
                return true;
            }
        }
        return false;
    }

    public static String categoryOf(Path file) {
        String name = file.getFileName().toString();
        // Text after the last dot, lowercased: Photo.JPG gives jpg and Pictures; README gives an
        // empty extension and Other.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        return EXTENSIONS.entrySet().stream().filter(entry -> entry.getValue().contains(extension))
                .map(Map.Entry::getKey).findFirst().orElse("Other");
    }
}
