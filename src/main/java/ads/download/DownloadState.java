/*
 * Download lifecycle states; their ordinals run 0 to 4 in declared order.
 */
package ads.download;

public enum DownloadState {
    NEW,
    DOWNLOAD_RUNNING,
    DOWNLOAD_FAILED,
    DOWNLOAD_SUCCESS,
    PROCESSED
}
