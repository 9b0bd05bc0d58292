package unnamed;

/** View ids. Each member is the R value of the same name. */
public final class ViewIds3 {
    public static final int BodyText = R.id.BodyText;
    public static final int TimeText = R.id.TimeText;
    public static final int TitleText = R.id.TitleText;
    public static final int buttonShadow = R.id.buttonShadow;
    public static final int dialogCancelButton = R.id.dialogCancelButton;
    public static final int dialogEnterEditText = R.id.dialogEnterEditText;
    public static final int dialogEnterTextView = R.id.dialogEnterTextView;
    public static final int dialogRedeemButton = R.id.dialogRedeemButton;
    public static final int dialogSubTitleText = R.id.dialogSubTitleText;
    public static final int dialogText = R.id.dialogText;
    public static final int dialogTitleText = R.id.dialogTitleText;
    public static final int feedImage = R.id.feedImage;
    public static final int feedText = R.id.feedText;
    public static final int fullscreen = R.id.fullscreen;
    public static final int get_redeem_use_Fbutton = R.id.get_redeem_use_Fbutton;
    public static final int line = R.id.line;
    public static final int moreButton = R.id.moreButton;
    public static final int offerStatus = R.id.offerStatus;
    public static final int qRemainNum = R.id.qRemainNum;
    public static final int qRemainText = R.id.qRemainText;
    public static final int qUseNum = R.id.qUseNum;
    public static final int qUseText = R.id.qUseText;
    public static final int sliding_tabs = R.id.sliding_tabs;
    public static final int talk = R.id.talk;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int videoImage = R.id.videoImage;
    public static final int video_frame_layout = R.id.video_frame_layout;
    public static final int video_view = R.id.video_view;
    public static final int viewpager = R.id.viewpager;
}
