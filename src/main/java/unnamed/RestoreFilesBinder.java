/*
 * Drives the restore page: a device chooser, a tree of the device's files by category, an editor
 * that lists one category's files with checkboxes, and a Restore button. The chosen files live in
 * restoreSet, keyed by category; the tree is re-marked on every change, and the editor writes its
 * choices back into the set. Restore copies a snapshot of the set to desktop folders on a daemon
 * thread, reporting progress through the divider and the restore listeners. Then, on the UI
 * thread, it logs the result, shows a summary and returns to the restore page.
 */
package unnamed;

import com.ralvotec.model.StatusFlag;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;

/**
 * Joins the restore files page to the restore set.
 */
public class RestoreFilesBinder {
    /**
     * Maps a category to the relative paths of the files chosen in it. No entry keeps an empty
     * list: update removes the category instead, and showTree drops any list it empties.
     */
    final ObservableMap<String, List<String>> restoreSet = FXCollections.observableHashMap();
    final DeviceChooser deviceChooser;
    final RestoreDivider restoreDivider;
    /**
     * True while a copy thread runs; together with an empty set, it keeps Restore disabled.
     */
    private final BooleanProperty running = new SimpleBooleanProperty();
    private final List<GridPane> restoreGrids;
    private final List<GridPane> editGrids;
    private final RestoreTree restoreTree;
    private final RestoreSelectionList restoreSelectionList;
    private final SearchField searchField;
    /**
     * The category being edited, set by edit and read by the Update button.
     */
    private String category;

    public RestoreFilesBinder(GridPane restoreActionsGrid, GridPane editActionsGrid, GridPane restoreViewGrid, GridPane selectionEditorGrid, RestoreTree restoreTree, RestoreSelectionList restoreSelectionList, DeviceChooser deviceChooser, RestoreDivider restoreDivider, Button cancelButton, Button refreshButton, Button restoreButton, Button cancelEditButton, Button updateButton, SearchField searchField) {
        this.restoreGrids = List.of(restoreActionsGrid, restoreViewGrid);
        this.editGrids = List.of(editActionsGrid, selectionEditorGrid);
        this.restoreTree = restoreTree;
        this.restoreSelectionList = restoreSelectionList;
        this.deviceChooser = deviceChooser;
        this.restoreDivider = restoreDivider;
        this.searchField = searchField;
        // The chooser's value turns null and back while its items are replaced: only another device counts.
        deviceChooser.valueProperty().addListener((value, old, device) -> {
            if (device != null && !device.equals(restoreTree.device)) {
                restoreSet.clear();
                showTree();
            }
        });
        restoreSet.addListener((MapChangeListener<String, List<String>>) change -> restoreTree.mark(restoreSet));
        restoreTree.getSelectionModel().selectedItemProperty().addListener((item, old, selected) -> {
            // Only a category node, a direct child of the root, opens the editor; selecting a file
            // inside one does nothing.
            if (selected != null && selected.getParent() == restoreTree.getRoot()) {
                edit(selected.getValue());
            }
        });
        searchField.textProperty().addListener((text, old, search) -> restoreSelectionList.filter(search));
        cancelButton.setOnAction(event -> restoreSet.clear());
        refreshButton.setOnAction(event -> clear());
        restoreButton.setOnAction(event -> restore());
        restoreButton.disableProperty().bind(Bindings.isEmpty(restoreSet).or(running));
        cancelEditButton.setOnAction(event -> showEditor(false));
        // Replaces the category's whole choice with the checked files; checking none removes the
        // category.
        updateButton.setOnAction(event -> {
            List<String> checked = restoreSelectionList.checkedFiles();
            if (checked.isEmpty()) {
                restoreSet.remove(category);
            } else {
                restoreSet.put(category, checked);
            }
            showEditor(false);
        });
        showEditor(false);
    }

    /**
     * Closes the editor, reloads the device list and rebuilds the tree, keeping only chosen files
     * that are still present.
     */
    public void clear() {
        showEditor(false);
        deviceChooser.load();
        showTree();
    }

    private void showTree() {
        restoreTree.show(deviceChooser.getValue());
        // Keeps only the chosen files that the new tree still lists in the same category.
        // {Docs=[a, b]}, with Docs now holding only a, becomes {Docs=[a]}; a category gone from
        // the tree becomes empty and is removed on the next line.
        restoreSet.replaceAll((category, chosen) -> chosen.stream().filter(restoreTree.files.getOrDefault(category, List.of())::contains).toList());
        restoreSet.values().removeIf(List::isEmpty);
        // Marks again after the removal, so the tree matches the pruned set.
        restoreTree.mark(restoreSet);
    }

