/*
 * Decides when a scheduled backup starts. load seeds the last start time from the log and starts a
 * timer that calls check every minute. check asks isDue and, when it answers yes, starts a backup
 * on the UI thread unless one is already running. isDue picks an hourly or daily period from the
 * settings and skips times inside the excluded interval, which may wrap past midnight.
 */
package unnamed;

import com.ralvotec.settings.model.SettingName;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts the scheduled backups: checks each minute whether one is due under the schedule settings.
 */
public class ScheduleService {
    /**
     * Strict parsing accepts 7:05 and 07:05 but rejects 24:00 and 7:5.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("H:mm").withResolverStyle(ResolverStyle.STRICT);
    private static final long MINUTE = 60_000;

    /**
     * A daemon timer, so it does not keep the JVM running.
     */
    private final Timer timer = new Timer("Schedule", true);
    /**
     * Volatile because the timer thread reads it and the UI thread writes it.
     */
    private volatile LocalDateTime last;

    public void load() {
        // The first field of the last log entry is parsed as its time. With no entry, last stays
        // null and the first check is due as soon as a schedule is on and the time is not
        // excluded.
        last = AppContext.INSTANCE.getLogService().lastBackup()
                .map(entry -> LocalDateTime.parse(entry[0], LogService.TIME)).orElse(null);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                check();
            }
        }, MINUTE, MINUTE);
    }

    private void check() {
        // An instance that is no longer the registered service cancels its own timer.
        if (AppContext.INSTANCE.getScheduleService() != this) {
            timer.cancel();
            return;
        }
        LocalDateTime now = LocalDateTime.now();
        if (isDue(now, last)) {
            // The running check and the update of last happen together on the UI thread. So a
            // running backup is not started twice, and last only moves when a backup actually
            // starts.
            AppContext.INSTANCE.runOnUiThread(() -> {
                if (!AppContext.INSTANCE.backup().runningProperty().get()) {
                    last = now;
                    AppContext.INSTANCE.backup().start();
                }
            });
        }
    }

    /**
     * True when a scheduled backup is due at now, the last one having started at last (null: none yet).
     */
    public boolean isDue(LocalDateTime now, LocalDateTime last) {
        SettingsProvider settings = AppContext.INSTANCE.getSettingsProvider();
        // Continuous wins when both are on, and with neither on nothing is ever due.
        Duration every = settings.isOn(SettingName.CONTINUOUS_SCHEDULE) ? Duration.ofHours(1)
                : settings.isOn(SettingName.DAILY_BACKUP) ? Duration.ofDays(1) : null;
        // Example: daily, last at 02:00 Monday; at 02:00 Tuesday it is due because last plus a day
        // is not after now, while at 01:59 Tuesday it is not.
        return every != null && !isExcluded(now.toLocalTime()) && (last == null || !last.plus(every).isAfter(now));
    }

    private boolean isExcluded(LocalTime time) {
        SettingsProvider settings = AppContext.INSTANCE.getSettingsProvider();
        LocalTime from = parse(settings.getSetting(SettingName.EXCLUDE_FROM).getValue());
        LocalTime to = parse(settings.getSetting(SettingName.EXCLUDE_TO).getValue());
        // The exclusion applies only when its toggle is on and both times parse.
        if (!settings.isOn(SettingName.EXCLUDE_INTERVAL) || from == null || to == null) {
            return false;
        }
        boolean afterFrom = !time.isBefore(from);
        boolean beforeTo = time.isBefore(to);
        // When from is after to, the interval crosses midnight: 22:00 to 06:00 excludes 23:00 and
        // 05:00 but not 12:00. The start is inclusive and the end exclusive, so equal times
        // exclude nothing.
        return from.isAfter(to) ? afterFrom || beforeTo : afterFrom && beforeTo;
    }

    /**
     * The time in text as HH:MM, or null when it cannot be read.
     */
    public static LocalTime parse(String text) {
        try {
            // Leading and trailing spaces are ignored.
            return LocalTime.parse(text.trim(), TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
