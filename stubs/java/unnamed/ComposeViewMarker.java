// Stand-in for EdgeToEdge's tag type: a child of the decor tagged with one is the insets watcher.
package unnamed;

public interface ComposeViewMarker {
}
