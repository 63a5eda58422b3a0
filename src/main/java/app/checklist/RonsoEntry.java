/*
 * Holds one Ronso rage row as a mutable bean. The helper fills it, and updateRonsoRageEntry saves
 * done by id; another helper sees a saved change on its next read.
 */
package app.checklist;

/**
 * One row of RONSORAGE, filled by ChecklistDatabaseHelper.getRonsoRageEntries.
 */
public class RonsoEntry {

    // variables
    private int id;
    private String name;
    /**
     * Shown in each Ronso row's enemyView, for example Dual Horn on the third row.
     */
    private String enemy;
    private String description;
    private boolean done;

    // getX methods
    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getEnemy() {
        return this.enemy;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isDone() {
        return this.done;
    }

    // setX methods
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnemy(String enemy) {
        this.enemy = enemy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Package-private; done starts false.
     */
    RonsoEntry() {
    }
}
