/*
 * Binds the items of a ContentData to video_row rows in a RecyclerView. onBindViewHolder sets each
 * title's text, the app typeface and the rowTheme color, and installs a throttled click handler
 * that starts the video activity. The started activity receives theme, not rowTheme, and caller
 * chooses which activity it is. setData swaps the list without notifying the view, so refresh must
 * follow it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.view.video.VideoItemView;
import com.dralevan.view.video.grouped.GroupVideoItemView;
import com.zenbetix.como.library.App;

/**
 * Rows of a video list. A tap opens the video: the grouped player for VideoListFragment's tabs, the
 * plain player otherwise.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
    public Context context;
    public ContentData data;
    public AppConfig theme;
    public String caller;
    public AppConfig rowTheme;

    public ItemAdapter(Context context, ContentData data, AppConfig theme, String caller, AppConfig rowTheme) {
        this.context = context;
        this.data = data;
        this.theme = theme;
        this.caller = caller;
        this.rowTheme = rowTheme;
    }

    /**
     * Call refresh after this; otherwise the RecyclerView keeps the old item count and can bind
     * positions that no longer exist.
     */
    public void setData(ContentData data) {
        this.data = data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        holder.title.setText(data.items.get(position).getTitle());
        holder.title.setTypeface(App.typeface);
        holder.title.setTextColor(rowTheme.getColor("Font_main"));
        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The position is read when the row is clicked, not taken from the bind call,
                // because the bound position goes stale when rows move.
                int pos = holder.getAdapterPosition();
                // Only the exact string "VideoListFragment" picks the grouped player; any other
                // caller, null included, gets VideoItemView.
                Intent intent = new Intent(context, "VideoListFragment".equals(caller) ? GroupVideoItemView.class : VideoItemView.class);
                // The index and the item itself are sent together, so the player gets both the
                // video and its position in data.items.
                intent.putExtra("Video Pos", pos);
                intent.putExtra("ThemeObject", theme);
                intent.putExtra("VideoObject", data.items.get(pos));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ItemHolder(View row) {
            super(row);
            title = row.findViewById(R.id.row_title);
        }
    }
}
