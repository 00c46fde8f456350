// Stand-in for the xuiviewsutils library module: the app declares it and calls none of it.
package id.go.lorvifen.mstmobile;

public class xuiviewsutils {
}
