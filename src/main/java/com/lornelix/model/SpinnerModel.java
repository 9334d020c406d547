package com.lornelix.model;

/** One sort option of the sort-label dropdown. */
public class SpinnerModel {

    private final String sortBy;

    /**
     * The label shown for this option in the sort dropdown, kept as given.
     */
    public SpinnerModel(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortBy() {
        return sortBy;
    }
}
