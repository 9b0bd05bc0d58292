/*
 * The caller supplies the course list, and setItems only swaps the reference, so a notify call is
 * needed afterwards for the rows to change. Each row is bound from the Course at its position and
 * styled with App.typeface and the theme's Font_main colour. It also gets a throttled click
 * listener that starts MyVideoItemView, passing the course's fields, the appId and the theme as
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.view.video.myVideo.MyVideoItemView;
import com.zenbetix.como.library.App;

import java.util.ArrayList;

/**
 * Rows of the member's courses: title and expiry date. A tap opens the course video.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {
    public FragmentActivity activity;
    public ArrayList<Course> items;
    public AppConfig theme;
    public String appId;

    public CourseAdapter(FragmentActivity activity, ArrayList<Course> items, AppConfig theme, String appId) {
        this.activity = activity;
        this.items = items;
        this.theme = theme;
        this.appId = appId;
    }

    public void setItems(ArrayList<Course> items) {
        this.items = items;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(activity.getLayoutInflater().inflate(R.layout.course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final CourseHolder holder, int position) {
        Course course = items.get(position);
        holder.title.setText(course.title);
        holder.expiry.setText(course.expiryDate);
        holder.title.setTypeface(App.typeface);
        // Set on every bind because rows are recycled. A theme without "Font_main" yields an empty
        // string, which Color.parseColor rejects.
        holder.title.setTextColor(theme.getColor("Font_main"));
        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Reads the position at click time through getAdapterPosition rather than using
                // the bound position, so a row that has moved opens the course it now shows.
                Course course = items.get(holder.getAdapterPosition());
                Intent intent = new Intent(activity, MyVideoItemView.class);
                intent.putExtra("VideoId", course.videoId);
                intent.putExtra("appId", appId);
                intent.putExtra("VideoExpiryDate", course.expiryDate);
                intent.putExtra("VideoTitle", course.title);
                intent.putExtra("VideoDescription", course.description);
                // AppConfig's Parcel form carries only the theme colours, so the video screen
                // receives those and none of the other config.
                intent.putExtra("ThemeObject", theme);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        public TextView title, expiry;

        public CourseHolder(View row) {
            super(row);
            title = row.findViewById(R.id.row_title);
            // The expiry date goes into the view whose id is row_title1.
            expiry = row.findViewById(R.id.row_title1);
        }
    }
}
