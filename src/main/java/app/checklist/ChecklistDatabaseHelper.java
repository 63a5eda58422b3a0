/*
 * Keeps a local SQLite database of eight checklist tables and converts between its rows and entry
 * objects. The helper opens the database on demand; on first creation onCreate builds the tables
 * and copies rows from a database file bundled in the app's assets, and a version change runs
 * onUpgrade instead. Read methods turn a table into a list of entry objects, and most take an
 * optional sort clause. The monster farm, Rikku mix, ultimate weapon and Al Bhed primer reads also
 * record where each new heading begins, in static lists that every instance shares and that the
 * getters return. Update methods write checked state back by row id; a stored Done of 0 reads as
 * checked and -1 as unchecked, while ultimate weapons keep their own numeric Done, crest and sigil
 * values.
 */
package app.checklist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, so getReadableDatabase and getWritableDatabase create or upgrade the
 * file before returning a handle; callers never call onCreate or onUpgrade directly.
 */
public class ChecklistDatabaseHelper extends SQLiteOpenHelper {


    /**
     * Needed only by copyDataFromAssets, which uses it for the cache directory and the bundled
     * asset.
     */
    private final Context context;

    /**
     * Each list holds the list positions at which a new section heading begins. The lists are
     * static, so every helper instance shares them. The monster, Rikku mix and ultimate weapon
     * reads start their list afresh; the Al Bhed primer read adds its starts after the weapons'.
     */
    private static final ArrayList primarySectionStarts = new ArrayList();
    /**
     * Entries are Integer positions into the list that the matching read returns, so a caller must
     * pair each list with the read it came from.
     */
    private static final ArrayList monsterSectionStarts = new ArrayList();
    private static final ArrayList rikkumixSectionStarts = new ArrayList();

    /**
     * These running positions are shared across calls and instances. They go back to 0 where a
     * read starts its list afresh; otherwise a later load continues counting from where the
     * previous one stopped.
     */
    private static int primaryIndex = 0;
    private static int monsterIndex = 0;
    private static int rikkumixIndex = 0;

    /**
     * Private, unlike the other table names, because only createRikkumixSql and the rebuild in
     * onUpgrade use it.
     */
    private final String tableRikkumix = "RIKKUMIX";
    /**
     * Callers pass these names as the table argument of the update methods and of setTableDone,
     * which compares against tableUltimateWeapons by string value.
     */
    public final String tableAlbhedPrimer = "ALBHEDPRIMER";
    public final String tableBlitzPlayers = "BLITZPLAYERS";
    public final String tableDarkAeons = "DARKAEONS";
    public final String tableEquipmentAbilities = "EQUIPMENTABILITIES";
    public final String tableJechtSpheres = "JECHTSPHERES";
    public final String tableKeyTechniques = "KEYTECHNIQUES";
    public final String tableMonsterFarm = "MONSTERFARM";
    public final String tableRonsoRage = "RONSORAGE";
    public final String tableUltimateWeapons = "ULTIMATEWEAPONS";

    //Sorting clauses for the table queries.
    public final String sortLocationAsc = "Location ASC";
    /**
     * Passed as the orderBy argument of the sorted reads; each names a column, and Counter exists
     * only in the monster farm table, so a clause must match a column of the table being queried.
     */
    public final String sortLocationDesc = "Location DESC";
    public final String sortNameAsc = "Name ASC";
    public final String sortNameDesc = "Name DESC";
    public final String sortTypeAsc = "Type ASC";
    public final String sortTypeDesc = "Type DESC";
    public final String sortCounterAsc = "Counter ASC";
    public final String sortCounterDesc = "Counter DESC";
    public final String sortCategoryAsc = "Category ASC";
    public final String sortCategoryDesc = "Category DESC";

    /**
     * Held in a field because both onCreate and the rebuild in onUpgrade run it; onUpgrade copies
     * rows by position, so the column order here must match the old table's.
     */
    private String createRikkumixSql = "CREATE TABLE " + tableRikkumix + " (" +
            "_id INTEGER PRIMARY KEY," +
            "Name TEXT," +
            "Description TEXT," +
            "ItemNo1 TEXT," +
            "ItemNo2 TEXT," +
            "Type TEXT" +
            ")";

    /**
     * Passes in context and makes a new database.
     *
     * @param context the current context.
     */
    public ChecklistDatabaseHelper(Context context) {
        // Passes "checklistDB" as the file name and 4 as the schema version; raising that version
        // makes the next open run onUpgrade with the old and new numbers.
        super(context, "checklistDB", null, 4);

        this.context = context;
    }

