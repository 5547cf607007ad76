/*
 * A frequency watcher whose stop does nothing; the mode byte is ignored.
 */
package unnamed;

public final class NoopFrequencyWatcher extends FrequencyWatcher {
    public NoopFrequencyWatcher(byte mode) {
    }

    @Override
    public final void stop() {
    }
}
