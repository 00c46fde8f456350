// Stand-in for the httputils2service library module: the app declares it and calls none of it.
package id.go.lorvifen.mstmobile;

public class httputils2service {
}
