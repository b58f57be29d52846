/*
 * Turns messaging on from the main screen: it stores the enabled flag, hides the enable button,
 * refreshes the next message and summary views, and starts LorbeBexService.
 */
package net.lorbebex.app;

import android.content.Intent;
import android.view.View;

import net.lorbebex.app.service.LorbeBexPrefs;
import net.lorbebex.app.service.LorbeBexService;

class ServiceStartClickListener implements View.OnClickListener {
    final MainFragment fragment;

    ServiceStartClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        // The flag is persisted before the views refresh and the service starts, so both of them
        // see the enabled state.
        LorbeBexPrefs.setLorbeBexEnabled(fragment.getActivity(), true);
        fragment.enableButton.setVisibility(View.GONE);
        fragment.updateNextMessage();
        fragment.updateSummary(fragment.messageHistory.getDataModel());
        Intent msgServiceIntent = new Intent(fragment.getActivity(), LorbeBexService.class);
        fragment.getActivity().startService(msgServiceIntent);
    }
}
