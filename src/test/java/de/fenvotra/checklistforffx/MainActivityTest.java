/*
 * Drives MainActivity under Robolectric with AsyncTask work held in a paused executor, so each
 * test decides when ProgressTask runs. start builds the activity, then runs all pending tasks and
 * idles the main looper; after that the six bars and the three lists can be read through the
 * helpers below. Tests change rows either through a separate ChecklistDatabaseHelper before start
 * or by clicking views. They then check the bars and what a fresh read or a second activity sees.
 */
package de.fenvotra.checklistforffx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ChecklistDatabaseHelper;
import app.checklist.MonsterEntry;
import app.checklist.UltimateEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * A tall screen, so every row of the three lists is laid out; findViewByPosition returns null for
 * rows that are not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class MainActivityTest {
    /**
     * The six bars in this order: primers, spheres, monsters, rages, techniques, weapons. A fresh
     * install's maxima are 10, 4, 50, 4, 4 and 21.
     */
    private static final int[] BARS = {R.id.albhedProgress, R.id.jechtProgress, R.id.monsterProgress,
            R.id.ronsoProgress, R.id.techniqueProgress, R.id.weaponProgress};
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void runTasksByHand() {
        // Every AsyncTask now waits on this executor until finishTasks runs it.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    private Activity start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        finishTasks();
        return activity;
    }

    /**
     * Runs the background halves first, then idles the main looper so their results reach the
     * views.
     */
    private void finishTasks() {
        executor.runAll();
        shadowOf(getMainLooper()).idle();
    }

    private static List<Integer> bars(Activity activity, boolean max) {
        Integer[] values = new Integer[BARS.length];
        for (int i = 0; i < BARS.length; i++) {
            ProgressBar bar = activity.findViewById(BARS[i]);
            values[i] = max ? bar.getMax() : bar.getProgress();
        }
        return Arrays.asList(values);
    }

    /**
     * Returns null when the row at that position is not laid out.
     */
    private static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void startShowsTheListsAndAFreshInstallsProgress() {
        Activity activity = start();

        assertEquals("Seed Cannon", text(row(activity, R.id.ronsoList, 0), R.id.nameView));
        assertEquals("Dual Horn", text(row(activity, R.id.ronsoList, 2), R.id.enemyView));
        assertEquals("Nap Shot", text(row(activity, R.id.techniqueList, 2), R.id.nameView));
        assertEquals("Mars Crest", text(row(activity, R.id.ultimateList, 2), R.id.crestView));
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.ultimateList)).getAdapter().getItemCount());
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), bars(activity, false));
        assertEquals(Arrays.asList(10, 4, 50, 4, 4, 21), bars(activity, true));
    }

    @Test
    public void barsCountInTheirUnits() {
        // Writes through its own helper before start, so the activity's first progress read sees
        // these changes.
        ChecklistDatabaseHelper repository = new ChecklistDatabaseHelper(RuntimeEnvironment.getApplication());
        UltimateEntry weapon = (UltimateEntry) repository.getUltimateWeapons().get(0);
        weapon.setCrestDone(1);
        weapon.setSigilDone(1);
        repository.updateUltimateWeaponEntry(repository.tableUltimateWeapons, weapon);
        MonsterEntry monster = (MonsterEntry) repository.getMonsterFarmEntries(null).get(0);
        monster.setCounter(3);
        repository.updateMonsterFarmEntry(repository.tableMonsterFarm, monster);
        repository.setTableDone(repository.tableJechtSpheres, true);

        // Each bar counts in its own unit: 4 for the checked Jecht table, 3 captures on one
        // monster, and 2 for a weapon's crest and sigil without the weapon itself.
        assertEquals(Arrays.asList(0, 4, 3, 0, 0, 2), bars(start(), false));
    }

    @Test
    public void aTaskWhoseLayoutIsGoneSetsNothing() {
        ConstraintLayout layout = new ConstraintLayout(RuntimeEnvironment.getApplication());
        WeakReference<ConstraintLayout> gone = new WeakReference<>(layout);
        // The assertion below passes only if the pending task keeps no strong reference to its
        // layout, because the local variable is the only one.
        new ProgressTask(layout, new ChecklistDatabaseHelper(RuntimeEnvironment.getApplication())).execute();
        // the screen is closed while the task counts: nothing else holds its layout
        layout = null;
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
        }
        assertNull(gone.get());
        // Running the task after its layout is gone must finish without an exception.
        finishTasks();
    }

    @Test
    public void tickedRagesAndTechniquesAreSavedAndCounted() {
        Activity activity = start();
        ((CheckBox) row(activity, R.id.ronsoList, 1).findViewById(R.id.doneCheckBox)).performClick();
        ((CheckBox) row(activity, R.id.techniqueList, 3).findViewById(R.id.doneCheckBox)).performClick();
        // The clicks above save their rows and start a recount, which completes here before the
        // bars are read.
        finishTasks();
        assertEquals(Arrays.asList(0, 0, 0, 1, 1, 0), bars(activity, false));

        // A second activity reads only from the database, so these ticks show that the clicks were
        // saved.
        Activity again = start();
        assertTrue(((CheckBox) row(again, R.id.ronsoList, 1).findViewById(R.id.doneCheckBox)).isChecked());
        assertTrue(((CheckBox) row(again, R.id.techniqueList, 3).findViewById(R.id.doneCheckBox)).isChecked());
        assertEquals(Arrays.asList(0, 0, 0, 1, 1, 0), bars(again, false));
    }

    @Test
    public void weaponRowsTickExpandAndShowTheirSection() {
        Activity activity = start();
        View first = row(activity, R.id.ultimateList, 0);
        CheckBox weaponBox = first.findViewById(R.id.doneCheckBox);
        CheckBox crestBox = first.findViewById(R.id.checkBoxCrest);
        CheckBox sigilBox = first.findViewById(R.id.checkBoxSigil);
        // A separate helper reads the saved row, not the adapter's copy.
        ChecklistDatabaseHelper repository = new ChecklistDatabaseHelper(activity);

        // Ticking the weapon also ticks crest and sigil and saves (2, 1, 1), which the bar counts
        // as 3.
        weaponBox.performClick();
        finishTasks();
        assertTrue(crestBox.isChecked() && sigilBox.isChecked());
        UltimateEntry saved = (UltimateEntry) repository.getUltimateWeapons().get(0);
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(saved.getDone(), saved.getCrestDone(), saved.getSigilDone()));
        assertEquals(3, bars(activity, false).get(5).intValue());

        // Unticking leaves crest and sigil set, so the saved row becomes (0, 1, 1) and the bar
        // drops by one to 2.
        weaponBox.performClick();
        finishTasks();
        assertTrue(crestBox.isChecked() && sigilBox.isChecked());
        saved = (UltimateEntry) repository.getUltimateWeapons().get(0);
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(saved.getDone(), saved.getCrestDone(), saved.getSigilDone()));
        assertEquals(2, bars(activity, false).get(5).intValue());

        // A header shows only on the first row of a location: row 0 opens Calm Lands, row 1 shares
        // it, and row 3 opens Thunder Plains.
        assertEquals(View.VISIBLE, first.findViewById(R.id.sectionHeader).getVisibility());
        assertEquals("Calm Lands", text(first, R.id.sectionTitle));
        assertEquals(View.GONE, row(activity, R.id.ultimateList, 1).findViewById(R.id.sectionHeader).getVisibility());
        assertEquals("Thunder Plains", text(row(activity, R.id.ultimateList, 3), R.id.sectionTitle));
        assertEquals(View.VISIBLE, row(activity, R.id.ultimateList, 3).findViewById(R.id.sectionHeader).getVisibility());

        View details = first.findViewById(R.id.detailedInfo);
        // A click on the row itself toggles its details between visible and gone.
        first.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        first.performClick();
        assertEquals(View.GONE, details.getVisibility());
    }

    /**
     * A short screen, so that scrolling recycles row views between weapons.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void scrollingKeepsATickedWeapon() {
        Activity activity = start();
        ((CheckBox) row(activity, R.id.ultimateList, 0).findViewById(R.id.doneCheckBox)).performClick();
        ((CheckBox) row(activity, R.id.ultimateList, 0).findViewById(R.id.checkBoxCrest)).performClick();
        // The clicks above tick the whole weapon and then untick its crest, so the saved row is
        // (2, 0, 1), a state that setTableDone never produces.
        finishTasks();
        // down to the last row and back, so that row 0's views are bound to the other rows and
        // row 0 to views that showed an unfinished weapon
        RecyclerView list = activity.findViewById(R.id.ultimateList);
        for (int step = 1; step <= 12; step++) {
            // Steps 1 to 6 scroll to positions 1 through 6, and steps 7 to 12 go back from 5 down
            // to 0, the top.
            list.scrollToPosition(step <= 6 ? step : 12 - step);
            shadowOf(getMainLooper()).idle();
        }

        // The rebound row must show the unticked crest from its entry, not a checkbox state left
        // by the view's previous weapon.
        assertFalse(((CheckBox) row(activity, R.id.ultimateList, 0).findViewById(R.id.checkBoxCrest)).isChecked());
        UltimateEntry saved = (UltimateEntry) new ChecklistDatabaseHelper(activity).getUltimateWeapons().get(0);
        assertEquals(Arrays.asList(2, 0, 1), Arrays.asList(saved.getDone(), saved.getCrestDone(), saved.getSigilDone()));
    }
}
