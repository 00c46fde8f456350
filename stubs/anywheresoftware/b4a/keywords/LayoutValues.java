// Stand-in for the toolkit's screen variant of a layout; the layouts here have one variant.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
