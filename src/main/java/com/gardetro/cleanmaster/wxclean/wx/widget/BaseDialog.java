package com.gardetro.cleanmaster.wxclean.wx.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;

/** The confirm dialog of the WeChat galleries: a message with cancel and confirm buttons. */
public class BaseDialog extends Dialog {

    /** What the buttons and closing the dialog do. */
    public interface Listener {
        void onCancel();

        void onConfirm();

        void onDismiss();
    }

    private Listener listener;
    private final TextView message;

    public BaseDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.wx_base_dialog);
        message = findViewById(R.id.dialog_message);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancel();
            }
        });
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onDismiss();
            }
        });
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
