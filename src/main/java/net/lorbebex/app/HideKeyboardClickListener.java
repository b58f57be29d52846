package net.lorbebex.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final MessageEditActivity activity;

    HideKeyboardClickListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window of the tapped view, which is there even when no view
        // holds focus.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