    private void edit(String category) {
        this.category = category;
        // Clearing first resets the list's filter left over from the previous edit.
        searchField.clear();
        restoreSelectionList.show(restoreTree.files.get(category), restoreSet.get(category));
        showEditor(true);
    }

    private void showEditor(boolean editing) {
        restoreGrids.forEach(grid -> grid.setVisible(!editing));
        editGrids.forEach(grid -> grid.setVisible(editing));
        if (!editing) {
            // Clearing the selection lets the same category be picked again to reopen the editor;
            // reselecting an item that is already selected would fire no change.
            restoreTree.getSelectionModel().clearSelection();
        }
    }

    private void restore() {
        // A sorted copy: edits made while the thread runs do not change what it copies, and
        // categories are processed alphabetically.
        Map<String, List<String>> chosen = new TreeMap<>(restoreSet);
        Path device = AppContext.INSTANCE.getStorageService().getStorageFolder().resolve(deviceChooser.getValue());
        running.set(true);
        restoreDivider.setProgress(0);
        AppContext.INSTANCE.getRestoreStateListeners().fire(StatusFlag.BUSY, "Restore started");
        Thread thread = new Thread(() -> copy(chosen, device, Paths.get(System.getProperty("user.home"), "Desktop")), "Restore");
        // As a daemon, the thread does not keep the application alive if the application exits
        // during a restore.
        thread.setDaemon(true);
        thread.start();
    }

    // Each chosen file goes to the desktop folder named after its category, under its path in the device's folder.
    private void copy(Map<String, List<String>> chosen, Path device, Path desktop) {
        int total = chosen.values().stream().mapToInt(List::size).sum();
        int done = 0;
        Map<String, List<String>> restored = new TreeMap<>();
        // Built before copying; it is kept only if nothing fails.
        String message = "Restored " + total + " files from " + device.getFileName() + " to " + desktop;
        try {
            for (Map.Entry<String, List<String>> entry : chosen.entrySet()) {
                for (String file : entry.getValue()) {
                    // A file "sub/a.txt" in category Docs goes to Desktop/Docs/sub/a.txt, copied
                    // from the same relative path in the device folder.
                    Path target = desktop.resolve(entry.getKey()).resolve(file);
                    Files.createDirectories(target.getParent());
                    // Overwrites an existing file of the same name. The first failing file stops
                    // the whole copy, and the files copied before it stay in place.
                    Files.copy(device.resolve(file), target, StandardCopyOption.REPLACE_EXISTING);
                    restored.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(file);
                    // With 4 files, the third copy sets 0.75. Each value is a separate final
                    // local, so the update posted later still shows that step.
                    double progress = (double) ++done / total;
                    AppContext.INSTANCE.runOnUiThread(() -> restoreDivider.setProgress(progress));
                    // ListenerGroup.fire already runs the listeners on the UI thread, so it can be
                    // called from this worker.
                    AppContext.INSTANCE.getRestoreListeners().fire(StatusFlag.BUSY, "Restoring " + done + " of " + total + " files");
                }
            }
        } catch (IOException e) {
            message = "Restore failed: " + e;
        }
        // Success means every file was copied. With nothing chosen, total and done are both 0:
        // that counts as success, and the bar is never updated.
        boolean succeeded = done == total;
        // A final copy of the message, because the lambda below cannot capture a variable that is
        // reassigned.
        String text = message;
        AppContext.INSTANCE.getLogService().add(succeeded, text);
        AppContext.INSTANCE.runOnUiThread(() -> {
            // Turning running off enables Restore again, provided the set is not empty.
            running.set(false);
            AppContext.INSTANCE.getRestoreStateListeners().fire(succeeded ? StatusFlag.IDLE : StatusFlag.ERROR, text);
            // With one category, the summary points at that category's desktop folder, otherwise
            // at the desktop itself; restored holds only the files actually copied.
            AppContext.INSTANCE.restoreSummary().show(restored, chosen.size() == 1 ? desktop.resolve(chosen.keySet().iterator().next()) : desktop);
            if (AppContext.INSTANCE.getMainStage().isShowing()) {
                // Only when the main window is showing does it switch to the restore page and fire
                // the second node found with the restore item style class.
                AppContext.INSTANCE.getConsole().showRestore();
                ((Button) new ArrayList<>(AppContext.INSTANCE.getRootView().lookupAll(".preview-grid-restore-item")).get(1)).fire();
            }
        });
    }
}
