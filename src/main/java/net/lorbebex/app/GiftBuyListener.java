package net.lorbebex.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GiftBuyListener implements View.OnClickListener {
    final IntrusionDetectedFragment fragment;
    private final Gift gift;

    GiftBuyListener(IntrusionDetectedFragment fragment, Gift gift) {
        this.fragment = fragment;
        this.gift = gift;
    }

    /**
     * Opens the gift's shop page and ends the pending state of the events that chose it.
     */
    @Override public void onClick(View v) {
        fragment.intrusionLog.giftBought(gift.getName());
        fragment.tracker.intrusionBuy(gift.getName());
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gift.getUrl())));
    }
}
