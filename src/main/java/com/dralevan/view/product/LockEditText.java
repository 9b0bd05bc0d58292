/*
 * An EditText that reacts to the back key while the input method has the key first: it hides the
 * keyboard, drops focus and asks the attached payment fragment to validate and submit. The
 * fragment is set through setCallback. With no callback the key is passed on unchanged.
 */
package com.dralevan.view.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import unnamed.AppUtils;
import unnamed.PersonalPaymentInfoFragment;

public class LockEditText extends EditText {
    public PersonalPaymentInfoFragment callback;

    public LockEditText(Context context) {
        super(context);
    }

    public LockEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(PersonalPaymentInfoFragment callback){
        this.callback = callback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP passes, so one back press submits once rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            AppUtils.hideKeyboard(callback.getActivity());
            this.clearFocus();
            callback.validateAndSubmit();
        }
        // The event then goes on to the input method as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
