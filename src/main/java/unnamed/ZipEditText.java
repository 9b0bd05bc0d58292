package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * ZipEditText is a derivative of {@link FormEditText} built to accept and validate Zip codes.
 */
public class ZipEditText extends FormEditText {

  /**
   * Instantiates the ZipEditText.
   * @param context Context
   * @param attrs AttributeSet
   */
  public ZipEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * Validates the entered zip and notifies the completion listener
   * once the input reaches the maximum length.
   */
  @Override
  public void onInputChanged(CharSequence s, int start, int before,
      int count) {

    // Matches one or more digits and nothing else, so an empty string does not match.
    String matchingExpression = "^\\d+$";

    if (s.toString().matches(matchingExpression)) {
      // All-digit input is valid only at exactly maxLength, which also fires the completion
      // listener.
      if (s.length() == maxLength) {
        setValid(true);
        completionListener.onComplete();
        return;
      }
    } else {
      // Non-digit input longer than 3 characters is marked valid but falls through to
      // setValid(false) unless it is exactly maxLength long. With maxLength 5, "12a45" ends valid
      // and complete, while "12ab" ends invalid.
      if (s.length() > 3) {
        setValid(true);
      }
      if (s.length() == maxLength && maxLength > 0) {
        completionListener.onComplete();
        return;
      }
    }
    setValid(false);

  }

  public int maxLength;

    /**
     * Defaults maximum characters to 5 and sets the hint to "ZIP".
     */
    @Override
    public void init() {
        super.init();
      maxLength = 5;
      setMaxChars(maxLength);
        setHint("   ZIP   ");

    }
    // Override in order to not fire any text changed during the setText call
    @Override
    public void setTextSilently(String text) {
        // Detaching this watcher keeps setText from triggering onInputChanged.
        removeTextChangedListener(this);
        setText(text);
        addTextChangedListener(this);
    }

  /**
   * Get the custom help text set with {@link
   * #setHelperText(String)}, or the default help text
   * if a custom text has not been set.
   */
  @Override
  public String getHelperText() {
    if (helperText == null) {
      return context.getString(HelpResourceIds.ZipHelp);
    }
    return helperText;
  }

  @Override
  public void setHelperText(String helperText) {
    this.helperText = helperText;
  }

  public String helperText;

  public void setMaxChars(int maxChars) {
    // A zero or negative value is ignored, keeping the previous limit.
    if (maxChars <= 0) {
      return;
    }
    this.maxLength = maxChars;
    // Replaces any filters set before.
    setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
  }
}
