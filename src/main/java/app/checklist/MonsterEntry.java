/*
 * Holds one monster arena row as a mutable bean. getMonsterFarmEntries fills it, and
 * updateMonsterFarmEntry saves it by id; the two values a user changes are the checked flag and
 * the capture count, and both are saved together.
 */
package app.checklist;

/**
 * One row of MONSTERFARM, filled by ChecklistDatabaseHelper.getMonsterFarmEntries. The counter
 * holds the captures.
 */
public class MonsterEntry {

    // variables
    private int id;
    private String name;
    private String location;
    private int gilCost;
    private String common;
    private String rare;
    private String win;
    private int amount;
    private String item;
    /**
     * A saved counter is read back unchanged, for example 7 in and 7 out. The monster progress bar
     * counts in captures: a counter of 3 on one row shows 3 of the bar's 50.
     */
    private int counter;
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

    public int getGilCost() {
        return this.gilCost;
    }

    public String getCommon() {
        return this.common;
    }

    public String getRare() {
        return this.rare;
    }

    public String getWin() {
        return this.win;
    }

    public int getAmount() {
        return this.amount;
    }

    public String getItem() {
        return this.item;
    }

    public int getCounter() {
        return this.counter;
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

    public void setGilCost(int gilCost) {
        this.gilCost = gilCost;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public void setRare(String rare) {
        this.rare = rare;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Package-private, so only code in app.checklist creates entries. The int fields start at 0
     * and the strings at null until the helper sets them.
     */
    MonsterEntry() {
    }
}
