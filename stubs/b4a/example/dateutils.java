// Stand-in for the DateUtils library module: the app declares it and calls none of it.
package b4a.example;

public class dateutils {
}
