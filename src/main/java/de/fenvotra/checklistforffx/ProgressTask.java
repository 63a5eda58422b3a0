/*
 * Counts how far the player has got in six checklists and shows the totals on six progress bars.
 * doInBackground reads each list from the ChecklistDatabaseHelper off the main thread and adds the
 * results into instance counters. onPostExecute then writes those counters into the bars of a
 * layout it holds only weakly. The adapters start a new task after each saved checkbox change, so
 * the bars are recounted from the stored data every time.
 */
package de.fenvotra.checklistforffx;

import android.os.AsyncTask;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.checklist.AlbhedEntry;
import app.checklist.ChecklistDatabaseHelper;
import app.checklist.JechtEntry;
import app.checklist.KeyTechniqueEntry;
import app.checklist.MonsterEntry;
import app.checklist.RonsoEntry;
import app.checklist.UltimateEntry;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class ProgressTask extends AsyncTask<String, Integer, String> {
    /**
     * Held weakly so that a task still running after the screen goes away does not keep the layout
     * and its views alive.
     */
    private final WeakReference<ConstraintLayout> layoutRef;
    private final ChecklistDatabaseHelper repository;
    /**
     * The counters start at zero and only doInBackground fills them. An AsyncTask runs once, so
     * each refresh needs a new task and starts from zero.
     */
    private int albhedCount;
    private int jechtCount;
    private int monsterCount;
    private int ronsoCount;
    private int techniqueCount;
    private int weaponCount;

    ProgressTask(ConstraintLayout layout, ChecklistDatabaseHelper repository) {
        this.layoutRef = new WeakReference<>(layout);
        this.repository = repository;
    }

    protected String doInBackground(String... args) {
        Iterator iterator = this.repository.getAlbhedPrimerEntries().iterator();

        AlbhedEntry entry;
        while(iterator.hasNext()) {
            entry = (AlbhedEntry)iterator.next();
            if (entry.isChecked()) {
                ++this.albhedCount;
            }
        }

        iterator = this.repository.getJechtSpheres().iterator();

        JechtEntry jechtEntry;
        while(iterator.hasNext()) {
            jechtEntry = (JechtEntry)iterator.next();
            if (jechtEntry.isChecked()) {
                ++this.jechtCount;
            }
        }

        // Monster progress adds up each entry's counter instead of counting entries, so two
        // entries with counters 3 and 5 give 8.
        iterator = this.repository.getMonsterFarmEntries("").iterator();

        MonsterEntry monsterEntry;
        while(iterator.hasNext()) {
            monsterEntry = (MonsterEntry)iterator.next();
            this.monsterCount += monsterEntry.getCounter();
        }

        iterator = this.repository.getRonsoRageEntries().iterator();

        RonsoEntry ronsoEntry;
        while(iterator.hasNext()) {
            ronsoEntry = (RonsoEntry)iterator.next();
            if (ronsoEntry.isDone()) {
                ++this.ronsoCount;
            }
        }

        iterator = this.repository.getKeyTechniques("").iterator();

        while(iterator.hasNext()) {
            KeyTechniqueEntry techniqueEntry = (KeyTechniqueEntry)iterator.next();
            if (techniqueEntry.isDone()) {
                ++this.techniqueCount;
            }
        }

        // Only the exact values 1 and 2 count. A weapon with crest 1, sigil 0 and state 2 adds 2
        // to the total.
        iterator = this.repository.getUltimateWeapons().iterator();

        // crest, sigil and the finished weapon each count as one step
        while(iterator.hasNext()) {
            UltimateEntry ultimateEntry = (UltimateEntry)iterator.next();
            if (ultimateEntry.getCrestDone() == 1) {
                ++this.weaponCount;
            }

            if (ultimateEntry.getSigilDone() == 1) {
                ++this.weaponCount;
            }

            if (ultimateEntry.getDone() == 2) {
                ++this.weaponCount;
            }
        }

        // The return value is unused; onPostExecute reads the counters this method left on the
        // task instead.
        return null;
    }

    /**
     * Runs on the main thread after doInBackground finishes, which is why only this method touches
     * the views.
     */
    protected void onPostExecute(String result) {
        ConstraintLayout layout = this.layoutRef.get();
        // Cleared once the screen is closed, and then there are no bars to set.
        if (layout == null) {
            return;
        }
        ((ProgressBar)layout.findViewById(R.id.albhedProgress)).setProgress(this.albhedCount);
        ((ProgressBar)layout.findViewById(R.id.jechtProgress)).setProgress(this.jechtCount);
        ((ProgressBar)layout.findViewById(R.id.monsterProgress)).setProgress(this.monsterCount);
        ((ProgressBar)layout.findViewById(R.id.ronsoProgress)).setProgress(this.ronsoCount);
        ((ProgressBar)layout.findViewById(R.id.techniqueProgress)).setProgress(this.techniqueCount);
        ((ProgressBar)layout.findViewById(R.id.weaponProgress)).setProgress(this.weaponCount);
        // Passing false marks the task as cancelled without interrupting any thread, since its
        // work is already done here.
        this.cancel(false);
    }
}
