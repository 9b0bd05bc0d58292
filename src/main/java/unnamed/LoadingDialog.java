package unnamed;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's alert and progress dialog (types: 1 error, 2 success, 3 warning, 5 progress), whose button
 * listeners are told the LoadingDialog.
 */
public class LoadingDialog extends SweetAlertDialog {

    public interface OnDialogClickListener {
        void onClick(LoadingDialog dialog);
    }

    public LoadingDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public LoadingDialog setConfirmClickListener(final OnDialogClickListener listener) {
        super.setConfirmClickListener(dialog -> listener.onClick(this));
        return this;
    }

    public LoadingDialog setCancelClickListener(final OnDialogClickListener listener) {
        super.setCancelClickListener(dialog -> listener.onClick(this));
        return this;
    }
}
