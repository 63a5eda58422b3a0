/*
 * Holds one ultimate weapon row as a mutable bean. Its three progress ints are written together by
 * updateUltimateWeaponEntry, and setTableDone sets them to either 2, 1, 1 or 0, 0, 0.
 */
package app.checklist;

/**
 * One row of ULTIMATEWEAPONS, filled by ChecklistDatabaseHelper.getUltimateWeapons. Done is 2 for
 * the finished weapon; crest and sigil are 1 when done.
 */
public class UltimateEntry {

    // variables
    private int id;
    private String name;
    private String location;
    private String description;
    private String crest;
    /**
     * Crest and sigil each add 1 to the weapon progress bar, and a finished weapon adds 1 more.
     * For example, 7 weapons give the bar's maximum of 21, and a weapon with crest and sigil set
     * but not finished counts 2.
     */
    private int crestDone;
    private String sigil;
    private int sigilDone;
    /**
     * Kept as an int rather than a boolean because the upgrade keeps an old -1 as -1 with crest
     * and sigil at 0, while an old 0 becomes 2 with both set.
     */
    private int done;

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

    public String getDescription() {
        return this.description;
    }

    public String getCrest() {
        return this.crest;
    }

    public int getCrestDone() {
        return this.crestDone;
    }

    public String getSigil() {
        return this.sigil;
    }

    public int getSigilDone() {
        return this.sigilDone;
    }

    public int getDone() {
        return this.done;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCrest(String crest) {
        this.crest = crest;
    }

    public void setCrestDone(int crestDone) {
        this.crestDone = crestDone;
    }

    public void setSigil(String sigil) {
        this.sigil = sigil;
    }

    public void setSigilDone(int sigilDone) {
        this.sigilDone = sigilDone;
    }

    public void setDone(int done) {
        this.done = done;
    }

    /**
     * Package-private; every int starts at 0, the unfinished state.
     */
    UltimateEntry() {
    }
}