    /**
     * Copies the data over from the assets directory into the created database.
     *
     * @param db the opened database where data must be copied to.
     */
    private void copyDataFromAssets(SQLiteDatabase db) {

        // The bundled database is first written to this cache file because SQLiteDatabase can only
        // open a real file path, not an asset stream.
        File dbPath = new File(context.getCacheDir() + "/checklistCache.db");

        // The copy runs only when the file is absent, so a cache file left from an earlier run is
        // reused as it stands.
        if (!dbPath.exists()) {
            try {
                InputStream iStream = this.context.getAssets().open("checklistDB");
                // Sizes the buffer from available() and reads it with a single read call, then
                // writes the same buffer out whole.
                byte[] buffer = new byte[iStream.available()];
                iStream.read(buffer);
                iStream.close();

                FileOutputStream fOutputStream = new FileOutputStream(dbPath);
                fOutputStream.write(buffer);
                fOutputStream.close();
            } catch (Exception e) {
                // A failed copy is only logged; control still goes on to open the path below.
                Log.e("DatabaseHelper", e.getMessage());
            }
        }

        // Opens the cache copy as a separate source database; rows are read from it and inserted
        // into db, the database being created.
        SQLiteDatabase inputDB = SQLiteDatabase
                .openDatabase(dbPath.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c;
        ContentValues cv;

        c = inputDB
                .query(tableAlbhedPrimer, null, null, null, null, null, null);
        // One ContentValues object is reused for every row of a table; each row puts every key
        // again, so no value carries over from the row before.
        cv = new ContentValues();

        // Each table is copied column by column into the schema onCreate built, keeping the
        // original _id so later updates by id reach the same rows.
        while (c.moveToNext()) {
            cv.put("_id", c.getInt(c
                    .getColumnIndex("_id")));
            cv.put("Name",
                    c.getString(c.getColumnIndex("Name")));
            cv.put("Location",
                    c.getString(c.getColumnIndex("Location")));
            cv.put("Done",
                    c.getInt(c.getColumnIndex("Done")));

            db.insert(tableAlbhedPrimer, null, cv);
        }

        c.close();
        // Equipment and abilities have no Done column, so only the descriptive fields are copied.
        c = inputDB.query(tableEquipmentAbilities, null, null, null, null,
                null, null);
        cv = new ContentValues();

        while (c.moveToNext()) {
            cv.put("_id", c.getInt(c
                    .getColumnIndex("_id")));
            cv.put("Name",
                    c.getString(c.getColumnIndex("Name")));
            cv.put("Description", c.getString(c
                    .getColumnIndex("Description")));
            cv.put("Item",
                    c.getString(c.getColumnIndex("Item")));
            cv.put("Type",
                    c.getString(c.getColumnIndex("Type")));

            db.insert(tableEquipmentAbilities, null, cv);
        }
        c.close();
        c = inputDB
                .query(tableJechtSpheres, null, null, null, null, null, null);
        cv = new ContentValues();

        while (c.moveToNext()) {
            cv.put("_id", c.getInt(c
                    .getColumnIndex("_id")));
            cv.put("Name",
                    c.getString(c.getColumnIndex("Name")));
            cv.put("Location",
                    c.getString(c.getColumnIndex("Location")));
            cv.put("Done",
                    c.getInt(c.getColumnIndex("Done")));

            db.insert(tableJechtSpheres, null, cv);
        }
        c.close();
        c = inputDB
                .query(tableKeyTechniques, null, null, null, null, null, null);
        cv = new ContentValues();

        while (c.moveToNext()) {
            cv.put("_id", c.getInt(c
                    .getColumnIndex("_id")));
            cv.put("Name",
                    c.getString(c.getColumnIndex("Name")));
            cv.put("Description", c.getString(c
                    .getColumnIndex("Description")));
            cv.put("Done",
                    c.getInt(c.getColumnIndex("Done")));

            db.insert(tableKeyTechniques, null, cv);
        }
        c.close();
        // Monster farm rows carry the most columns, including Counter and Done, which
        // updateMonsterFarmEntry later rewrites.
        c = inputDB
                .query(tableMonsterFarm, null, null, null, null, null, null);
        cv = new ContentValues();

        while (c.moveToNext()) {
            cv.put("_id", c.getInt(c
                    .getColumnIndex("_id")));
            cv.put("Name",
                    c.getString(c.getColumnIndex("Name")));
            cv.put("Location",
                    c.getString(c.getColumnIndex("Location")));
            cv.put("GilCost",
                    c.getInt(c.getColumnIndex("GilCost")));
            cv.put("Common",
                    c.getString(c.getColumnIndex("Common")));
            cv.put("Rare",
                    c.getString(c.getColumnIndex("Rare")));
            cv.put("Win",
                    c.getString(c.getColumnIndex("Win")));
            cv.put("Amount",
                    c.getInt(c.getColumnIndex("Amount")));
            cv.put("Item",
                    c.getString(c.getColumnIndex("Item")));
            cv.put("Counter",
                    c.getInt(c.getColumnIndex("Counter")));
            cv.put("Done",
                    c.getInt(c.getColumnIndex("Done")));

            db.insert(tableMonsterFarm, null, cv);
        }
        c.close();
        // Copies the six Rikku mix columns in the order createRikkumixSql declares them.
        c = inputDB
                .query(tableRikkumix, null, null, null, null, null, null);
        cv = new ContentValues();

        while (c.moveToNext()) {
            cv.put("_id", c.getInt(c
                    .getColumnIndex("_id")));
            cv.put("Name",
                    c.getString(c.getColumnIndex("Name")));
            cv.put("Description", c.getString(c
                    .getColumnIndex("Description")));
            cv.put("ItemNo1",
                    c.getString(c.getColumnIndex("ItemNo1")));
            cv.put("ItemNo2",
                    c.getString(c.getColumnIndex("ItemNo2")));
            cv.put("Type",
                    c.getString(c.getColumnIndex("Type")));

            db.insert(tableRikkumix, null, cv);
        }
        c.close();
        c = inputDB
                .query(tableRonsoRage, null, null, null, null, null, null);
        cv = new ContentValues();

        while (c.moveToNext()) {
            cv.put("_id", c.getInt(c
                    .getColumnIndex("_id")));
            cv.put("Name",
                    c.getString(c.getColumnIndex("Name")));
            cv.put("Enemy",
                    c.getString(c.getColumnIndex("Enemy")));
            cv.put("Description", c.getString(c
                    .getColumnIndex("Description")));
            cv.put("Done",
                    c.getInt(c.getColumnIndex("Done")));

            db.insert(tableRonsoRage, null, cv);
        }
        c.close();
        // Only Done is copied for weapons; IsCrestDone and IsSigilDone are not put, so new rows
        // leave them NULL because those columns have no default in onCreate.
        c = inputDB
                .query(tableUltimateWeapons, null, null, null, null, null, null);
        cv = new ContentValues();

        while (c.moveToNext()) {
            cv.put("_id", c.getInt(c
                    .getColumnIndex("_id")));
            cv.put("Name",
                    c.getString(c.getColumnIndex("Name")));
            cv.put("Location",
                    c.getString(c.getColumnIndex("Location")));
            cv.put("Description", c.getString(c
                    .getColumnIndex("Description")));
            cv.put("Crest",
                    c.getString(c.getColumnIndex("Crest")));
            cv.put("Sigil",
                    c.getString(c.getColumnIndex("Sigil")));
            cv.put("Done",
                    c.getInt(c.getColumnIndex("Done")));

            db.insert(tableUltimateWeapons, null, cv);
        }
        c.close();
        // The cache file stays on disk after closing, which is why a later run finds it and skips
        // the asset copy.
        inputDB.close();
    }

    /**
     * Get and return the monster section starters arraylist.
     *
     * @return monster section starters arraylist.
     */
    public ArrayList getMonsterSectionStarts() {

        // Returns the static list itself, so a later monster farm read clears and refills the very
        // list the caller holds.
        return monsterSectionStarts;
    }

    /**
     * Get and return the rikkumix section starters arraylist.
     *
     * @return rikkumix section starters arraylist.
     */
    public ArrayList getRikkumixSectionStarts() {

        // Returns the shared static list, which the next Rikku mix read clears and rebuilds in
        // place.
        return rikkumixSectionStarts;
    }

    /**
     * Create and return an arraylist of albhedentry objects that represent
     * entries in the table.
     *
     * @return an arraylist of albhedentry objects.
     */
    public ArrayList getAlbhedPrimerEntries() {
        // Unlike the weapon and monster reads, this one resets neither primarySectionStarts nor
        // primaryIndex, so its heading starts follow whatever an earlier read left there.
        ArrayList albhedPrimer = new ArrayList();
        SQLiteDatabase albhedDB = getReadableDatabase();
        Cursor c;
        // Starts empty, so the first row opens a section unless its heading is also empty.
        String dbLocation = "";
        String sectionHeader;

        try {
            c = albhedDB.query(tableAlbhedPrimer, null, null, null, null, null,
                    null);

            while (c.moveToNext()) {
                AlbhedEntry albhedEntry = new AlbhedEntry();

                albhedEntry.setId(c.getInt(c
                        .getColumnIndex("_id")));
                albhedEntry.setName(c.getString(c
                        .getColumnIndex("Name")));

                sectionHeader = c.getString(c
                        .getColumnIndex("Location"));

                albhedEntry.setLocation(sectionHeader);

                // Example: if a weapon read left starts [0, 2] and primaryIndex 3, primer rows
                // with Locations P, P, Q add 3 and 5, giving [0, 2, 3, 5] and primaryIndex 6.
                if (!sectionHeader.equals(dbLocation)) {
                    primarySectionStarts.add(primaryIndex);
                    dbLocation = sectionHeader;
                }
                primaryIndex++;

                // A stored Done of 0 means checked and any other value means unchecked, the same
                // mapping updateAlbhedPrimerEntry writes as 0 or -1.
                if (c.getInt(c.getColumnIndex("Done")) != 0) {

                    albhedEntry.setChecked(false);
                } else {

                    albhedEntry.setChecked(true);
                }
                albhedPrimer.add(albhedEntry);
            }
            c.close();
        } catch (SQLiteException e) {
            // On a query or read error the message is logged and whatever entries were built
            // before it are returned, possibly none.
            Log.e("", e.getMessage());
        }
        return albhedPrimer;
    }

    /**
     * Create and return an arraylist of equipment and ability objects that
     * represent entries in the table.
     *
     * @return an arraylist of equipment and ability objects.
     */
    public ArrayList getEquipmentAbilities(String order) {
        ArrayList equipAbility = new ArrayList();
        SQLiteDatabase equipAbilityDB = getReadableDatabase();
        // A null order leaves out ORDER BY, so rows come back in the table's own order.
        Cursor c = equipAbilityDB.query(tableEquipmentAbilities, null, null,
                null, null, null, order, null);

        while (c.moveToNext()) {
            EquipmentAbility equip = new EquipmentAbility();

            equip.setRowId(c.getInt(c
                    .getColumnIndex("_id")));
            equip.setName(c.getString(c
                    .getColumnIndex("Name")));
            equip.setDescription(c.getString(c
                    .getColumnIndex("Description")));
            equip.setItem(c.getString(c
                    .getColumnIndex("Item")));
            equip.setType(c.getString(c
                    .getColumnIndex("Type")));
            // Advances the shared primary position once per row though no heading start is
            // recorded, so a primer read run afterwards numbers its starts past these rows.
            primaryIndex++;

            equipAbility.add(equip);
        }
        c.close();
        return equipAbility;
    }

    /**
     * Create and return an arraylist of jechtentry objects that represent
     * entries in the table.
     *
     * @return an arraylist of jechtentry objects.
     */
    public ArrayList getJechtSpheres() {
        ArrayList jechtSphere = new ArrayList();
        SQLiteDatabase jechtDB = getReadableDatabase();
        Cursor c = jechtDB.query(tableJechtSpheres, null, null, null, null,
                null, null);

        while (c.moveToNext()) {
            JechtEntry jechtEntry = new JechtEntry();

            jechtEntry.setId(c.getInt(c
                    .getColumnIndex("_id")));
            jechtEntry.setName(c.getString(c
                    .getColumnIndex("Name")));
            jechtEntry.setLocation(c.getString(c
                    .getColumnIndex("Location")));

            // Same inverted mapping as the primer: Done 0 gives a checked entry, anything else an
            // unchecked one.
            if (c.getInt(c.getColumnIndex("Done")) != 0) {
                jechtEntry.setChecked(false);
            } else {
                jechtEntry.setChecked(true);
            }
            jechtSphere.add(jechtEntry);
        }
        c.close();
        return jechtSphere;
    }

    /**
     * Create and return an arraylist of monsterentry objects that represent
     * entries in the table.
     *
     * @return an arraylist of monsterentry objects.
     */
    public ArrayList getMonsterFarmEntries(String order) {
        ArrayList monsterFarm = new ArrayList();
        SQLiteDatabase monsterDB = getReadableDatabase();
        Cursor c = monsterDB.query(tableMonsterFarm, null, null, null, null,
                null, order, null);
        String sectionHeader;
        String keyLocation = "";
        // Clearing here and zeroing the position below make each monster farm read rebuild its
        // heading starts from position 0.
        monsterSectionStarts.clear();
        monsterIndex = 0;

        while (c.moveToNext()) {
            MonsterEntry monster = new MonsterEntry();

            monster.setId(c.getInt(c
                    .getColumnIndex("_id")));
            monster.setName(c.getString(c
                    .getColumnIndex("Name")));

            sectionHeader = c.getString(c
                    .getColumnIndex("Location"));

            monster.setLocation(sectionHeader);

            // Headings follow whatever order was requested. Example: Locations A, A, B, A give
            // starts [0, 2, 3], so ordering by location gives one start per distinct location,
            // while ordering by name can give many more.
            if (!sectionHeader.equals(keyLocation)) {
                monsterSectionStarts.add(monsterIndex);
                keyLocation = sectionHeader;
            }
            monsterIndex++;

            monster.setGilCost(c.getInt(c
                    .getColumnIndex("GilCost")));
            monster.setCommon(c.getString(c
                    .getColumnIndex("Common")));
            monster.setRare(c.getString(c
                    .getColumnIndex("Rare")));
            monster.setWin(c.getString(c
                    .getColumnIndex("Win")));
            monster.setAmount(c.getInt(c
                    .getColumnIndex("Amount")));
            monster.setItem(c.getString(c
                    .getColumnIndex("Item")));
            // The counter is read as stored and written back by updateMonsterFarmEntry together
            // with Done.
            monster.setCounter(c.getInt(c
                    .getColumnIndex("Counter")));

            if (c.getInt(c.getColumnIndex("Done")) != 0) {

                monster.setChecked(false);
            } else {

                monster.setChecked(true);
            }

            monsterFarm.add(monster);
        }
        c.close();
        return monsterFarm;
    }

    /**
     * Create and return an arraylist of rikkuentry objects that represent
     * entries in the table.
     *
     * @return an arraylist of rikkuentry objects.
     */
    public ArrayList getRikkumixEntries(String order) {
        ArrayList rikkuItem = new ArrayList();
        SQLiteDatabase rikkuItemDB = getReadableDatabase();
        Cursor c = rikkuItemDB.query(tableRikkumix, null, null, null, null,
                null, order, null);

        String sectionHeader;
        String typeLocation = "";
        // Resets the shared list and position so the starts describe only the list this call
        // returns.
        rikkumixSectionStarts.clear();
        rikkumixIndex = 0;

        while (c.moveToNext()) {
            RikkuEntry rikkumix = new RikkuEntry();

            rikkumix.setId(c.getInt(c
                    .getColumnIndex("_id")));
            rikkumix.setName(c.getString(c
                    .getColumnIndex("Name")));
            rikkumix.setDescription(c.getString(c
                    .getColumnIndex("Description")));
            rikkumix.setItemNo1(c.getString(c
                    .getColumnIndex("ItemNo1")));
            rikkumix.setItemNo2(c.getString(c
                    .getColumnIndex("ItemNo2")));

            sectionHeader = c.getString(c
                    .getColumnIndex("Type"));

            rikkumix.setType(sectionHeader);

            // Rikku mix sections are keyed on Type, not Location. Example: with sortTypeAsc, Types
            // X, X, Y give starts [0, 2].
            if (!sectionHeader.equals(typeLocation)) {
                rikkumixSectionStarts.add(rikkumixIndex);
                typeLocation = sectionHeader;
            }
            rikkumixIndex++;

            rikkuItem.add(rikkumix);
        }
        c.close();
        return rikkuItem;
    }

    /**
     * Create and return an arraylist of ronsoentry objects that represent
     * entries in the table.
     *
     * @return an arraylist of ronsoentry objects.
     */
    public ArrayList getRonsoRageEntries() {
        ArrayList ronsoObat = new ArrayList();
        SQLiteDatabase ronsoObatDB = getReadableDatabase();
        Cursor c = ronsoObatDB.query(tableRonsoRage, null, null, null, null,
                null, null);

        while (c.moveToNext()) {
            RonsoEntry ronsoEntry = new RonsoEntry();

            ronsoEntry.setId(c.getInt(c
                    .getColumnIndex("_id")));
            ronsoEntry.setName(c.getString(c
                    .getColumnIndex("Name")));
            ronsoEntry.setEnemy(c.getString(c
                    .getColumnIndex("Enemy")));
            ronsoEntry.setDescription(c.getString(c
                    .getColumnIndex("Description")));
            // Here the entry's done flag is true exactly when the stored Done is 0, matching
            // updateRonsoRageEntry, which writes 0 for done and -1 otherwise.
            ronsoEntry.setDone(c
                    .getInt(c.getColumnIndex("Done")) == 0);

            ronsoObat.add(ronsoEntry);
        }
        c.close();
        return ronsoObat;
    }

    /**
     * Create and return an arraylist of keytechniqueentry objects that
     * represent entries in the table.
     *
     * @return an arraylist of keytechniqueentry objects.
     */
    public ArrayList getKeyTechniques(String order) {
        ArrayList gullWing = new ArrayList();
        SQLiteDatabase gullWingDB = getReadableDatabase();
        Cursor c = gullWingDB.query(tableKeyTechniques, null, null, null, null,
                null, order, null);

        while (c.moveToNext()) {
            KeyTechniqueEntry keyTechEntry = new KeyTechniqueEntry();

            keyTechEntry.setId(c.getInt(c
                    .getColumnIndex("_id")));
            keyTechEntry.setName(c.getString(c
                    .getColumnIndex("Name")));
            keyTechEntry.setDescription(c.getString(c
                    .getColumnIndex("Description")));
            // Done is true when the stored value is 0; updateKeyTechnique writes 0 for a done
            // entry and -1 otherwise.
            keyTechEntry.setDone(c
                    .getInt(c.getColumnIndex("Done")) == 0);
            gullWing.add(keyTechEntry);
        }
        c.close();
        return gullWing;
    }

    /**
     * Create and return an arraylist of ultimateentry objects that represent
     * entries in the table.
     *
     * @return an arraylist of ultimateentry objects.
     */
    public ArrayList getUltimateWeapons() {
        ArrayList ultWeapon = new ArrayList();
        SQLiteDatabase ultWeaponDB = getReadableDatabase();
        Cursor c = ultWeaponDB.query(tableUltimateWeapons, null, null, null,
                null, null, null);

        String sectionHeader;
        String keyLocation = "";
        // The weapon list is read while its screen opens, and the primer read that the progress
        // task runs beside it adds after these starts.
        primarySectionStarts.clear();
        primaryIndex = 0;

        while (c.moveToNext()) {
            UltimateEntry ultimateEntry = new UltimateEntry();

            ultimateEntry.setId(c.getInt(c
                    .getColumnIndex("_id")));
            ultimateEntry.setName(c.getString(c
                    .getColumnIndex("Name")));

            sectionHeader = c.getString(c
                    .getColumnIndex("Location"));

            ultimateEntry.setLocation(sectionHeader);

            // Each change of Location from the row before records the current position. Example:
            // Locations X, X, Y give starts [0, 2] and leave primaryIndex at 3.
            if (!sectionHeader.equals(keyLocation)) {
                primarySectionStarts.add(primaryIndex);
                keyLocation = sectionHeader;
            }
            primaryIndex++;

            ultimateEntry
                    .setDescription(c.getString(c
                            .getColumnIndex("Description")));
            ultimateEntry.setCrest(c.getString(c
                    .getColumnIndex("Crest")));
            // getColumnIndex returns -1 when a column is absent, and then the crest flag is not
            // set at all; the same guard protects the sigil flag below.
            int crestDoneColumn = c.getColumnIndex("IsCrestDone");
            if (crestDoneColumn != -1)
                ultimateEntry.setCrestDone(c.getInt(crestDoneColumn));
            ultimateEntry.setSigil(c.getString(c.getColumnIndex("Sigil")));
            int sigilDoneColumn = c.getColumnIndex("IsSigilDone");
            if (sigilDoneColumn != -1)
                ultimateEntry.setSigilDone(c.getInt(sigilDoneColumn));
            // Weapons store Done as a raw number rather than the 0 or -1 flag of other tables, and
            // it is passed through unchanged.
            ultimateEntry.setDone(c
                    .getInt(c.getColumnIndex("Done")));

            ultWeapon.add(ultimateEntry);
        }
        c.close();
        return ultWeapon;
    }

    /**
     * Create and return an arraylist of ultimateentry objects that represent
     * entries in the table.
     *
     * @return an arraylist of ultimateentry objects.
     */
    public ArrayList readUltimateWeapons(SQLiteDatabase db) {
        // Works on the handle it is given instead of opening one, which lets onUpgrade call it
        // while the database is still being opened.
        ArrayList ultWeapon = new ArrayList();
        Cursor c = db.query(tableUltimateWeapons, null, null, null,
                null, null, null);

        String sectionHeader;
        String keyLocation = "";

        // Neither primarySectionStarts nor primaryIndex is reset here, so each call appends its
        // heading starts to whatever the shared list already holds.
        while (c.moveToNext()) {
            UltimateEntry ultimateEntry = new UltimateEntry();

            ultimateEntry.setId(c.getInt(c
                    .getColumnIndex("_id")));
            ultimateEntry.setName(c.getString(c
                    .getColumnIndex("Name")));

            sectionHeader = c.getString(c
                    .getColumnIndex("Location"));

            ultimateEntry.setLocation(sectionHeader);

            if (!sectionHeader.equals(keyLocation)) {
                primarySectionStarts.add(primaryIndex);
                keyLocation = sectionHeader;
            }
            primaryIndex++;

            ultimateEntry
                    .setDescription(c.getString(c
                            .getColumnIndex("Description")));
            ultimateEntry.setCrest(c.getString(c
                    .getColumnIndex("Crest")));
            // These guards matter here because onUpgrade reads weapons before the IsCrestDone and
            // IsSigilDone columns have been added.
            int crestDoneColumn = c.getColumnIndex("IsCrestDone");
            if (crestDoneColumn != -1)
                ultimateEntry.setCrestDone(c.getInt(crestDoneColumn));
            ultimateEntry.setSigil(c.getString(c.getColumnIndex("Sigil")));
            int sigilDoneColumn = c.getColumnIndex("IsSigilDone");
            if (sigilDoneColumn != -1)
                ultimateEntry.setSigilDone(c.getInt(sigilDoneColumn));
            ultimateEntry.setDone(c
                    .getInt(c.getColumnIndex("Done")));

            ultWeapon.add(ultimateEntry);
        }
        c.close();
        return ultWeapon;
    }

    /**
     * Update the albhed primer.
     *
     * @param db the table to update.
     * @param e  the entry to update.
     */
    public void updateAlbhedPrimerEntry(String db, AlbhedEntry e) {
        SQLiteDatabase albhedPrimer = getWritableDatabase();
        ContentValues values = new ContentValues();
        int isSet;
        // A checked entry is stored as 0 and an unchecked one as -1, the inverse of how
        // getAlbhedPrimerEntries reads Done back.
        if (e.isChecked()) {
            isSet = 0;
        } else {
            isSet = -1;
        }
        values.put("Done", isSet);
        // The row is matched on _id alone; an id with no row updates nothing and raises no error.
        String where = "_id=" + e.getId();
        // The db argument names the table, so this also works on any table that has a Done column.
        albhedPrimer.update(db, values, where, null);
    }

    /**
     * Update the jecht sphere.
     *
     * @param db the table to update.
     * @param e  the entry to update.
     */
    public void updateJechtSphere(String db, JechtEntry e) {
        SQLiteDatabase jechtSphere = getWritableDatabase();
        ContentValues values = new ContentValues();
        int isSet;
        if (e.isChecked()) {
            isSet = 0;
        } else {
            isSet = -1;
        }
        values.put("Done", isSet);
        String where = "_id=" + e.getId();
        jechtSphere.update(db, values, where, null);
    }

    /**
     * Update the monster farm.
     *
     * @param db the table to update.
     * @param e  the entry to update.
     */
    public void updateMonsterFarmEntry(String db, MonsterEntry e) {
        SQLiteDatabase monsterFarm = getWritableDatabase();
        ContentValues values = new ContentValues();
        int isSet;
        // Example: a checked monster with counter 3 writes Done 0 and Counter 3 to its row.
        if (e.isChecked()) {
            isSet = 0;
        } else {
            isSet = -1;
        }

        values.put("Done", isSet);

        // The counter is saved in the same update as the checked state, so one call stores both.
        values.put("Counter", e.getCounter());

        String where = "_id=" + e.getId();
        monsterFarm.update(db, values, where, null);
    }

    /**
     * Update the ronso rage.
     *
     * @param db the table to update.
     * @param e  the entry to update.
     */
    public void updateRonsoRageEntry(String db, RonsoEntry e) {
        SQLiteDatabase ronsoRage = getWritableDatabase();
        ContentValues values = new ContentValues();
        int isSet;
        // The entry's done flag maps to 0 when true and -1 when false, matching how
        // getRonsoRageEntries reads it back.
        if (e.isDone()) {
            isSet = 0;
        } else {
            isSet = -1;
        }
        values.put("Done", isSet);
        String where = "_id=" + e.getId();
        ronsoRage.update(db, values, where, null);
    }

    /**
     * Update the key technique.
     *
     * @param db the table to update.
     * @param e  the entry to update.
     */
    public void updateKeyTechnique(String db, KeyTechniqueEntry e) {
        SQLiteDatabase keyTechnique = getWritableDatabase();
        ContentValues values = new ContentValues();

        int isSet;
        // Uses isDone rather than isChecked, but writes the same 0 or -1 values as the other
        // checklist updates.
        if (e.isDone()) {
            isSet = 0;
        } else {
            isSet = -1;
        }
        values.put("Done", isSet);
        String where = "_id=" + e.getId();
        keyTechnique.update(db, values, where, null);
    }

    /**
     * Update the ultimate weapon.
     *
     * @param db the table to update.
     * @param e  the entry to update.
     */
    public void updateUltimateWeaponEntry(String db, UltimateEntry e) {
        SQLiteDatabase ultimateWeapon = getWritableDatabase();
        ContentValues values = new ContentValues();

        // Writes the weapon's Done, crest and sigil values as they are, with no mapping, opening
        // its own writable handle.
        values.put("Done", e.getDone());
        values.put("IsCrestDone", e.getCrestDone());
        values.put("IsSigilDone", e.getSigilDone());
        String where = "_id=" + e.getId();
        ultimateWeapon.update(db, values, where, null);
    }

    /**
     * Update the ultimate weapon while in a transaction.
     *
     * @param db the table to update.
     * @param e  the entry to update.
     * @param t  the open database to update in.
     */
    public void updateUltimateWeaponInTransaction(String db, UltimateEntry e, SQLiteDatabase t) {
        // Writes through the handle t instead of getWritableDatabase, because asking the helper to
        // open the database again from inside onUpgrade would be a recursive open.
        ContentValues values = new ContentValues();

        values.put("Done", e.getDone());
        values.put("IsCrestDone", e.getCrestDone());
        values.put("IsSigilDone", e.getSigilDone());
        String where = "_id=" + e.getId();
        t.update(db, values, where, null);
    }

    /**
     * Update a whole table when 'check all' or 'reset all' is pressed.
     *
     * @param db    the table to update.
     * @param reset the state to update to.
     */
    public void setTableDone(String db, boolean reset) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();

        // Ultimate weapons get their own values: reset true writes Done 2 with both crest and
        // sigil 1, and false writes 0 to all three.
        if(db.equals(tableUltimateWeapons)) {
            values.put("Done", (reset ? 2 : 0));
            values.put("IsSigilDone", (reset ? 1 : 0));
            values.put("IsCrestDone", (reset ? 1 : 0));
        } else {
            // Other tables get 0 when reset is true and -1 when it is false, which their read
            // methods report as checked and unchecked respectively.
            values.put("Done", (reset ? 0 : -1));
        }

        // A null where clause updates every row in the named table.
        database.update(db, values, null, null);
    }

