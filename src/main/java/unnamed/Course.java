package unnamed;

import org.json.JSONObject;

/**
 * A course the member has bought: its video and how long it stays open.
 */
public class Course {
    public String videoId, title, description, expiryDate;

    public Course(JSONObject course) {
        videoId = course.optString("videoId");
        title = course.optString("title");
        description = course.optString("description");
        expiryDate = course.optString("expiryDate");
    }
}
