/*
 * Mutable holder whose category accessors read and write the fields sortField, sortKey, searchText
 * and selectedIndex instead of fields of their own; a fresh instance reports category id and name
 * "Other", an empty thumb and list size 0.
 */
package app.data.dao;

public final class PuzzleSelection {
    public int selectedIndex;
    public String sortField = "Other";
    public String sortKey = "Other";
    public String searchText = "";

    // The category_file columns these fields hold (see AssetPuzzleImporter).

    public String getCategoryId() {
        return sortField;
    }

    public void setCategoryId(String categoryId) {
        sortField = categoryId;
    }

    public String getCategoryName() {
        return sortKey;
    }

    public void setCategoryName(String categoryName) {
        sortKey = categoryName;
    }

    public String getCategoryThumb() {
        return searchText;
    }

    public void setCategoryThumb(String categoryThumb) {
        searchText = categoryThumb;
    }

    public int getPuzzleListSize() {
        return selectedIndex;
    }

    public void setPuzzleListSize(int puzzleListSize) {
        selectedIndex = puzzleListSize;
    }
}
