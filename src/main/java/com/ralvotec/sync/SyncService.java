/*
 * Mirrors files between a folder in the user's home and a sync folder under the storage folder,
 * copying each file's newer copy over the older one. setEnabled stores the switch and replaces the
 * one-minute timer. sync walks both sides, merges their relative paths and posts progress to the
 * FX thread. The settings provider must be ready before construction, because the constructor
 * reads the stored switch.
 */
package com.ralvotec.sync;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import unnamed.AppContext;
import unnamed.BrowserLauncher;
import unnamed.LogService;

/**
 * Keeps the FileHopper folder and the storage's sync folder alike, when switched on and then every
 * minute while sync is on.
 */
public class SyncService
{
	private static final Logger logger = LogManager.getLogger(SyncService.class);

	private final SyncSettings syncSettings = new SyncSettings();
	// -1 while no sync runs, else the share of files done; changes on the FX thread.
	private final DoubleProperty progress = new SimpleDoubleProperty(-1);
	/**
	 * Null while sync is off; each setEnabled call shuts down the old timer before it may start a
	 * new one.
	 */
	private ScheduledExecutorService timer;

	public SyncService()
	{
		setEnabled(syncSettings.isEnabled());
	}

	public void attachControls(FolderSyncControls controls)
	{
		controls.attach(this);
		syncSettings.attach(controls);
	}

	public SyncSettings getSyncSettings()
	{
		return syncSettings;
	}

	public DoubleProperty progressProperty()
	{
		return progress;
	}

	public static Path localFolder()
	{
		return Paths.get(System.getProperty("user.home"), "FileHopper");
	}

	public void setEnabled(boolean enabled)
	{
		if (enabled != syncSettings.isEnabled())
		{
			syncSettings.setEnabled(enabled);
		}
		if (timer != null)
		{
			timer.shutdown();
			timer = null;
		}
		if (enabled)
		{
			timer = Executors.newSingleThreadScheduledExecutor(task ->
			{
				final Thread thread = new Thread(task, "Folder sync");
				thread.setDaemon(true);
				return thread;
			});
			// The initial delay is 0, so turning sync on runs a pass at once and then one every
			// minute.
			timer.scheduleAtFixedRate(this::sync, 0, 1, TimeUnit.MINUTES);
		}
	}

	public void openFolder()
	{
		try
		{
			BrowserLauncher.openUrl(Files.createDirectories(localFolder()).toUri().toString());
		}
		catch (IOException e)
		{
			logger.error("Could not create {}", localFolder(), e);
		}
	}

	public void sync()
	{
		if (!syncSettings.isEnabled())
		{
			return;
		}
		try
		{
			final Path local = Files.createDirectories(localFolder());
			final Path remote = Files.createDirectories(AppContext.INSTANCE.getStorageService().getStorageFolder().resolve("sync"));
			// The TreeSet merges both sides' relative paths, sorting them and dropping duplicates;
			// a file deleted on one side is found on the other and copied back.
			final Set<Path> names = new TreeSet<>(files(local));
			names.addAll(files(remote));
			int done = 0;
			for (Path name : names)
			{
				syncFile(local.resolve(name.toString()), remote.resolve(name.toString()));
				// E.g. four names give 0.25, 0.5, 0.75 and 1.0; an empty set skips the loop, so
				// there is no division by zero.
				showProgress(++done / (double) names.size());
			}
			syncSettings.setLastSync(LocalDateTime.now().format(LogService.TIME));
		}
		catch (IOException | RuntimeException e)
		{
			// Runtime errors are caught too, which keeps the periodic task alive, since a
			// scheduled executor cancels later runs once a task throws.
			logger.error("Sync failed", e);
		}
		// Set back to -1 after success or failure, so the UI shows that no sync is running.
		showProgress(-1);
	}

	/**
	 * Copies the newer of a file's two copies over the other; returns false when they are alike.
	 */
	public static boolean syncFile(Path one, Path other) throws IOException
	{
		// A missing file counts as the oldest, so when only one copy exists it is the source;
		// equal times, even with different contents, mean no copy.
		final long oneTime = Files.exists(one) ? Files.getLastModifiedTime(one).toMillis() : Long.MIN_VALUE;
		final long otherTime = Files.exists(other) ? Files.getLastModifiedTime(other).toMillis() : Long.MIN_VALUE;
		if (oneTime == otherTime)
		{
			return false;
		}
		final Path from = oneTime > otherTime ? one : other;
		final Path to = from == one ? other : one;
		Files.createDirectories(to.getParent());
		// COPY_ATTRIBUTES carries the modified time over, so the two copies then compare equal and
		// the next pass skips them.
		Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		return true;
	}

	public static List<Path> files(Path root)
	{
		try (Stream<Path> files = Files.walk(root))
		{
			return files.filter(Files::isRegularFile).map(root::relativize).collect(Collectors.toList());
		}
		catch (IOException | UncheckedIOException e)
		{
			// An unreadable root gives an empty list instead of failing the pass.
			return List.of();
		}
	}

	private void showProgress(double value)
	{
		AppContext.INSTANCE.runOnUiThread(() -> progress.set(value));
	}
}
