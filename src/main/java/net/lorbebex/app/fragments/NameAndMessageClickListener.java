/*
 * Click listener that asks NameAndMessageConfigFragment to open a new message; it keeps no state
 * of its own.
 */
package net.lorbebex.app.fragments;

import android.view.View;

class NameAndMessageClickListener implements View.OnClickListener {
    final NameAndMessageConfigFragment fragment;

    NameAndMessageClickListener(NameAndMessageConfigFragment nameAndMessageConfigFragment) {
        fragment = nameAndMessageConfigFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openNewMessage();
    }
}
