/*
 * Security-code input field. Once a card type is set, it caps input at that type's code length,
 * marks itself valid at full length and passes any surplus characters to the next field. With no
 * type set, anything typed is cleared.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

public class CvvEditText extends FormEditText {

    public CardType type;
    public String helperText;
    public int maxLength;

    public CvvEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void receiveOverflowText(String text) {
        setText(text);
    }

    @Override
    public void init() {
        super.init();
        setHint("CVV");
    }

    @Override
    public String getHelperText() {
        return helperText == null ? context.getString(HelpResourceIds.SecurityCodeHelp) : helperText;
    }

    @Override
    public void setHelperText(String text) {
        helperText = text;
    }

    public CardType getType() {
        return type;
    }

    public void setType(CardType type) {
        this.type = type;
        // maxLength is recomputed only here, so it follows the most recently set type.
        maxLength = CardUtils.getSecurityCodeLength(type);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void handleTextChanged(CharSequence s, int start, int before, int count) {
        if (type != null) {
            if (s.length() >= maxLength) {
                setValid(true);

                // Example: with maxLength 3, input "12345" gives remainder "45"; the field keeps
                // "123" and "45" goes to nextField. At exactly the maximum length the remainder is
                // null.
                final String remainder = s.length() > maxLength ? String.valueOf(s).substring(maxLength) : null;

                // Force the input to be the proper length
                removeTextChangedListener(this);
                setText(String.valueOf(s).substring(0, maxLength));
                // The listener is re-attached only after setText, so the truncation itself does
                // not re-enter handleTextChanged.
                addTextChangedListener(this);

                nextField.receiveOverflowText(remainder);
            } else {
                setValid(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (type == null) {
            removeTextChangedListener(this);
            setText("");
            addTextChangedListener(this);
        }
    }
}
