/*
 * Shows a title and a message with an OK button, and reports OK to the listener given to
 * newInstance. The fragment passes itself so the listener can dismiss it or tell dialogs apart.
 * The title and message travel in the arguments Bundle, while the listener is a plain field.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm(DialogFragment fragmentDialog);
    }

    private OnConfirmListener listener;

    public static ConfirmDialogFragment newInstance(String title, String message, OnConfirmListener listener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        // The listener is set directly on the instance, outside the arguments Bundle.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button is wired, so closing the dialog any other way
                        // calls nothing.
                        listener.onConfirm(ConfirmDialogFragment.this);
                    }
                })
                .create();
    }
}
