/*
 * Holds one key technique row as a mutable bean. The helper fills it, and updateKeyTechnique
 * writes done back by id; each done row adds one to the technique progress bar.
 */
package app.checklist;

/**
 * One row of KEYTECHNIQUES, filled by ChecklistDatabaseHelper.getKeyTechniques.
 */
public class KeyTechniqueEntry {

    // variables
    private int id;
    private String name;
    private String description;
    private boolean done;

    // getX methods
    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Package-private, so only code in app.checklist creates it, and done starts false until set.
     */
    KeyTechniqueEntry() {
    }
}
