/*
 * Builds the main screen from one ChecklistDatabaseHelper. The three lists get adapters that share
 * this helper and the root layout, and then a ProgressTask reads the counts off the main thread
 * and fills the six bars.
 */
package de.fenvotra.checklistforffx;

import android.app.Activity;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ChecklistDatabaseHelper;

/**
 * The launcher activity: the six progress bars and the Ronso, key technique and ultimate weapon
 * lists.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConstraintLayout layout = findViewById(R.id.mainLayout);
        // One helper is shared by all adapters and the task, so a tick saved from any list is what
        // the next progress read sees.
        ChecklistDatabaseHelper repository = new ChecklistDatabaseHelper(this);

        show(R.id.ultimateList, new UltimateAdapter(repository.getUltimateWeapons(), repository, layout));
        show(R.id.ronsoList, new RonsoAdapter(repository.getRonsoRageEntries(), repository, layout));
        show(R.id.techniqueList, new TechniqueAdapter(repository.getKeyTechniques(null), repository, layout));
        new ProgressTask(layout, repository).execute();
    }

    /**
     * A RecyclerView lays out no rows without a layout manager, so this gives each list a vertical
     * one before attaching its adapter.
     */
    private void show(int listId, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
