/*
 * Shows the key techniques as rows with a name, a description and a done checkbox. Ticking or
 * unticking a box sets the flag on the entry in the list and saves that entry through the
 * ChecklistDatabaseHelper. It then starts a new ProgressTask on the parent layout so the technique
 * bar, along with the others, is recounted.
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
import app.checklist.KeyTechniqueEntry;

import java.util.ArrayList;

public class TechniqueAdapter extends RecyclerView.Adapter<TechniqueAdapter.ViewHolder> {
    /**
     * A raw list of KeyTechniqueEntry objects that is kept by reference. Changes made in the
     * listener go into the same objects the caller handed in.
     */
    private final ArrayList items;
    private final ChecklistDatabaseHelper repository;
    private final ConstraintLayout parentLayout;

    TechniqueAdapter(ArrayList items, ChecklistDatabaseHelper repository, ConstraintLayout parentLayout) {
        this.items = items;
        this.repository = repository;
        this.parentLayout = parentLayout;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final TechniqueAdapter.ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        ((TextView) holder.root.findViewById(R.id.nameView)).setText(((KeyTechniqueEntry) this.items.get(position)).getName());
        ((TextView) holder.root.findViewById(R.id.descriptionView)).setText(((KeyTechniqueEntry) this.items.get(position)).getDescription());
        CheckBox checkbox = holder.root.findViewById(R.id.doneCheckBox);
        // The old listener goes first, so that setting the box while binding saves nothing.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(((KeyTechniqueEntry) this.items.get(position)).isDone());
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((KeyTechniqueEntry) TechniqueAdapter.this.items.get(holder.getAdapterPosition())).setDone(isChecked);
                // The save comes after setDone and before the task is started, so the recount sees
                // the changed entry.
                TechniqueAdapter.this.repository.updateKeyTechnique("KEYTECHNIQUES", ((KeyTechniqueEntry) TechniqueAdapter.this.items.get(holder.getAdapterPosition())));
                new ProgressTask(TechniqueAdapter.this.parentLayout, TechniqueAdapter.this.repository).execute();
            }
        });
    }

    @Override
    public TechniqueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView places it in the parent
        // itself.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.technique_layout, parent, false);
        return new TechniqueAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row root; bindItem looks up the name, description and checkbox views from it each
         * time a row is bound.
         */
        final ConstraintLayout root;

        ViewHolder(ConstraintLayout root) {
            super(root);
            this.root = root;
        }
    }
}
