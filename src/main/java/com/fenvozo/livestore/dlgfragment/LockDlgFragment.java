/*
 * Dialog that compares the typed PIN with the one passed to newInstance. That PIN is kept in the
 * fragment arguments, which survive the fragment being recreated. The listener must be set with
 * setOnPinEventListener before OK is pressed.
 */
package com.fenvozo.livestore.dlgfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.fenvozo.livestore.R;

/** Asks for the parent PIN and tells the listener whether it is right. */
public class LockDlgFragment extends DialogFragment {
    private OnPinEventListener onPinEventListener;

    public static LockDlgFragment newInstance(String pin) {
        LockDlgFragment fragment = new LockDlgFragment();
        Bundle args = new Bundle();
        args.putString("pin", pin);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPinEventListener(OnPinEventListener onPinEventListener) {
        this.onPinEventListener = onPinEventListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_lock, container, false);
        EditText et_pin = view.findViewById(R.id.et_pin);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String pin = et_pin.getText().toString();
            // An empty entry is reported as a request to type a code, and the dialog stays open.
            if (pin.isEmpty()) {
                this.onPinEventListener.OnPutPinCode();
            } else if (pin.equals(requireArguments().getString("pin"))) {
                this.onPinEventListener.OnPinCorrect();
                // Only a correct PIN closes the dialog; a wrong one leaves it open for another
                // try.
                dismiss();
            } else {
                this.onPinEventListener.OnPinIncorrect();
            }
        });
        return view;
    }

    public interface OnPinEventListener {
        void OnPinCorrect();

        void OnPinIncorrect();

        void OnPutPinCode();
    }
}
