/*
 * Holds one Al Bhed primer row as a plain mutable bean. The helper creates it and fills it through
 * the setters, and updateAlbhedPrimerEntry writes its checked state back by id.
 */
package app.checklist;

/**
 * One row of ALBHEDPRIMER, filled by ChecklistDatabaseHelper.getAlbhedPrimerEntries.
 */
public class AlbhedEntry {

    // variables
    private int id;
    private String name;
    private String location;
    private boolean checked;

    // getX methods
    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getLocation() {
        return this.location;
    }

    public boolean isChecked() {
        return this.checked;
    }

    // setX methods
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Package-private, so only code in app.checklist builds entries. The fields stay 0, null and
     * false until the setters run.
     */
    AlbhedEntry() {
    }
}
