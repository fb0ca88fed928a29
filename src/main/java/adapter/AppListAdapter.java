/*
 * Binds the promo apps to grid cells: each cell shows the app's name, gets a download background
 * picked by its position, and on a tap hands the app's link to whatever activity handles
 * ACTION_VIEW. The adapter keeps references to the lists it is given, so a caller that changes
 * them must notify the adapter afterwards.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;

import model.AppData;

/**
 * The exit screen's grid: each cell shows an app's name over a Download button; a tap opens the
 * app's link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AppData> apps;
    /**
     * Drawable resource ids. The list must hold at least one, because binding takes the position
     * modulo its size, and modulo zero throws.
     */
    private final ArrayList<Integer> backgrounds;

    public AppListAdapter(Context context, ArrayList<AppData> apps, ArrayList<Integer> backgrounds) {
        this.context = context;
        this.apps = apps;
        this.backgrounds = backgrounds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.s_item_applist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppData app = apps.get(position);
        holder.name.setText(app.getName());
        // The backgrounds are built once, so a longer list later reuses them in turn.
        holder.download.setBackgroundResource(backgrounds.get(position % backgrounds.size()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started from the adapter's context. That context should be an
                // Activity, since startActivity from a non-activity context needs
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView download;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvAppName);
            download = itemView.findViewById(R.id.tvDownload);
        }
    }
}
