/*
 * Drives the backup editor page: a category list shows the pending selection, and picking a
 * category opens a searchable check list of its files. Changes pass through three sets: the saved
 * selection in BackupController, pending for unsaved page changes, and editing for the open
 * category. Saving an edit copies editing into pending, and save or backup writes pending through
 * applySelection. editorShown switches which grids are visible.
 */
package unnamed;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;

/**
 * Joins the backup editor page to the backup set.
 */
public class BackupEditorBinder {
    private final BooleanProperty editorShown = new SimpleBooleanProperty();
    private final CategoriesList categoriesList;
    private final SelectedList selectedList;
    private final SearchField searchField;
    /**
     * Null means no unsaved changes, so pending() falls back to the saved selection.
     */
    private Set<Path> pending;
    /**
     * Working copy of pending for the open category; Cancel drops it and Save Edit makes it the
     * pending set.
     */
    private Set<Path> editing;
    private List<Path> files = List.of();

    public BackupEditorBinder(GridPane actionsGrid, GridPane editActionsGrid, GridPane categoriesViewGrid, GridPane categoriesEditorGrid, CategoriesList categoriesList, SelectedList selectedList, Divider divider, Button discardButton, Button checkStorageButton, Button saveButton, Button backupButton, Button pauseButton, Button cancelButton, Button saveEditButton, SearchField searchField) {
        this.categoriesList = categoriesList;
        this.selectedList = selectedList;
        this.searchField = searchField;
        bindActions(divider, discardButton, checkStorageButton, saveButton, backupButton, pauseButton, this::showCategories);
        categoriesList.getSelectionModel().selectedIndexProperty().addListener((observable, was, index) -> {
            // clearSelection in showCategories reports index -1, which is ignored here.
            if (index.intValue() >= 0) {
                // The list's index must line up with Catalog.CATEGORIES.
                edit(Catalog.CATEGORIES.get(index.intValue()));
            }
        });
        cancelButton.setOnAction(event -> showCategories());
        saveEditButton.setOnAction(event -> {
            // Hands over the same set without copying, because edit makes a fresh copy each time
            // it opens a category.
            pending = editing;
            showCategories();
        });
        searchField.textProperty().addListener(observable -> showFiles());
        categoriesEditorGrid.visibleProperty().bind(editorShown);
        editActionsGrid.visibleProperty().bind(editorShown);
        categoriesViewGrid.visibleProperty().bind(editorShown.not());
        actionsGrid.visibleProperty().bind(editorShown.not());
    }

    /**
     * Wires the action buttons both backup pages share; after runs once a button changed the set.
     */
    static void bindActions(Divider divider, Button discardButton, Button checkStorageButton, Button saveButton, Button backupButton, Button pauseButton, Runnable after) {
        // Static because both backup pages share it; the click handlers look up the registered
        // editor binder when clicked, not when wired.
        BackupService service = AppContext.instance.backup();
        divider.progressProperty().bind(service.progressProperty());
        // Pause shows while a backup runs unpaused, and the backup button shows in every other
        // case, so a click on it during a run means the backup is paused and it resumes.
        pauseButton.visibleProperty().bind(service.runningProperty().and(service.pausedProperty().not()));
        backupButton.visibleProperty().bind(pauseButton.visibleProperty().not());
        pauseButton.setOnAction(event -> service.pause());
        checkStorageButton.setOnAction(event -> checkStorage());
        discardButton.setOnAction(event -> {
            AppContext.instance.backupEditor().pending = null;
            after.run();
        });
        saveButton.setOnAction(event -> {
            AppContext.instance.backupEditor().apply(false);
            after.run();
        });
        backupButton.setOnAction(event -> {
            if (service.runningProperty().get()) {
                service.resume();
            } else {
                AppContext.instance.backupEditor().apply(true);
                after.run();
            }
        });
    }

    private static void checkStorage() {
        AccountService account = AppContext.INSTANCE.getAccountService();
        long used = account.getUsed();
        // Free space is clamped at 0: a quota of 100 with 130 used shows 0 free, and so does a
        // quota of -1 from an unreadable setting.
        new MessageDialog("Storage used: " + QuotaWindow.formatSize(used) + "\nStorage free: " + QuotaWindow.formatSize(Math.max(0, account.getQuota() - used)),
                MessageDialog.DialogType.INFO).show(AppContext.INSTANCE.getMainStage());
    }

    private void apply(boolean backupNow) {
        AppContext.INSTANCE.getBackupController().applySelection(pending(), backupNow);
        // Cleared after writing, so the page goes back to showing the saved selection.
        pending = null;
    }

    private Set<Path> pending() {
        return pending != null ? pending : AppContext.INSTANCE.getBackupController().getSelection();
    }

    public void clear() {
        pending = null;
        showCategories();
    }

    private void showCategories() {
        editorShown.set(false);
        categoriesList.getSelectionModel().clearSelection();
        categoriesList.show(pending());
    }

    private void edit(String category) {
        files = AppContext.INSTANCE.getBackupController().getCatalog().files(category);
        editing = new HashSet<>(pending());
        searchField.clear();
        showFiles();
        editorShown.set(true);
    }

    private void showFiles() {
        // Locale.ROOT keeps case folding independent of the user's locale; an empty search matches
        // every file.
        String search = searchField.getText().toLowerCase(Locale.ROOT);
        Map<String, BooleanProperty> checks = new LinkedHashMap<>();
        for (Path file : files) {
            if (file.getFileName().toString().toLowerCase(Locale.ROOT).contains(search)) {
                // Each check box's property writes straight into editing, so toggles survive a new
                // search that rebuilds the list.
                BooleanProperty checked = new SimpleBooleanProperty(editing.contains(file));
                checked.addListener((observable, was, is) -> {
                    if (is) {
                        editing.add(file);
                    } else {
                        editing.remove(file);
                    }
                });
                // Keyed by path text, in catalog order.
                checks.put(file.toString(), checked);
            }
        }
        selectedList.show(checks);
    }
}
