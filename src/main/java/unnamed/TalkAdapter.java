/*
 * Renders the shared chat history as a RecyclerView list of seven row kinds: a title row, plus
 * image, voice and text rows for each of the inbound and outbound directions. getItemViewType
 * classifies each message by its direction, message text and media URL. onCreateViewHolder
 * inflates the matching layout with a rounded background, white for inbound and gray for outbound.
 * onBindViewHolder fills the row from the message at the adapter position minus one.
 * App.chatMessages is read live on every call, so the owner must call refresh after changing it.
 * All voice rows share one MediaPlayer field, which releasePlayer frees.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import java.io.IOException;

/**
 * Adapter for the talk history list. The first row is the menu title, the
 * remaining rows are built from {@link App#chatMessages}, and it's from there
 * {@link #getItemCount()} gathers size of the list to render.
 */
public class TalkAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies resources, colours, the layout inflater, the image dialog context and the
     * data-source context for the media player.
     */
    private Activity activity;
    /**
     * One player shared by every voice row. Each tap stops and releases the previous instance
     * before creating a new one, so at most one clip plays at a time.
     */
    private MediaPlayer player;
    private String menuTitle;
    /**
     * Holds the most recently bound inbound image row. The load callback below reads the image
     * view captured at its own bind, not this field.
     */
    private InboundImageHolder imageHolder;
    /**
     * Edge length in pixels, applied to both the width and the height of the image in image rows
     * when their holders are created.
     */
    private int imageSize;
    /**
     * Holds the most recently bound outbound image row, the counterpart of imageHolder. Its load
     * callback also uses its own captured image view.
     */
    private OutboundImageHolder outboundImageHolder;


    /**
     * Setup parameters to use as required.
     * {@link #menuTitle} when building out menu title.
     *
     * @param activity
     * @param appId
     * @param menuTitle
     * @param imageSize
     */
    public TalkAdapter(Activity activity, String  apiUrl,String appId, String menuTitle,int imageSize) {
        this.activity = activity;
        this.menuTitle = menuTitle;
        this.imageSize= imageSize;
    }

    /**
     * Handle refresh method. Notify that the data set changed and call
     * {@link AppListener#onRefresh()} when listener is not null.
     *
     * @param listener
     */
    public void refresh(AppListener listener) {
        // notifyDataSetChanged makes the list re-read getItemCount and rebind every row from
        // App.chatMessages. As a RecyclerView call, it belongs on the main thread.
        notifyDataSetChanged();
        if (listener != null) listener.onRefresh();
        AppUtils.logWebAction("App.mTalkHistory", "refreshed");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Stays null only for a view type outside 0 to 6, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.menu_title, parent, false);
                // setPadding takes pixels: 20 on the left and right, 10 on top and 20 at the
                // bottom of the title row.
                view.setPadding(20,10,20,20);
                holder = new MenuTitleHolder(view);
                break;



            case 1:

                // mutate() gives this row its own drawable state. Without it, every row built from
                // layout_bg would share one state, and setting white here would also repaint the
                // gray outbound backgrounds.
                GradientDrawable bgShapeInboundImage = (GradientDrawable) activity.getResources().getDrawable(DrawableResources.layout_bg).mutate();
                bgShapeInboundImage.setColor(ContextCompat.getColor(activity,ColorIds.white));
                // The 3-pixel stroke uses the fill colour, so the border blends into the
                // background.
                bgShapeInboundImage.setStroke(3, ContextCompat.getColor(activity,ColorIds.white));
                View imageInboundView = activity.getLayoutInflater().inflate(LayoutIds.history_inbound_image_row, parent, false);
                imageInboundView.setBackground(bgShapeInboundImage);
                holder = new InboundImageHolder(imageInboundView);
                break;

            case 2:
                GradientDrawable bgShapeInboundVoice= (GradientDrawable) activity.getResources().getDrawable(DrawableResources.layout_bg).mutate();
                bgShapeInboundVoice.setColor(ContextCompat.getColor(activity,ColorIds.white));
                bgShapeInboundVoice.setStroke(3, ContextCompat.getColor(activity,ColorIds.white));
                // Reuses the view variable declared in case 0. Switch cases share one scope, and
                // each case assigns the variable before using it.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.history_inbound_voice_row, parent, false);
                view.setBackground(bgShapeInboundVoice);
                holder = new InboundVoiceHolder(view);
                break;

            case 3:
                GradientDrawable bgShapeInboundText = (GradientDrawable) activity.getResources().getDrawable(DrawableResources.layout_bg).mutate();
                bgShapeInboundText.setColor(ContextCompat.getColor(activity,ColorIds.white));
                bgShapeInboundText.setStroke(3, ContextCompat.getColor(activity,ColorIds.white));
                view = activity.getLayoutInflater().inflate(LayoutIds.history_inbound_text_row, parent, false);
                view.setBackground(bgShapeInboundText);
                holder = new InboundTextHolder(view);


                break;

            case 4:
                GradientDrawable bgShapeOutboundImage = (GradientDrawable) activity.getResources().getDrawable(DrawableResources.layout_bg).mutate();
                // Outbound rows get a gray fill and stroke instead of white, which sets them apart
                // from inbound rows.
                bgShapeOutboundImage.setColor(ContextCompat.getColor(activity,ColorIds.gray));
                bgShapeOutboundImage.setStroke(3, ContextCompat.getColor(activity,ColorIds.gray));
                 view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.history_outbound_image_row, parent, false);
                view.setBackground(bgShapeOutboundImage);
                holder = new OutboundImageHolder(view);

                break;

            case 5:

                GradientDrawable bgShapeOutboundVoice = (GradientDrawable) activity.getResources().getDrawable(DrawableResources.layout_bg).mutate();
                bgShapeOutboundVoice.setColor(ContextCompat.getColor(activity,ColorIds.gray));
                bgShapeOutboundVoice.setStroke(3, ContextCompat.getColor(activity,ColorIds.gray));
                view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.history_outbound_voice_row, parent, false);
                view.setBackground(bgShapeOutboundVoice);
                holder = new OutboundVoiceHolder(view);
            break;

            case 6:
                GradientDrawable bgShapeOutboundText = (GradientDrawable) activity.getResources().getDrawable(DrawableResources.layout_bg).mutate();
                bgShapeOutboundText.setColor(ContextCompat.getColor(activity,ColorIds.gray));
                bgShapeOutboundText.setStroke(3, ContextCompat.getColor(activity,ColorIds.gray));
                view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.history_outbound_text_row, parent, false);
                view.setBackground(bgShapeOutboundText);
                holder = new OutboundTextHolder(view);

                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        /**
         * Decrement receiving int by 1 to account for the title row
         */
        final int position = i - 1;
        // Switches on the holder's own type, the value getItemViewType gave when the holder was
        // created, so the cast in each case matches the holder class built for it.
        switch (holder.getItemViewType()) {
            case 0:                                                             // Title
                // This case is used for row 0 and for an empty list. position would be -1 here,
                // but this case reads no message.
                MenuTitleHolder menuHolder = (MenuTitleHolder) holder;
                menuHolder.title.setText(menuTitle);
                menuHolder.title.setTextColor(Color.BLACK);
                // With no unit argument, setTextSize uses scaled pixels, so the title is 16sp.
                menuHolder.title.setTextSize(16);
                menuHolder.divider.setBackgroundColor(Color.GRAY);
                break;


            case 1: // inbound image
                imageHolder = (InboundImageHolder) holder;
                final ImageView image = imageHolder.image;
                // position is i minus one, so adapter row 3 shows App.chatMessages.get(2).
                RequestCreator imageRequest = App.imageLoader.load(App.chatMessages.get(position).getMediaUrl());
                imageRequest.placeholder(DrawableResources.loading);
                imageRequest.error(DrawableResources.loading);
                // Both memory policies skip reading and writing Picasso's memory cache, so every
                // bind loads the image again. The placeholder and the error image are the same
                // loading drawable, so a failed load still looks as if it is loading.
                imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                // noFade turns off Picasso's own fade, so only the alpha animation in onSuccess
                // runs.
                imageRequest.noFade();
                imageRequest.into(imageHolder.image, new Callback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess() {

                        // Fades the image in from transparent over 800 ms. The dialog click is
                        // attached only here, once the image has loaded, so a row whose image
                        // failed gets no click handler from this bind.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(image,View.ALPHA,0,1);
                        animator.setDuration(800);
                        animator.start();
                        image.setOnClickListener( new ThrottledClickListener() {
                            @Override
                            public void onThrottledClick(View view) {
                                AppUtils.showImageDialog(activity,  App.chatMessages.get(position).getMediaUrl());

                            }
                        });
                    }
                });

                imageHolder.caption.setText(App.chatMessages.get(position).getTimestamp());
                // The timestamp caption is set right away and does not wait for the image load to
                // succeed.
                imageHolder.caption.setTextColor(ContextCompat.getColor(activity,ColorIds.gray_light));
                break;



            case 2: // inbound voice
                InboundVoiceHolder voiceHolder = (InboundVoiceHolder) holder;
                // The listener is replaced on every bind, so a recycled holder plays the message
                // it currently shows. The final position captured at bind ties the listener to
                // that message.
                voiceHolder.icon
                        .setOnClickListener(new ThrottledClickListener() {
                            @Override
                            public void onThrottledClick(View view) {
                               // The player is stopped only if it is playing. reset and release
                               // then free its native resources before the field is reassigned.
                               if (player != null) {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    player.reset();
                                    player.release();
                                }
                                player = new MediaPlayer();
                                try {
                                    // The URL is read when the icon is tapped, so it reflects
                                    // App.chatMessages at that moment, not as it was at bind.
                                    String url = App.chatMessages.get(position).getMediaUrl();
                                    Uri myUri = Uri.parse(url);
                                    AppUtils.logWebAction("url",""+myUri);
                                    // prepareAsync() buffers off the UI thread, and start() runs
                                    // once the source is ready. If the source fails, an
                                    // IOException is thrown: the new player stays assigned but
                                    // never starts.
                                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    player.setDataSource(activity, myUri);
                                    player.setOnPreparedListener(MediaPlayer::start);
                                    player.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // The duration is shown exactly as getDuration returns it, with no formatting
                // here.
                voiceHolder.label.setText(App.chatMessages.get(position).getDuration());
                voiceHolder.label.setTextColor(ContextCompat.getColor(activity,ColorIds.gray_light));
                break;



            case 3: // inbound text
                InboundTextHolder textHolder = (InboundTextHolder) holder;
                // Dark gray message text on the white inbound background, with the timestamp below
                // in light gray.
                textHolder.message.setText(App.chatMessages.get(position).getMessage());
                textHolder.message.setTextColor(ContextCompat.getColor(activity,ColorIds.gray_dark));
                textHolder.detail.setText(App.chatMessages.get(position).getTimestamp());
                textHolder.detail.setTextColor(ContextCompat.getColor(activity,ColorIds.gray_light));
              break;

            case 4: // outbound image
                 // Follows the same flow as the inbound image case, using the outbound holder and
                 // the outbound layout.
                 outboundImageHolder = (OutboundImageHolder) holder;
                final ImageView outboundImage = outboundImageHolder.image;
                RequestCreator imageRequestOutbound = App.imageLoader.load(App.chatMessages.get(position).getMediaUrl());
                imageRequestOutbound.placeholder(DrawableResources.loading);
                imageRequestOutbound.error(DrawableResources.loading);
                imageRequestOutbound.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                imageRequestOutbound.noFade();
                imageRequestOutbound.into(outboundImageHolder.image, new Callback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess() {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(outboundImage,View.ALPHA,0,1);
                        animator.setDuration(800);
                        animator.start();
                        outboundImage.setOnClickListener( new ThrottledClickListener() {
                            @Override
                            public void onThrottledClick(View view) {
                                AppUtils.showImageDialog(activity,  App.chatMessages.get(position).getMediaUrl());

                            }
                        });
                    }
                });
                outboundImageHolder.caption.setText(App.chatMessages.get(position).getTimestamp());
                outboundImageHolder.caption.setTextColor(ContextCompat.getColor(activity,ColorIds.gray_light));
                break;

            case 5:   // outbound voice
                OutboundVoiceHolder voiceHolderOutbound = (OutboundVoiceHolder) holder;
                voiceHolderOutbound.icon
                        .setOnClickListener(new ThrottledClickListener() {
                            @Override
                            public void onThrottledClick(View view) {
                                if (player != null) {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    player.reset();
                                    player.release();
                                }
                                player = new MediaPlayer();
                                try {
                                    Uri myUri = Uri.parse(App.chatMessages.get(position).getMediaUrl());
                                    AppUtils.logWebAction("url",""+myUri);
                                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    player.setDataSource(activity, myUri);
                                    player.setOnPreparedListener(MediaPlayer::start);
                                    player.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                voiceHolderOutbound.label.setText(App.chatMessages.get(position).getDuration());
                voiceHolderOutbound.label.setTextColor(ContextCompat.getColor(activity,ColorIds.gray_light));
            break;

            case 6: // outbound text
                OutboundTextHolder textHolderOutbound = (OutboundTextHolder) holder;
                // White message text on the gray outbound background.
                textHolderOutbound.message.setTextColor(ContextCompat.getColor(activity,ColorIds.white));
                textHolderOutbound.detail.setTextColor(ContextCompat.getColor(activity,ColorIds.gray_light));
                textHolderOutbound.message.setText(App.chatMessages.get(position).getMessage());
                // The detail line joins the timestamp and the app_name string with " - ", so a
                // timestamp T shows as T, then a dash, then the app name.
                textHolderOutbound.detail.setText(App.chatMessages.get(position).getTimestamp() + " - " + activity.getString(StringIds.app_name));
                break;


        }
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the title row, so the list is never empty.
        int size = 1;
        if (App.chatMessages == null || App.chatMessages.size() == 0) {
            return size;
        }
        // For example, 3 messages give 4 rows: row 0 is the title, and rows 1 to 3 map to indices
        // 0 to 2.
        size += App.chatMessages.size();
        AppUtils.logWebAction("App.mTalkHistory.size", ""+size);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        AppUtils.logWebAction("TalkAdapter_position", ""+position);

        // Row 0 is always the title. A missing or empty list also yields 0 for any position, which
        // matches the single row counted by getItemCount.
        if (App.chatMessages == null || (App.chatMessages.size() == 0) || (position == 0)) {
            return 0; // Menu title
        }

        // A direction other than "inbound" or "outbound" reaches the default branch and returns 0,
        // so that message is shown as a title row.
        switch(App.chatMessages.get(position - 1).getDirection()){
            case "inbound":

                // Traced cases: the text "hi" gives 3. "[Audio]" with a media URL gives 2.
                // "[Image]" gives 1 even when a URL is present. A null message gives 2 with a URL
                // and 1 without one.
                if ((App.chatMessages.get(position - 1).getMessage() != null) && !App.chatMessages.get(position - 1).getMessage().equals("[Audio]") &&  !App.chatMessages.get(position - 1).getMessage().equals("[Image]")){
                    return 3;
                }else{
                    // The message can be null on this branch, so the comparison is written as
                    // "[Image]".equals(message), which handles null without throwing.
                    if((App.chatMessages.get(position - 1).getMediaUrl() != null) && !"[Image]".equals(App.chatMessages.get(position - 1).getMessage())){
                        return 2;
                    }else{
                        return 1;
                    }
                }
                case "outbound":

                    // Uses the same checks as the inbound branch, mapped to 6 for text, 5 for
                    // voice and 4 for image.
                    if ((App.chatMessages.get(position - 1).getMessage() != null) && !App.chatMessages.get(position - 1).getMessage().equals("[Audio]") && !App.chatMessages.get(position - 1).getMessage().equals("[Image]")){
                        return 6;
                    }else{

                        if((App.chatMessages.get(position - 1).getMediaUrl() != null) && !"[Image]".equals(App.chatMessages.get(position - 1).getMessage())){
                            return 5;
                        }else{

                            return 4;

                        }
                    }
            default:
        }
        return 0;
    }

    /**
     * Not instantiated on startup. Instantiated on view create.
     * Create and hold reference to divider and title.
     */
    public class MenuTitleHolder extends RecyclerView.ViewHolder {
        private View divider;
        private TextView title;

        MenuTitleHolder(View view) {
            super(view);
            divider = view.findViewById(ViewIds.line);
            title = (TextView) view.findViewById(ViewIds.row_title);
        }
    }

    public class InboundImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView caption;

        InboundImageHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(ViewIds.row_icon);
            // The layout params are changed before the view is first laid out, so each image
            // becomes an imageSize square in pixels; for example, 300 gives 300 by 300.
            image.getLayoutParams().width = imageSize;
            image.getLayoutParams().height = imageSize;
            // The caption uses the same TextView03 id as the detail line of the text rows and the
            // label of the voice rows.
            caption = (TextView) view.findViewById(ViewIds.TextView03);
        }
    }

    public class OutboundImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView caption;

        OutboundImageHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(ViewIds.row_icon);
            image.getLayoutParams().width = imageSize;
            image.getLayoutParams().height = imageSize;
            caption = (TextView) view.findViewById(ViewIds.TextView03);
        }
    }

    /**
     * Not instantiated on startup. Instantiated on view create.
     */
    public class InboundTextHolder extends RecyclerView.ViewHolder {
        private TextView message;
        private TextView detail;

        InboundTextHolder(View view) {
            super(view);
            // The message goes in TextView02 and the timestamp in TextView03, the same ids as in
            // the outbound text layout.
            message = (TextView) view.findViewById(ViewIds.TextView02);
            detail = (TextView) view.findViewById(ViewIds.TextView03);
        }
    }
   public class OutboundTextHolder extends RecyclerView.ViewHolder {
        private TextView message;
        private TextView detail;

        OutboundTextHolder(View view) {
            super(view);
            message = (TextView) view.findViewById(ViewIds.TextView02);
            detail = (TextView) view.findViewById(ViewIds.TextView03);
        }
    }


    /**
     * Not instantiated on startup. Instantiated on view create.
     */
    public class InboundVoiceHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;

        InboundVoiceHolder(View view) {
            super(view);
            // The row_icon image is the tap target that starts playback, and the TextView03 label
            // shows the duration.
            icon = (ImageView) view.findViewById(ViewIds.row_icon);
            label = (TextView) view.findViewById(ViewIds.TextView03);
        }
    }

    /**
     * Not instantiated on startup. Instantiated on view create.
     */
    public class OutboundVoiceHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;

        OutboundVoiceHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(ViewIds.row_icon);
            label = (TextView) view.findViewById(ViewIds.TextView03);
        }
    }

    /**
     * Stop and release current MediaPlayer {@link #player}.
     */
    public void releasePlayer() {
        // Stops and releases the player, then sets the field to null so the voice click handler's
        // null check skips the released instance and creates a fresh player. Nothing in this
        // adapter calls this method, so its owner must call it, or the last player stays allocated
        // after the list is gone.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
