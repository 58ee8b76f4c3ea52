/*
 * Holds the sync toggle and open button: attach wires their actions to a SyncService, and show
 * sets the toggle's state from the stored setting.
 */
package com.ralvotec.sync;

import unnamed.FolderChooser;
import unnamed.PathToggle;

/**
 * The folder options page's sync toggle and open button.
 */
public class FolderSyncControls
{
	private final FolderChooser toggle;
	private final PathToggle openButton;

	public FolderSyncControls(FolderChooser toggle, PathToggle openButton)
	{
		this.toggle = toggle;
		this.openButton = openButton;
	}

	void attach(SyncService service)
	{
		// isSelected is read at click time, so the service gets the toggle's state after the
		// click.
		toggle.setOnAction(event -> service.setEnabled(toggle.isSelected()));
		openButton.setText("Open");
		openButton.setOnAction(event -> service.openFolder());
	}

	void show(boolean enabled)
	{
		toggle.setSelected(enabled);
	}
}
