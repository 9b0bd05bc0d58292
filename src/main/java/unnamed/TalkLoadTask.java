package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.zenbetix.como.library.App;

/**
 * Loads this device's talk messages (getChat) into App.chatMessages. A first load hands the result to
 * the host's onTaskCompleted; a reload (after a push message or a sent voice message) refreshes the
 * talk list and its listeners.
 */
public class TalkLoadTask extends AsyncTask<Void, Void, ChatMessages> {
    private final Activity activity;
    private final FragmentListener listener;
    private final String uuid;
    private AppListener firstListener, secondListener;

    public TalkLoadTask(Activity activity, FragmentListener listener, String uuid, String language) {
        this.activity = activity;
        this.listener = listener;
        this.uuid = uuid;
    }

    public TalkLoadTask(Activity activity, String uuid, String language, AppListener firstListener, AppListener secondListener) {
        this(activity, null, uuid, language);
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    protected ChatMessages doInBackground(Void... params) {
        try {
            return new ChatMessages(JsonFetcher.fetch(App.apiUrl + "?action=getChat&appId=" + App.appId
                    + "&uuid=" + uuid).getJSONArray("data"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ChatMessages result) {
        if (result != null) App.chatMessages = result;
        if (listener != null) {
            listener.onTaskCompleted(result);
        } else if (App.talkAdapter != null) {
            App.talkAdapter.refresh(firstListener);
            App.talkAdapter.refresh(secondListener);
        }
    }
}
