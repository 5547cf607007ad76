// Stand-in for the Shizuku client's main-thread delivery of binder-received to one listener.
package unnamed;

public final class RunnableTask implements Runnable {
    public InsetsCallbackHolder target;

    public RunnableTask(byte mode) {
    }

    @Override
    public final void run() {
        target.notifyChanged();
    }
}
