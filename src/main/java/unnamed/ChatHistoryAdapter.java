/*
 * Shows chat history fetched from the app's API in a RecyclerView, narrowed to the messages of one
 * video. loadHistory fetches the whole history on a background thread into historyObjects.
 * setVideoId or refreshHistory then builds filteredHistory by comparing each message's encoded
 * video id with videoId, and only filteredHistory feeds the RecyclerView. getItemViewType maps
 * each message to one of six row types, onCreateViewHolder builds a tinted row for that type, and
 * onBindViewHolder fills it, wiring image callbacks and voice playback. All voice rows share one
 * MediaPlayer, and the image callbacks read the holder last bound through static getters.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;
import com.dralevan.SecondStage.MainActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistoryAdapter extends RecyclerView.Adapter {

    private MainActivity activity;
    /**
     * The one player shared by every voice row; each play click releases the old one and replaces
     * it, and releaseMediaPlayer frees it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The thread of the most recent loadHistory call; the constructor and refreshHistory join it
     * before historyObjects is read.
     */
    private Thread historyThread;
    /**
     * The unfiltered history; it starts empty and is only ever replaced as a whole by a successful
     * fetch, never edited in place.
     */
    private ChatMessages historyObjects = new ChatMessages();
    /**
     * The rows the RecyclerView shows, in the same order as historyObjects; null until the first
     * filter runs, which getItemCount treats as empty. Public because the image click listeners
     * read it by position.
     */
    public ChatMessages filteredHistory;
    /**
     * Compared with each message's video id after encodeWithKey with key "FB" + loginId, so it is
     * given in that encoded form; refreshHistory refilters only when it is non-null.
     */
    private String videoId;
    private String sessionId;
    /**
     * Width and height, in pixels, given to the icon of each image row.
     */
    private int itemSize;
    private String loginId;
    private String appId;
    /**
     * The holder from the latest type 1 bind; it is overwritten on every such bind, so it matches
     * a row only right after onBindViewHolder sets it.
     */
    private InboundImageHolder imageHolder;
    /**
     * Outbound counterpart of imageHolder, set on each type 4 bind.
     */
    private OutboundImageHolder outboundImageHolder;
    private String accessToken;

    /**
     * Loading starts at once on a background thread. With join true, the constructor waits for
     * that thread, so historyObjects is filled, or left empty on failure, before it returns. With
     * join false, setVideoId must not run until the fetch has finished.
     */
    public ChatHistoryAdapter(MainActivity activity, String sessionId, String appId, String loginId, String accessToken, int itemSize, Boolean join) throws InterruptedException {
        this.activity = activity;
        this.sessionId = sessionId;
        this.appId = appId;
        this.loginId = loginId;
        this.accessToken = accessToken;
        this.itemSize = itemSize;
        // loadHistory assigns historyThread before starting it, so the join below always has a
        // thread to wait on.
        loadHistory(sessionId, loginId, accessToken);
        // join is unboxed here, so passing null throws NullPointerException.
        if (join)
            historyThread.join();
    }

    /**
     * Static accessors through which the separate callback and listener classes reach this
     * adapter's private fields.
     */
    public static MainActivity getActivity(ChatHistoryAdapter adapter) {
        return adapter.activity;
    }

    public static InboundImageHolder getImageHolder(ChatHistoryAdapter adapter) {
        return adapter.imageHolder;
    }

    public static OutboundImageHolder getOutboundImageHolder(ChatHistoryAdapter adapter) {
        return adapter.outboundImageHolder;
    }

    /**
     * Starts a fresh fetch and blocks the calling thread until it ends, then refilters if a
     * videoId was set. Returns appListener unchanged on success and null if the wait is
     * interrupted; it never calls notifyDataSetChanged.
     */
    public AppListener refreshHistory(AppListener appListener) {
        loadHistory(sessionId, loginId, accessToken);
        try {
            historyThread.join();
            // Without a videoId, filteredHistory keeps its previous value even though
            // historyObjects has changed.
            if (videoId != null)
                filteredHistory = filterByVideoId(historyObjects, videoId);
            AppUtils.logWebAction("mHistoryObjectFiltered", "refreshed");
            return appListener;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached only after an interrupted join, before any refiltering.
        return null;
    }

    /**
     * Keeps, in their original order, the messages whose video id, run through
     * AppUtils.encodeWithKey with key "FB" + loginId, equals videoId exactly. For loginId "42" the
     * key is "FB42". An empty input gives an empty list.
     */
    private ChatMessages filterByVideoId(ChatMessages historyObjects, String videoId) {
        ChatMessages filtered = new ChatMessages();
        for (int i = 0; i < historyObjects.size(); i++) {
            // Logs the encoded id next to videoId for each message, with no effect on the result;
            // encodeWithKey runs twice per message, once here and once in the test below.
            AppUtils.logWebAction("video Id", AppUtils.encodeWithKey(historyObjects.get(i).getVideoId(), "FB" + loginId) + "    " + videoId);
            if (AppUtils.encodeWithKey(historyObjects.get(i).getVideoId(), "FB" + loginId).equals(videoId)) {
                filtered.add(historyObjects.get(i));
            }
        }
        AppUtils.logWebAction("FilteredHistoryItemObject", "FILTERED");
        AppUtils.logWebAction("FilteredHistoryItemObject", "" + filtered.size());
        for (int i = 0; i < filtered.size(); i++) {
            AppUtils.logWebAction("message.getMessage", filtered.get(i).getMessage());

        }
        return filtered;

    }

    /**
     * Filters synchronously on the calling thread and then notifies the RecyclerView of a full
     * data change, so it belongs on the main thread.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        AppUtils.logWebAction("mHistoryObject.size", "" + historyObjects.size());
        AppUtils.logWebAction("videoId", "" + videoId);
        // A fetch still running replaces historyObjects later without refiltering, so the list
        // shown stays the one built here.
        filteredHistory = filterByVideoId(historyObjects, videoId);
        notifyDataSetChanged();
    }

    /**
     * The loginId argument fills the loginId placeholder, while the loginType placeholder
     * is always "FB". Each call replaces historyThread, so a later join waits only on the newest
     * fetch. On an IO or JSON error historyObjects keeps its previous value.
     */
    public void loadHistory(final String sessionId, final String loginId, final String accessToken) {
        historyThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Placeholders are filled by String.replace, which swaps every literal
                    // occurrence and applies no URL encoding to the values.
                    String myHistoryLink = App.apiUrl + "?action=getChat&appId=:app_id&loginType=:loginType&loginId=:loginId&accessToken=:accessToken";
                    myHistoryLink = myHistoryLink.replace(":app_id", appId);
                    myHistoryLink = myHistoryLink.replace(":loginType", "FB");
                    myHistoryLink = myHistoryLink.replace(":loginId", loginId);
                    // logged before the token is filled in
                    String loggedLink = myHistoryLink;
                    myHistoryLink = myHistoryLink.replace(":accessToken", accessToken);

                    AppUtils.logWebAction("history_link", loggedLink);
                    // Blocks this background thread, not the caller, for the network round trip.
                    JSONObject json = JsonFetcher.fetch(myHistoryLink);
                    // A response without a "data" key makes get throw JSONException, caught below;
                    // the value found is cast to JSONArray.
                    JSONArray historyJson = (JSONArray) json.get("data");
                    // Written on the background thread; Thread.join in the constructor and
                    // refreshHistory is what makes the new list visible to the joining thread.
                    historyObjects = new ChatMessages(historyJson);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        historyThread.start();
    }

    /**
     * Builds a row for a type from getItemViewType: types 1 to 3 get a gray_white background, 4 to
     * 6 a gray_dark one, each with its own layout. Every case repeats the same background steps
     * with a different colour and layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                int bgColorInboundImage = ContextCompat.getColor(activity, R.color.gray_white);
                // mutate() gives this row its own drawable state, so the setColor below does not
                // recolour other rows drawn from layout_bg.
                GradientDrawable bgShapeInboundImage = (GradientDrawable) activity.getResources().getDrawable(R.drawable.layout_bg).mutate();
                bgShapeInboundImage.setColor(bgColorInboundImage);
                // A 3-pixel stroke in the fill colour, so the border cannot be told apart from the
                // fill.
                bgShapeInboundImage.setStroke(3, bgColorInboundImage);

                View v = activity.getLayoutInflater().inflate(R.layout.history_inbound_image_row, viewGroup, false);
                v.setBackground(bgShapeInboundImage);

                return new InboundImageHolder(v);

            case 2:
                int bgColorInboundVoice = ContextCompat.getColor(activity, R.color.gray_white);
                GradientDrawable bgShapeInboundVoice = (GradientDrawable) activity.getResources().getDrawable(R.drawable.layout_bg).mutate();
                bgShapeInboundVoice.setColor(bgColorInboundVoice);
                bgShapeInboundVoice.setStroke(3, bgColorInboundVoice);
                View vi = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_inbound_voice_row, viewGroup, false);
                vi.setBackground(bgShapeInboundVoice);
                return new InboundVoiceHolder(vi);

            case 3:
                int bgColorInboundText = ContextCompat.getColor(activity, R.color.gray_white);
                GradientDrawable bgShapeInboundText = (GradientDrawable) activity.getResources().getDrawable(R.drawable.layout_bg).mutate();
                bgShapeInboundText.setColor(bgColorInboundText);
                bgShapeInboundText.setStroke(3, bgColorInboundText);
                View view = activity.getLayoutInflater().inflate(R.layout.history_inbound_text_row, viewGroup, false);
                view.setBackground(bgShapeInboundText);

                return new InboundTextHolder(view);
            case 4:
                int bgColorOutboundImage = ContextCompat.getColor(activity, R.color.gray_dark);
                GradientDrawable bgShapeOutboundImage = (GradientDrawable) activity.getResources().getDrawable(R.drawable.layout_bg).mutate();
                bgShapeOutboundImage.setColor(bgColorOutboundImage);
                bgShapeOutboundImage.setStroke(3, bgColorOutboundImage);
                View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_outbound_image_row, viewGroup, false);
                v2.setBackground(bgShapeOutboundImage);
                return new OutboundImageHolder(v2);

            case 5:
                int bgColorOutboundVoice = ContextCompat.getColor(activity, R.color.gray_dark);
                GradientDrawable bgShapeOutboundVoice = (GradientDrawable) activity.getResources().getDrawable(R.drawable.layout_bg).mutate();
                bgShapeOutboundVoice.setColor(bgColorOutboundVoice);
                bgShapeOutboundVoice.setStroke(3, bgColorOutboundVoice);
                View v3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_outbound_voice_row, viewGroup, false);
                v3.setBackground(bgShapeOutboundVoice);
                return new OutboundVoiceHolder(v3);

            case 6:
                int bgColorOutboundText = ContextCompat.getColor(activity, R.color.gray_dark);
                GradientDrawable bgShapeOutboundText = (GradientDrawable) activity.getResources().getDrawable(R.drawable.layout_bg).mutate();
                bgShapeOutboundText.setColor(bgColorOutboundText);
                bgShapeOutboundText.setStroke(3, bgColorOutboundText);
                View ov = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_outbound_text_row, viewGroup, false);
                ov.setBackground(bgShapeOutboundText);
                return new OutboundTextHolder(ov);

            // Not reached: getItemViewType returns only values 1 to 6.
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Holders for types 1 and 4 are also stored in fields, because each image load callback
        // takes the row just bound through the static getters when it is made.
        switch (viewHolder.getItemViewType()) {
            case 1:
                imageHolder = (InboundImageHolder) viewHolder;
                // placeholder and error both show the loading drawable, fit with centerCrop scales
                // the image into the icon's itemSize box, and noFade turns off Picasso's own fade,
                // since the callback runs its own alpha animation.
                RequestCreator imageRequest = App.imageLoader.load(filteredHistory.get(i).getImageUrl());
                imageRequest.placeholder(R.drawable.loading);
                imageRequest.error(R.drawable.loading);
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.noFade();
                imageRequest.into(imageHolder.icon, new InboundImageLoadCallback(ChatHistoryAdapter.this, i));
                imageHolder.label.setText(filteredHistory.get(i).getSenderName());
                imageHolder.label.setTextColor(Color.BLACK);
                break;
            case 2:
                InboundVoiceHolder inboundVoiceHolder = (InboundVoiceHolder) viewHolder;
                // Each play click frees any existing player before creating a new one, so only one
                // voice message plays at a time. prepareAsync() buffers off the thread that handles
                // the click, and the clip starts once it is ready.
                inboundVoiceHolder.icon.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying())
                                mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();

                        try {
                            // The audio URL is read at click time through position i, so it comes
                            // from whatever filteredHistory holds then.
                            AppUtils.logWebAction("url", "" + Uri.parse(filteredHistory.get(i).getAudioUrl()));
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                            mediaPlayer.setDataSource(activity, Uri.parse(filteredHistory.get(i).getAudioUrl()));
                            // MediaPlayer::start fits OnPreparedListener because onPrepared
                            // receives the player that is ready.
                            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
                inboundVoiceHolder.label.setText(filteredHistory.get(i).getSenderName());
                inboundVoiceHolder.label.setTextColor(Color.BLACK);
                break;

            case 3:
                InboundTextHolder inboundTextHolder = (InboundTextHolder) viewHolder;
                inboundTextHolder.messageView.setText(filteredHistory.get(i).getMessage());
                // Inbound rows use dark text on the light background.
                inboundTextHolder.messageView.setTextColor(ContextCompat.getColor(activity, R.color.gray_dark));
                inboundTextHolder.nameView.setText(filteredHistory.get(i).getSenderName());
                inboundTextHolder.nameView.setTextColor(Color.BLACK);
                break;
            case 4:
                outboundImageHolder = (OutboundImageHolder) viewHolder;
                RequestCreator imageRequest2 = App.imageLoader.load(filteredHistory.get(i).getImageUrl());
                imageRequest2.placeholder(R.drawable.loading);
                imageRequest2.error(R.drawable.loading);
                imageRequest2.fit();
                imageRequest2.centerCrop();
                imageRequest2.noFade();
                imageRequest2.into(outboundImageHolder.icon, new OutboundImageLoadCallback(ChatHistoryAdapter.this, i));
                outboundImageHolder.label.setText(filteredHistory.get(i).getSenderName());
                outboundImageHolder.label.setTextColor(Color.WHITE);
                break;
            case 5:
                OutboundVoiceHolder outboundVoiceHolder = (OutboundVoiceHolder) viewHolder;
                // Same playback steps as the inbound voice row, using the same mediaPlayer, so
                // starting a clip here stops one playing from any other row.
                outboundVoiceHolder.icon.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying())
                                mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();

                        try {
                            AppUtils.logWebAction("url", "" + Uri.parse(filteredHistory.get(i).getAudioUrl()));
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                            mediaPlayer.setDataSource(activity, Uri.parse(filteredHistory.get(i).getAudioUrl()));
                            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                outboundVoiceHolder.label.setText(filteredHistory.get(i).getSenderName());
                outboundVoiceHolder.label.setTextColor(Color.WHITE);
                break;
            case 6:
                OutboundTextHolder outboundTextHolder = (OutboundTextHolder) viewHolder;
                // Outbound rows use white text on the gray_dark background.
                outboundTextHolder.messageView.setTextColor(ContextCompat.getColor(activity, R.color.white));
                outboundTextHolder.nameView.setTextColor(Color.WHITE);
                outboundTextHolder.messageView.setText(filteredHistory.get(i).getMessage());
                // The app name is appended to the sender, so sender "X" shows as "X - " followed
                // by R.string.app_name.
                outboundTextHolder.nameView.setText(filteredHistory.get(i).getSenderName() + " - " + activity.getString(R.string.app_name));
                break;

        }
    }

    /**
     * Returns 0 while filteredHistory is null, so the RecyclerView asks for no view types or binds
     * before the first filter.
     */
    @Override
    public int getItemCount() {
        if (filteredHistory == null || filteredHistory.size() == 0) {
            return 0;
        } else {
            return filteredHistory.size();
        }
    }

    // convert direction to integer view type:
    // 1-3 inbound image/voice/text, 4-6 outbound image/voice/text
    @Override
    public int getItemViewType(int position) {
        switch (filteredHistory.get(position).getDirection()) {
            // A non-null message other than exactly "[Audio]" makes a text row; otherwise an audio
            // URL makes a voice row; otherwise it is an image row. For example, message "[Audio]"
            // with an audio URL gives 2, and a null message with no audio URL gives 1.
            case "inbound": {
                if (filteredHistory.get(position).getMessage() != null
                        && !filteredHistory.get(position).getMessage().equals("[Audio]")) {
                    return 3;
                } else if (filteredHistory.get(position).getAudioUrl() != null) {
                    return 2;
                } else {
                    return 1;
                }

            }
            // Same test as inbound, with every type offset by 3.
            case "outbound": {
                if (filteredHistory.get(position).getMessage() != null
                        && !filteredHistory.get(position).getMessage().equals("[Audio]")) {
                    return 6;
                } else if (filteredHistory.get(position).getAudioUrl() != null) {
                    return 5;
                } else {
                    return 4;
                }
            }
            // Any other direction string is shown as an inbound image row.
            default:
                return 1;
        }
    }

    /**
     * Stops and frees the shared player, then clears the field so the next play click creates a
     * new player instead of touching the released one. Does nothing while mediaPlayer is null.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public class InboundImageHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        InboundImageHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.row_icon);
            // Sets the icon's layout params to itemSize in both directions before the first
            // layout, giving the square box that fit() in the bind loads into.
            icon.getLayoutParams().width = itemSize;
            icon.getLayoutParams().height = itemSize;
            label = (TextView) itemView.findViewById(R.id.TextView03);
        }
    }

    /**
     * Voice rows keep the layout's own icon size; the icon serves as the play button.
     */
    public class InboundVoiceHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        InboundVoiceHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.row_icon);
            label = (TextView) itemView.findViewById(R.id.TextView03);
        }
    }

    /**
     * TextView02 holds the message and TextView03 the sender name, the same ids the outbound text
     * row uses.
     */
    public class InboundTextHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView nameView;

        InboundTextHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.TextView02);
            nameView = (TextView) itemView.findViewById(R.id.TextView03);
        }
    }

    public class OutboundImageHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        OutboundImageHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.row_icon);
            icon.getLayoutParams().width = itemSize;
            icon.getLayoutParams().height = itemSize;
            label = (TextView) itemView.findViewById(R.id.TextView03);
        }
    }

    public class OutboundVoiceHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        OutboundVoiceHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.row_icon);
            label = (TextView) itemView.findViewById(R.id.TextView03);
        }
    }

    public class OutboundTextHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView nameView;

        OutboundTextHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.TextView02);
            nameView = (TextView) itemView.findViewById(R.id.TextView03);
        }
    }


}
