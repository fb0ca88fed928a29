/*
 * Lists saved ScanRecords, one row per scan, with its name, description and data in three text
 * views. Rows have no click handling. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;

public class ScanListAdapter extends RecyclerView.Adapter<ScanListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<ScanRecord> scans;

    public ScanListAdapter(Context context, ArrayList<ScanRecord> scans) {
        this.context = context;
        this.scans = scans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is needed
        // only for the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.scan_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScanRecord scan = scans.get(position);
        holder.name.setText(scan.getName());
        holder.description.setText(scan.getDescription());
        holder.data.setText(scan.getData());
    }

    @Override
    public int getItemCount() {
        return scans.size();
    }

    /**
     * Finds the three views once per inflated row, so each bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final TextView data;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
            description = view.findViewById(R.id.txt_desc);
            data = view.findViewById(R.id.txt_data);
        }
    }
}
