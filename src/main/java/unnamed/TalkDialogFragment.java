/*
 * Shows the talk list and one button that toggles voice recording. The first tap checks microphone
 * permission and starts a MediaRecorder writing AAC audio into a cache file. The second tap stops
 * it, reads the file and hands the bytes to VoiceChatUploader. When the upload reports through
 * onVoiceSent, a TalkLoadTask reloads the messages, and onRefresh keeps the list scrolled to its
 * last item. The recorder field is the only state, and whether it is null decides which half of
 * the toggle runs.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.como.library.App;

import java.io.File;
import java.nio.file.Files;

/**
 * The talk dialog: lists the talk messages (App.talkAdapter) and records a voice message that
 * VoiceChatUploader sends; a sent message reloads the list.
 */
public class TalkDialogFragment extends DialogFragment implements AppListener, VoiceSentListener {
    private RecyclerView list;
    /**
     * Null while idle, set while a recording is in progress.
     */
    private MediaRecorder recorder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.talk_dialog, container, false);
        list = view.findViewById(R.id.talk_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(App.talkAdapter);
        // Registers this dialog as App's first listener, which the reload in onVoiceSent passes
        // on, so its onRefresh runs after a refresh.
        App.setFirstListener(this);
        final Button record = view.findViewById(R.id.talk_record);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    // Without permission it asks and returns with recorder still null, so the user
                    // taps again once permission is granted.
                    if (!AppUtils.hasRecordAudioPermission(getActivity())) {
                        AppUtils.requestAllPermissions(getActivity());
                        return;
                    }
                    recorder = new MediaRecorder();
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    // Every recording goes to the same cache file, replacing the previous one.
                    recorder.setOutputFile(voiceFile().getPath());
                    try {
                        recorder.prepare();
                    } catch (Exception e) {
                        // Shows the exception text and clears recorder so the next tap starts
                        // over.
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        recorder = null;
                        return;
                    }
                    recorder.start();
                    record.setText(R.string.talk_send);
                } else {
                    // Stop must come before release; the recorder is then dropped and the button
                    // switched back to record.
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                    record.setText(R.string.talk_record);
                    try {
                        // The whole recording is read into memory, and this dialog is passed as
                        // the listener that learns when the message is sent.
                        new VoiceChatUploader(getActivity(), TalkDialogFragment.this,
                                getActivity().getSharedPreferences(getString(R.string.KEY), 0),
                                Files.readAllBytes(voiceFile().toPath()), App.talkPosition, App.apiUrl);
                    } catch (Exception e) {
                        // The recording is already stopped and the button reset, so a failure here
                        // only shows its message.
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }

    /** Where a voice message is recorded. */
    public File voiceFile() {
        // Needs the fragment attached, since the cache directory comes from the activity.
        return new File(getActivity().getCacheDir(), "voice.mp3");
    }

    @Override
    public void onRefresh() {
        list.scrollToPosition(App.talkAdapter.getItemCount() - 1);
    }

    @Override
    public void onVoiceSent() {
        // Passes both App listeners, so the task's reload refreshes the talk list for each of
        // them.
        new TalkLoadTask(getActivity(), AppUtils.getAndroidId(getActivity()), App.language,
                App.firstListener, App.secondListener).execute();
    }
}
