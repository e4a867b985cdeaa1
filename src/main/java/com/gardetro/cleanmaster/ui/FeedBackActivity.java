/*
 * Feedback form. Submit checks that the trimmed feedback text is not empty, then opens the system
 * chooser with a plain-text ACTION_SEND intent and closes the form. The intent's subject is the
 * feedback title, and its body is the text followed by the contact after a blank line when a
 * contact was given. The app itself sends nothing.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gardetro.cleanmaster.R;

/**
 * The feedback page of the "more" page: the user writes feedback and an optional contact, and
 * the text is handed to an app of the user's choice (mail, messaging) to send.
 */
public class FeedBackActivity extends PermissionBaseActivity implements View.OnClickListener {
    private EditText feedbackText;
    private EditText contactText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackText = findViewById(R.id.feedback_text);
        contactText = findViewById(R.id.feedback_contact);
        findViewById(R.id.setting_back).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_back) {
            finish();
        } else if (id == R.id.feedback_submit) {
            String text = feedbackText.getText().toString().trim();
            // Text of only spaces counts as empty because it is trimmed first; a toast asks for
            // input and the form stays open.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, R.string.hm_feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            String contact = contactText.getText().toString().trim();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.hm_feedback));
            // An empty contact leaves just the text, with no trailing blank line.
            send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(contact) ? text : text + "\n\n" + contact);
            startActivity(Intent.createChooser(send, getString(R.string.hm_feedback_send)));
            // The form closes as soon as the chooser opens, whether or not the user goes on to
            // send, and the written text is not kept.
            finish();
        }
    }
}
