/*
 * Checks ChecklistDatabaseHelper against its bundled database under Robolectric. The tests cover
 * reads of every table, how a stored Done value maps to checked, saves seen by a second helper,
 * bulk check and reset, and upgrades from old schema versions. Each test uses the helper field
 * built from the application context, and the raw lists it returns are cast to the entry classes.
 * Section starts are asked for only after the list reads that build them, since they reflect the
 * reads made before.
 */
package app.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class ChecklistDatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ChecklistDatabaseHelper helper = new ChecklistDatabaseHelper(context);

    @Test
    public void readsEachCategoryWithItsSections() {
        // These positions rely on the bundled row order; for example, index 7 is the eighth
        // primer, Vol. VIII.
        AlbhedEntry primer = (AlbhedEntry) helper.getAlbhedPrimerEntries().get(7);
        assertEquals("Al Bhed Primer Vol. VIII", primer.getName());
        assertEquals("Mi'ihen Highroad", primer.getLocation());
        assertEquals(4, helper.getJechtSpheres().size());
        RonsoEntry rage = (RonsoEntry) helper.getRonsoRageEntries().get(0);
        assertEquals("Ragora", rage.getEnemy());
        assertEquals("Jecht Shot", ((KeyTechniqueEntry) helper.getKeyTechniques(null).get(0)).getName());
        UltimateEntry weapon = (UltimateEntry) helper.getUltimateWeapons().get(6);
        assertEquals("Mercury Sigil", weapon.getSigil());
        assertEquals(0, weapon.getDone());

        // Sorting by location puts Besaid first, and index 4 is already Kilika, which fits the
        // section starts 0 and 3 asserted below.
        List monsters = helper.getMonsterFarmEntries(helper.sortLocationAsc);
        assertEquals("Besaid", ((MonsterEntry) monsters.get(0)).getLocation());
        assertEquals("Kilika", ((MonsterEntry) monsters.get(4)).getLocation());
        // Sorted by type, Ultra Potion lands at index 3, the first row of the second section
        // (starts 0, 3, 5).
        List mixes = helper.getRikkumixEntries(helper.sortTypeAsc);
        assertEquals("Ultra Potion", ((RikkuEntry) mixes.get(3)).getName());
        // An equipment ability carries a name and an item; Auto-Potion, with Stamina Tablet, comes
        // first when sorted by name.
        List abilities = helper.getEquipmentAbilities(helper.sortNameAsc);
        assertEquals("Auto-Potion", ((EquipmentAbility) abilities.get(0)).getName());
        assertEquals("Stamina Tablet", ((EquipmentAbility) abilities.get(0)).getItem());

        // a list loaded a second time, as after a rotation or a re-sort, has the same starts
        helper.getMonsterFarmEntries(helper.sortLocationAsc);
        // The assertion fails if a second read adds to the starts of the first instead of
        // replacing them.
        assertEquals(Arrays.asList(0, 3), helper.getMonsterSectionStarts());
        helper.getRikkumixEntries(helper.sortTypeAsc);
        assertEquals(Arrays.asList(0, 3, 5), helper.getRikkumixSectionStarts());
        // the primers, which the progress task reads beside the weapon list, count on after it
        helper.getUltimateWeapons();
        helper.getAlbhedPrimerEntries();
        assertEquals(Arrays.asList(0, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14),
                helper.getPrimarySectionStarts());
    }

    @Test
    public void storedDoneZeroReadsAsChecked() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Writes Done 0 to _id 1 and Done 1 to _id 2 in each of five tables, leaving _id 3 as
        // bundled, then reads every table through its own getter.
        String[] tables = {"ALBHEDPRIMER", "JECHTSPHERES", "MONSTERFARM", "RONSORAGE", "KEYTECHNIQUES"};
        for (String table : tables) {
            for (int done = 0; done <= 1; done++) {
                ContentValues values = new ContentValues();
                values.put("Done", done);
                // Binding done + 1 as the id ties row 1 to Done 0 and row 2 to Done 1.
                db.update(table, values, "_id = ?", new String[] {String.valueOf(done + 1)});
            }
        }
        // Monsters and techniques are read with a null sort here; the subList check below only
        // holds if that order still starts with _id 1, 2 and 3.
        List<List<Boolean>> read = Arrays.asList(
                states(helper.getAlbhedPrimerEntries(), e -> ((AlbhedEntry) e).isChecked()),
                states(helper.getJechtSpheres(), e -> ((JechtEntry) e).isChecked()),
                states(helper.getMonsterFarmEntries(null), e -> ((MonsterEntry) e).isChecked()),
                states(helper.getRonsoRageEntries(), e -> ((RonsoEntry) e).isDone()),
                states(helper.getKeyTechniques(null), e -> ((KeyTechniqueEntry) e).isDone()));
        for (List<Boolean> states : read) {
            // rows 1, 2 and 3 hold Done 0, 1 and the bundled -1
            assertEquals(Arrays.asList(true, false, false), states.subList(0, 3));
        }
    }

    /**
     * Maps each entry through the given test in list order, so the result lines up index for index
     * with the entries; the raw List is why each lambda casts.
     */
    private static List<Boolean> states(List entries, Function<Object, Boolean> checked) {
        List<Boolean> states = new ArrayList<>();
        for (Object entry : entries) {
            states.add(checked.apply(entry));
        }
        return states;
    }

    @Test
    public void savedEntriesComeBackFromAFreshRead() {
        // Changes the second entry of each table and saves it through the matching update method
        // and the helper's table-name field.
        AlbhedEntry primer = (AlbhedEntry) helper.getAlbhedPrimerEntries().get(1);
        primer.setChecked(true);
        helper.updateAlbhedPrimerEntry(helper.tableAlbhedPrimer, primer);
        JechtEntry sphere = (JechtEntry) helper.getJechtSpheres().get(1);
        sphere.setChecked(true);
        helper.updateJechtSphere(helper.tableJechtSpheres, sphere);
        MonsterEntry monster = (MonsterEntry) helper.getMonsterFarmEntries(null).get(1);
        monster.setChecked(true);
        monster.setCounter(7);
        helper.updateMonsterFarmEntry(helper.tableMonsterFarm, monster);
        RonsoEntry rage = (RonsoEntry) helper.getRonsoRageEntries().get(1);
        rage.setDone(true);
        helper.updateRonsoRageEntry(helper.tableRonsoRage, rage);
        KeyTechniqueEntry technique = (KeyTechniqueEntry) helper.getKeyTechniques(null).get(1);
        technique.setDone(true);
        helper.updateKeyTechnique(helper.tableKeyTechniques, technique);
        UltimateEntry weapon = (UltimateEntry) helper.getUltimateWeapons().get(1);
        weapon.setCrestDone(1);
        helper.updateUltimateWeaponEntry(helper.tableUltimateWeapons, weapon);

        // a second helper opens the same install: no second copy of the bundled rows
        ChecklistDatabaseHelper fresh = new ChecklistDatabaseHelper(context);
        // The list lengths also count each table's rows: 10 primers, 4 spheres, 5 monsters, 4
        // rages, 4 techniques and 7 weapons, with only index 1 set in each.
        assertEquals(Arrays.asList(false, true, false, false, false, false, false, false, false, false),
                states(fresh.getAlbhedPrimerEntries(), e -> ((AlbhedEntry) e).isChecked()));
        assertEquals(Arrays.asList(false, true, false, false),
                states(fresh.getJechtSpheres(), e -> ((JechtEntry) e).isChecked()));
        assertEquals(Arrays.asList(false, true, false, false, false),
                states(fresh.getMonsterFarmEntries(null), e -> ((MonsterEntry) e).isChecked()));
        // The counter survives the save alongside the checked flag, 7 in and 7 out.
        assertEquals(7, ((MonsterEntry) fresh.getMonsterFarmEntries(null).get(1)).getCounter());
        assertEquals(Arrays.asList(false, true, false, false),
                states(fresh.getRonsoRageEntries(), e -> ((RonsoEntry) e).isDone()));
        assertEquals(Arrays.asList(false, true, false, false),
                states(fresh.getKeyTechniques(null), e -> ((KeyTechniqueEntry) e).isDone()));
        assertEquals(Arrays.asList(false, true, false, false, false, false, false),
                states(fresh.getUltimateWeapons(), e -> ((UltimateEntry) e).getCrestDone() == 1));

        // Written through the first helper and read through the second with no reopen in between,
        // because both work on the same file.
        rage.setDone(false);
        helper.updateRonsoRageEntry(helper.tableRonsoRage, rage);
        assertFalse(((RonsoEntry) fresh.getRonsoRageEntries().get(1)).isDone());
    }

    @Test
    public void checkAllAndResetAll() {
        // One call sets every row of a table; the Jecht table has four rows.
        helper.setTableDone(helper.tableJechtSpheres, true);
        assertEquals(Arrays.asList(true, true, true, true),
                states(helper.getJechtSpheres(), e -> ((JechtEntry) e).isChecked()));
        helper.setTableDone(helper.tableJechtSpheres, false);
        assertEquals(Arrays.asList(false, false, false, false),
                states(helper.getJechtSpheres(), e -> ((JechtEntry) e).isChecked()));

        // For weapons the bulk call sets all three columns at once, which the weapon bar counts as
        // 3 per weapon when checked and 0 when reset.
        helper.setTableDone(helper.tableUltimateWeapons, true);
        for (Object entry : helper.getUltimateWeapons()) {
            UltimateEntry weapon = (UltimateEntry) entry;
            assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(weapon.getDone(), weapon.getCrestDone(), weapon.getSigilDone()));
        }
        helper.setTableDone(helper.tableUltimateWeapons, false);
        for (Object entry : helper.getUltimateWeapons()) {
            UltimateEntry weapon = (UltimateEntry) entry;
            assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(weapon.getDone(), weapon.getCrestDone(), weapon.getSigilDone()));
        }
    }

    @Test
    public void upgradeFromVersion2Or3KeepsMixesAndFinishesCheckedWeapons() {
        // a step from 1 or 2 straight to 4 finds the weapon table as version 3 left it
        for (int version = 2; version <= 3; version++) {
            // Each round starts with no database file, so the old schema written below is its only
            // content.
            context.deleteDatabase("checklistDB");
            // The helper opens the file only on first use, so it can be built before the old
            // database is written and still find version 2 or 3 when it first reads.
            ChecklistDatabaseHelper upgrading = new ChecklistDatabaseHelper(context);
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("checklistDB"), null);
            old.execSQL("CREATE TABLE RIKKUMIX (_id INTEGER PRIMARY KEY, Name TEXT, Description TEXT, ItemNo1 TEXT,"
                    + " ItemNo2 TEXT, Type TEXT)");
            // This weapon table has Done but no IsCrestDone or IsSigilDone column; the query below
            // needs the upgrade to have added both.
            old.execSQL("CREATE TABLE ULTIMATEWEAPONS (_id INTEGER PRIMARY KEY, Name TEXT, Location TEXT,"
                    + " Description TEXT, Crest TEXT, Sigil TEXT, Done INTEGER)");
            old.execSQL("INSERT INTO RIKKUMIX VALUES (?, ?, ?, ?, ?, ?)",
                    new Object[] {1, "Ultra Potion", "Restores HP", "Potion", "Potion", "Healing"});
            // Done 0 and -1 are the two old states; after the upgrade they read as (2, 1, 1) and
            // (-1, 0, 0).
            old.execSQL("INSERT INTO ULTIMATEWEAPONS VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {1, "Caladbolg", "Calm Lands", "", "Sun Crest", "Sun Sigil", 0});
            old.execSQL("INSERT INTO ULTIMATEWEAPONS VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {2, "Nirvana", "Calm Lands", "", "Moon Crest", "Moon Sigil", -1});
            // The version is set last and the file closed, so the helper's first open sees an
            // older version and runs its upgrade.
            old.setVersion(version);
            old.close();

            // The first read triggers the upgrade and must still find the mix that was inserted
            // under the old schema.
            assertEquals("Ultra Potion", ((RikkuEntry) upgrading.getRikkumixEntries(null).get(0)).getName());
            // Ordered by _id so the expected rows line up with Caladbolg first and then Nirvana.
            Cursor c = upgrading.getReadableDatabase().query("ULTIMATEWEAPONS",
                    new String[] {"Done", "IsCrestDone", "IsSigilDone"}, null, null, null, null, "_id");
            List<List<Integer>> rows = new ArrayList<>();
            while (c.moveToNext()) {
                rows.add(Arrays.asList(c.getInt(0), c.getInt(1), c.getInt(2)));
            }
            c.close();
            assertEquals(Arrays.asList(Arrays.asList(2, 1, 1), Arrays.asList(-1, 0, 0)), rows);
            // Closed before the next round deletes the file.
            upgrading.close();
        }
    }
}
