// Stand-in for Compose's mutableIntStateOf: setting the count recomposes its readers.
package unnamed;

public final class ResumeTracker extends MutableValue {
    public ResumeTracker(int count) {
        super(count);
    }

    public int getCount() {
        return (Integer) getValue();
    }

    public void setCount(int count) {
        setValue(count);
    }
}
