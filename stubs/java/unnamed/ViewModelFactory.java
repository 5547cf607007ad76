// Stand-in for ComponentActivity's lazy initializers: the activity they would build from.
package unnamed;

public final class ViewModelFactory {
    public ComponentActivityBase target;

    public ViewModelFactory(byte mode) {
    }
}
