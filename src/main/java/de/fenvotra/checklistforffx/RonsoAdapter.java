/*
 * Shows the Ronso rage entries as rows with a name, an enemy, a description and a done checkbox.
 * Each checkbox change is written into the entry object in the list and saved through the
 * ChecklistDatabaseHelper. It is then followed by a new ProgressTask on the parent layout, so the
 * progress bars are recounted after every save.
 */
package de.fenvotra.checklistforffx;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ChecklistDatabaseHelper;
import app.checklist.RonsoEntry;

import java.util.ArrayList;

public class RonsoAdapter extends RecyclerView.Adapter<RonsoAdapter.ViewHolder> {
    /**
     * A raw list of RonsoEntry objects that is stored as given. The listeners change these objects
     * in place, so the list passed in holds the new done flags.
     */
    private final ArrayList items;
    private final ChecklistDatabaseHelper repository;
    private final ConstraintLayout parentLayout;

    RonsoAdapter(ArrayList items, ChecklistDatabaseHelper repository, ConstraintLayout parentLayout) {
        this.items = items;
        this.repository = repository;
        this.parentLayout = parentLayout;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final RonsoAdapter.ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        ((TextView) holder.root.findViewById(R.id.nameView)).setText(((RonsoEntry) this.items.get(position)).getName());
        ((TextView) holder.root.findViewById(R.id.enemyView)).setText(((RonsoEntry) this.items.get(position)).getEnemy());
        ((TextView) holder.root.findViewById(R.id.descriptionView)).setText(((RonsoEntry) this.items.get(position)).getDescription());
        CheckBox checkbox = holder.root.findViewById(R.id.doneCheckBox);
        // The old listener goes first, so that setting the box while binding saves nothing.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(((RonsoEntry) this.items.get(position)).isDone());
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((RonsoEntry) RonsoAdapter.this.items.get(holder.getAdapterPosition())).setDone(isChecked);
                // The flag is set before the save, and the save is issued before the recount
                // starts, so ProgressTask reads the new state.
                RonsoAdapter.this.repository.updateRonsoRageEntry("RONSORAGE", ((RonsoEntry) RonsoAdapter.this.items.get(holder.getAdapterPosition())));
                new ProgressTask(RonsoAdapter.this.parentLayout, RonsoAdapter.this.repository).execute();
            }
        });
    }

    @Override
    public RonsoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds each row to the parent itself.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.ronso_layout, parent, false);
        return new RonsoAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that bindItem can find each child view on every bind without casting the item
         * view.
         */
        final ConstraintLayout root;

        ViewHolder(ConstraintLayout root) {
            super(root);
            this.root = root;
        }
    }
}
