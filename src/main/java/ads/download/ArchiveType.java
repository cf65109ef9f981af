/*
 * Three archive kinds; their ordinals run 0 to 2 in declared order.
 */
package ads.download;

public enum ArchiveType {
    ZIP,
    ZIP_ASSET,
    ASSET
}
