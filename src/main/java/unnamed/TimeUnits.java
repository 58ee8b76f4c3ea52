/*
 * Maps time units to milliseconds: the Unit enum, nested in two holder classes that cannot be
 * instantiated, stores a count for each constant and returns it from toMillis.
 */
package unnamed;

/**
 * Time units in milliseconds.
 */
public final class TimeUnits {
    private TimeUnits() {
    }

    public static final class Duration {
        private Duration() {
        }

        public enum Unit {
            SECOND(1000L);

            private final long millis;

            Unit(long millis) {
                this.millis = millis;
            }

            public long toMillis() {
                return millis;
            }
        }
    }
}
