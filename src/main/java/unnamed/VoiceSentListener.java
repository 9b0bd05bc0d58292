package unnamed;

/** Told when a voice message has been sent. */
public interface VoiceSentListener {
    void onVoiceSent();
}
