/*
 * Holds one Rikku mix row as a mutable bean filled by getRikkumixEntries. When sorted with
 * sortTypeAsc, the list falls into sections starting at rows 0, 3 and 5.
 */
package app.checklist;

/**
 * One row of RIKKUMIX, filled by ChecklistDatabaseHelper.getRikkumixEntries.
 */
public class RikkuEntry {

    // variables
    private int id;
    private String name;
    private String description;
    /**
     * ItemNo1 and ItemNo2 come from the table columns of the same names; the upgrade test's Ultra
     * Potion row holds Potion in both.
     */
    private String itemNo1;
    private String itemNo2;
    private String type;

    // getX methods
    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getItemNo1() {
        return this.itemNo1;
    }

    public String getItemNo2() {
        return this.itemNo2;
    }

    public String getType() {
        return this.type;
    }

    // setX methods
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemNo1(String itemNo1) {
        this.itemNo1 = itemNo1;
    }

    public void setItemNo2(String itemNo2) {
        this.itemNo2 = itemNo2;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Package-private, so only code in app.checklist creates it, and every field starts unset.
     */
    RikkuEntry() {
    }
}
