package chatdialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tk.syderia.zwebsocket.R;

/**
 * Tells the user that the chat is not connected (shown before a resend or a submit).
 */
public class ErrorDialog extends DialogFragment {

    public static ErrorDialog newInstance() {
        return new ErrorDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.hchat_connect_error)
                .setPositiveButton(R.string.hchat_ok, null)
                .create();
    }
}
