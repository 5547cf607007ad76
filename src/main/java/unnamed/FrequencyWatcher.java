/*
 * Something that can be stopped; NoopFrequencyWatcher's stop does nothing.
 */
package unnamed;

public abstract class FrequencyWatcher {
    public abstract void stop();
}
