package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Base of the card-form fields: an EditText that watches its own text. Subclasses handle an edit in
 * handleTextChanged/onInputChanged and mute themselves with removeTextChangedListener(this) while
 * they rewrite their text.
 */
public abstract class FormEditText extends EditText implements TextWatcher {

    public interface CompletionListener {
        void onComplete();
    }

    public Context context;
    public FormEditText nextField;
    public CompletionListener completionListener;
    public boolean valid;

    /** Stands for this field in the listener list, so that TextView's own onTextChanged call is not taken for an edit. */
    public final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            FormEditText.this.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            handleTextChanged(s, start, before, count);
            onInputChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            FormEditText.this.afterTextChanged(s);
        }
    };

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addTextChangedListener(this);
    }

    @Override
    public void addTextChangedListener(TextWatcher w) {
        super.addTextChangedListener(w == this ? watcher : w);
    }

    @Override
    public void removeTextChangedListener(TextWatcher w) {
        super.removeTextChangedListener(w == this ? watcher : w);
    }

    public void init() {
    }

    public void receiveOverflowText(String text) {
    }

    public abstract String getHelperText();

    public abstract void setHelperText(String text);

    public void handleTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void onInputChanged(CharSequence s, int start, int before, int count) {
    }

    /** Sets the text; subclasses may set it without handling it as an edit. */
    public void setTextSilently(String text) {
        setText(text);
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** TextView's own change hook; edits arrive through watcher. */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
