/*
 * Empty marker type that ProgressNotifier implements.
 */
package app.net.progress;

public interface ProgressCallback {

}
