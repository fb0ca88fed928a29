/*
 * Immutable holder filled from a row of the scans table by CardDatabaseHelper and read by
 * ScanListAdapter. Any field may be null when its column was null.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent;

/** A saved scan: the name and description typed for it and the barcode's data. */
public class ScanRecord {
    private final String name;
    private final String description;
    private final String data;

    public ScanRecord(String name, String description, String data) {
        this.name = name;
        this.description = description;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getData() {
        return data;
    }
}
