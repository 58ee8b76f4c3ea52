package unnamed;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The files of the backup locations by category.
 */
public class Catalog {
    public static final List<String> CATEGORIES = List.of("Documents", "Pictures", "Music", "Videos", "Other");
    private static final Map<String, List<String>> EXTENSIONS = Map.of(
            "Documents", List.of("txt", "doc", "docx", "pdf", "odt", "rtf", "xls", "xlsx", "ppt", "pptx", "csv"),
            "Pictures", List.of("jpg", "jpeg", "png", "gif", "bmp", "tif", "tiff", "svg"),
            "Music", List.of("mp3", "wav", "flac", "ogg", "m4a", "aac", "wma"),
            "Videos", List.of("mp4", "avi", "mkv", "mov", "wmv", "webm"));

    public void initialize() {
    }

    public static String categoryOf(Path file) {
        String name = file.getFileName().toString();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return EXTENSIONS.entrySet().stream().filter(entry -> entry.getValue().contains(extension))
                .map(Map.Entry::getKey).findFirst().orElse("Other");
    }
}
