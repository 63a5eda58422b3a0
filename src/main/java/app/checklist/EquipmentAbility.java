package app.checklist;

/**
 * One row of EQUIPMENTABILITIES, filled by ChecklistDatabaseHelper.getEquipmentAbilities.
 */
public class EquipmentAbility {



    // variables
    private int rowId;
    private String name;
    private String description;
    private String item;
    private String type;

    // getX methods
    public String getDescription() {
        return this.description;
    }

    /**
     *
     * @return  the item value from the item column
     */
    public String getItem() {
        return this.item;
    }

    /**
     *
     * @return  the name from the name field
     */
    public String getName() {
        return this.name;
    }

    /**
     *
     * @return  the type value from the type column
     */
    public String getType() {
        return this.type;
    }

    // setX methods
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Holds the row's _id.
     */
    public void setRowId(int id) {
        this.rowId = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Constructor for EquipmentAbility class.
     *
     */
    EquipmentAbility() {
    }

}
