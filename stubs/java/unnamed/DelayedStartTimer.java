// Stand-in for ComponentActivity's ReportFullyDrawnExecutor: the activity and the uptime deadline.
package unnamed;

public final class DelayedStartTimer {
    public ComponentActivityBase activity;
    public long deadline;
}
