/*
 * Lists files one per line. Each gets a check mark prefix when marking is on and the file is
 * backed up, and four spaces otherwise.
 */
package unnamed;

import java.nio.file.Path;
import java.util.Collection;

import javafx.scene.control.ListView;

/**
 * The backup set with a backed-up mark.
 */
public class StatusList extends ListView<String> {
    static final String MARK = "\u2714 ";

    private final boolean marked;

    public StatusList(boolean marked) {
        this.marked = marked;
    }

    public void show(Collection<Path> files) {
        // The four spaces keep unmarked names roughly aligned with marked ones.
        getItems().setAll(files.stream().map(file -> (marked && BackupService.isBackedUp(file) ? MARK : "    ") + file).toList());
    }
}
