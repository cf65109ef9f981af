package app.data.dao;

/**
 * Mutable selection holder: both sort fields start as "Other", search starts empty.
 */
public final class PuzzleSelection {
    public int selectedIndex;
    public String sortField = "Other";
    public String sortKey = "Other";
    public String searchText = "";
}