    /**
     * Creates the tables and fills them with the bundled data.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The helper calls this only when the database file does not exist yet, on the first
        // getReadableDatabase or getWritableDatabase.
        db.execSQL("CREATE TABLE "
                + tableAlbhedPrimer
                + " (_id INTEGER PRIMARY KEY,"
                + "Name TEXT,"
                + "Location TEXT,"
                + "Done INTEGER" + ")");

        db.execSQL("CREATE TABLE "
                + tableEquipmentAbilities
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "Name TEXT,"
                + "Description TEXT,"
                + "Item TEXT,"
                + "Type TEXT" + ")");

        db.execSQL("CREATE TABLE "
                + tableJechtSpheres
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "Name TEXT,"
                + "Location TEXT,"
                + "Done INTEGER" + ")");

        db.execSQL("CREATE TABLE "
                + tableKeyTechniques
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "Name TEXT,"
                + "Description TEXT,"
                + "Done INTEGER" + ")");

        db.execSQL("CREATE TABLE "
                + tableMonsterFarm
                + " (" +
                "_id INTEGER PRIMARY KEY,"
                + "Name TEXT,"
                + "Location TEXT,"
                + "GilCost INTEGER,"
                + "Common TEXT,"
                + "Rare TEXT,"
                + "Win TEXT,"
                + "Amount INTEGER," +
                "Item TEXT,"
                + "Counter INTEGER,"
                + "Done INTEGER" + ")");

        db.execSQL(createRikkumixSql);

        db.execSQL("CREATE TABLE "
                + tableRonsoRage
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "Name TEXT,"
                + "Enemy TEXT,"
                + "Description TEXT,"
                + "Done INTEGER" + ")");

        // Only the weapons table tracks crest and sigil separately from Done, in the two integer
        // flag columns.
        db.execSQL("CREATE TABLE "
                + tableUltimateWeapons
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "Name TEXT,"
                + "Location TEXT,"
                + "Description TEXT,"
                + "Crest TEXT,"
                + "IsCrestDone INTEGER,"
                + "Sigil TEXT,"
                + "IsSigilDone INTEGER,"
                + "Done INTEGER" + ")");

        // Runs last, since it inserts into every table created above, and it writes through the db
        // handle the helper passed in.
        copyDataFromAssets(db);
    }

    /**
     * Rebuilds the rikkumix table and alters the ultimate weapons table if needed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The Rikku mix table is rebuilt on every upgrade whatever the version numbers: it is
        // renamed, recreated from createRikkumixSql, refilled, and the old copy dropped.
        db.execSQL("ALTER TABLE " + tableRikkumix + " RENAME TO " + tableRikkumix + "_old");
        db.execSQL(createRikkumixSql);
        // SELECT * copies by column position, so the old table must have the same number and order
        // of columns as createRikkumixSql.
        db.execSQL("INSERT INTO " + tableRikkumix + " SELECT * FROM " + tableRikkumix + "_old");
        db.execSQL("DROP TABLE " + tableRikkumix + "_old");

        // A step from 3 or earlier to 4 adds the crest and sigil columns, which came with 4.
        if(oldVersion <= 3 && newVersion == 4) {
            // Reads the weapons before the new columns exist, relying on the -1 guards in
            // readUltimateWeapons; the read also appends heading starts to the shared primary
            // list.
            ArrayList list = readUltimateWeapons(db);
            String alterTableSigil = "ALTER TABLE " + tableUltimateWeapons + " ADD COLUMN IsSigilDone INTEGER DEFAULT 0";
            String alterTableCrest =  "ALTER TABLE " + tableUltimateWeapons + " ADD COLUMN IsCrestDone INTEGER DEFAULT 0";
            // Both columns get DEFAULT 0, so every existing weapon row starts with crest and sigil
            // flags of 0.
            db.execSQL(alterTableCrest);
            db.execSQL(alterTableSigil);

            // Weapons checked under the old scheme become fully done, crest and sigil included.
            for (Object o : list) {
                UltimateEntry ue = (UltimateEntry) o;
                // Under the old mapping Done 0 meant checked; such weapons become Done 2 with
                // crest and sigil 1, and all other rows keep their Done with both flags at 0.
                if (ue.getDone() == 0) {
                    ue.setDone(2);
                    ue.setSigilDone(1);
                    ue.setCrestDone(1);
                    // Writes through db because the helper is still inside its open-and-upgrade
                    // step.
                    updateUltimateWeaponInTransaction(tableUltimateWeapons, ue, db);
                }
            }
        }
    }

    /**
     * Get and return the Primary Section Starters.
     *
     * @return arraylist of the PrimarySectionStarters.
     */
    public ArrayList getPrimarySectionStarts() {

        // Returns the live shared list, which the weapon reads reset or append to and the primer
        // and readUltimateWeapons reads append to.
        return primarySectionStarts;
    }
}
