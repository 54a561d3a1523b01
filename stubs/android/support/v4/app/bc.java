/*
 * Stand-in for a support-library list fragment class under its minified name bc; the app uses it
 * only as a superclass, with ListFragment's members.
 */
package android.support.v4.app;

public class bc extends ListFragment {
}
