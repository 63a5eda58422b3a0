/*
 * Shows the ultimate weapons as rows with three checkboxes, for the weapon itself, its crest and
 * its sigil. Each change updates the entry in the list, saves it through the
 * ChecklistDatabaseHelper and starts a ProgressTask, so the weapon bar counts up to three steps
 * per weapon. Rows at positions the repository names as section starts get a header titled with
 * their location. Tapping a row opens or closes its detail panel, and that choice is kept per
 * position in an array so it survives view recycling.
 */
package de.fenvotra.checklistforffx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ChecklistDatabaseHelper;
import app.checklist.UltimateEntry;

import java.util.ArrayList;

public class UltimateAdapter extends RecyclerView.Adapter<UltimateAdapter.ViewHolder> {
    private final ArrayList items;
    private final ChecklistDatabaseHelper repository;
    private final ConstraintLayout parentLayout;
    /**
     * One flag per position saying whether the detail panel is open. It is sized once from the
     * list given to the constructor, and every flag starts false, so all panels start closed.
     */
    private final boolean[] expanded;

    UltimateAdapter(ArrayList items, ChecklistDatabaseHelper repository, ConstraintLayout parentLayout) {
        this.items = items;
        this.repository = repository;
        this.parentLayout = parentLayout;
        this.expanded = new boolean[items.size()];
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final UltimateAdapter.ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        ((TextView) holder.root.findViewById(R.id.nameView)).setText(((UltimateEntry) this.items.get(position)).getName());
        ((TextView) holder.root.findViewById(R.id.locationView)).setText(((UltimateEntry) this.items.get(position)).getLocation());
        ((TextView) holder.root.findViewById(R.id.descriptionView)).setText(((UltimateEntry) this.items.get(position)).getDescription());
        ((TextView) holder.root.findViewById(R.id.crestView)).setText(((UltimateEntry) this.items.get(position)).getCrest());
        ((TextView) holder.root.findViewById(R.id.sigilView)).setText(((UltimateEntry) this.items.get(position)).getSigil());
        CheckBox checkbox = holder.root.findViewById(R.id.doneCheckBox);
        CheckBox checkboxCrest = holder.root.findViewById(R.id.checkBoxCrest);
        CheckBox checkboxSigil = holder.root.findViewById(R.id.checkBoxSigil);
        // The old listeners go first, so that setting the boxes while binding saves nothing.
        checkbox.setOnCheckedChangeListener(null);
        checkboxCrest.setOnCheckedChangeListener(null);
        checkboxSigil.setOnCheckedChangeListener(null);
        // weapon state 2 marks the weapon itself as done
        checkbox.setChecked(((UltimateEntry) this.items.get(position)).getDone() == 2);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the weapon also ticks crest and sigil. A box that was unticked fires
                // its own listener, which saves and starts a ProgressTask too, so one tap can give
                // up to three saves and recounts. Unchecking only sets state 0 and leaves crest
                // and sigil as they are, so weaponCount falls by one.
                if (isChecked) {
                    ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())).setDone(2);
                    checkboxCrest.setChecked(true);
                    ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())).setCrestDone(1);
                    checkboxSigil.setChecked(true);
                    ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())).setSigilDone(1);
                } else {
                    ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())).setDone(0);
                }

                // This save covers the done state and, when checked, the crest and sigil values
                // set just above.
                UltimateAdapter.this.repository.updateUltimateWeaponEntry("ULTIMATEWEAPONS", ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())));
                new ProgressTask(UltimateAdapter.this.parentLayout, UltimateAdapter.this.repository).execute();
            }
        });

        // The crest is stored as 1 when ticked and 0 otherwise, the same values ProgressTask
        // counts.
        checkboxCrest.setChecked(((UltimateEntry) this.items.get(position)).getCrestDone() == 1);
        checkboxCrest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())).setCrestDone(isChecked ? 1 : 0);
                UltimateAdapter.this.repository.updateUltimateWeaponEntry("ULTIMATEWEAPONS", ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())));
                new ProgressTask(UltimateAdapter.this.parentLayout, UltimateAdapter.this.repository).execute();
            }
        });

        // The sigil follows the same 1-or-0 rule as the crest, and it is saved and recounted on
        // its own.
        checkboxSigil.setChecked(((UltimateEntry) this.items.get(position)).getSigilDone() == 1);
        checkboxSigil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())).setSigilDone(isChecked ? 1 : 0);
                UltimateAdapter.this.repository.updateUltimateWeaponEntry("ULTIMATEWEAPONS", ((UltimateEntry) UltimateAdapter.this.items.get(holder.getAdapterPosition())));
                new ProgressTask(UltimateAdapter.this.parentLayout, UltimateAdapter.this.repository).execute();
            }
        });
        // A header appears only when the repository lists this position as a section start. Every
        // other row sets the header to GONE, so a recycled view does not keep an old header or
        // leave an empty gap.
        LinearLayout sectionHeader = holder.root.findViewById(R.id.sectionHeader);
        if (this.repository.getPrimarySectionStarts().contains(position)) {
            sectionHeader.setVisibility(View.VISIBLE);
            ((TextView) sectionHeader.findViewById(R.id.sectionTitle)).setText(((UltimateEntry) this.items.get(position)).getLocation());
        } else {
            sectionHeader.setVisibility(View.GONE);
        }

        ConstraintLayout detailedInfo = holder.root.findViewById(R.id.detailedInfo);
        // The toggle reads and writes the expanded array, not just the view, so the open state
        // stays with the position rather than with this reusable view.
        holder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
                if (UltimateAdapter.this.expanded[holder.getAdapterPosition()]) {
                    detailedInfo.setVisibility(View.GONE);
                    UltimateAdapter.this.expanded[holder.getAdapterPosition()] = false;
                } else {
                    detailedInfo.setVisibility(View.VISIBLE);
                    UltimateAdapter.this.expanded[holder.getAdapterPosition()] = true;
                }
            }
        });
        // Every bind sets the panel from the array, since a recycled view may still show the panel
        // state of the row it held before.
        if (this.expanded[holder.getAdapterPosition()]) {
            detailedInfo.setVisibility(View.VISIBLE);
        } else {
            detailedInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public UltimateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches it
        // itself.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.ultimate_layout, parent, false);
        return new UltimateAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row root, from which bindItem finds the text views, the three checkboxes, the header
         * and the detail panel.
         */
        final ConstraintLayout root;

        ViewHolder(ConstraintLayout root) {
            super(root);
            this.root = root;
        }
    }
}
