// Stand-in for AndroidX's EdgeToEdgeApi35: API 35 draws edge to edge anyway, so the setup is shared.
package unnamed;

public final class WindowInsetsApi35 extends WindowInsetsCompat {
}
