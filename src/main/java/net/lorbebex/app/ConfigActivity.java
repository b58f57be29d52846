/*
 * Runs the setup flow as a swipeable pager of configuration pages, with a dot indicator under it.
 * One StorableDataModel is loaded on create, handed to the pages through getDataModel, written
 * back on every pause, and reported to the tracker on destroy once fully configured. Pages steer
 * the pager through the PagerController methods: setSwipeListener locks swiping and installs a
 * listener, reset unlocks it, and navigateTo moves to a page and tells that page's fragment it was
 * selected.
 */
package net.lorbebex.app;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.viewpagerindicator.CirclePageIndicator;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelProvider;
import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.StorableDataModel;
import net.lorbebex.app.tracking.ConfigPage;

import roboguice.inject.InjectView;

/**
 * The configuration activity.
 */
public class ConfigActivity extends LorbeBexFragmentActivity implements PagerController, DataModelProvider {
    private static final String TAG = ConfigActivity.class.getSimpleName();

    /**
     * The contents of this array will be the order in which configuration pages are displayed.
     */
    final static ConfigPage[] pageOrder = {ConfigPage.LANDING, ConfigPage.NUMBER, ConfigPage.MESSAGES,
            ConfigPage.WIFI, ConfigPage.DAY, ConfigPage.STATE, ConfigPage.EMAIL, ConfigPage.SUMMARY};

    /**
     * The view pager which is responsible for paging in and out configuration options.
     */
    @InjectView(R.id.view_pager)
    SwipeInterceptViewPager viewPager;

    /**
     * The page indicator.
     */
    @InjectView(R.id.indicator)
    CirclePageIndicator pageIndicator;

    /**
     * Maintains the {@link DataModel} instance which will be shared through all of the configuration pages.
     */
    private StorableDataModel dataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);
        viewPager.setAdapter(new ConfigPagerAdapter(this, getSupportFragmentManager()));
        pageIndicator.setViewPager(viewPager);
        // The model is loaded before the checks below read isFullyConfigured, so it must stay
        // ahead of them.
        this.dataModel = DataModelStore.loadDataModel(this);
        // Listen for page changes.
        pageIndicator.setOnPageChangeListener(new ConfigPageChangeListener(this));
        // The Up arrow appears only for a model that is already fully configured; a first run gets
        // the first-configuration title instead.
        getActionBar().setDisplayHomeAsUpEnabled(dataModel.isFullyConfigured());
        if (dataModel.isFullyConfigured()) {
            // A configured model skips index 0, the first page, and opens on the second.
            viewPager.setCurrentItem(1);
        } else {
            setTitle(getString(R.string.first_config_title));
        }
    }

    @Override
    public boolean canNavigateTo(int fragmentIndex) {
        // Navigation is allowed only to the page already showing; with page 2 visible,
        // canNavigateTo(2) is true and canNavigateTo(3) is false.
        return viewPager.getCurrentItem() == fragmentIndex;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change pins the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on each pause keeps edits made on any page even if the activity is stopped or
        // destroyed afterwards.
        DataModelStore.saveDataModel(this, this.dataModel);
    }

    @Override
    public DataModel getDataModel() {
        return this.dataModel;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setSwipeListener(SwipeInterceptListener listener) {
        // Swiping stays off and the listener stays installed until reset, or navigateTo through
        // reset, undoes both.
        this.viewPager.setSwipeEnabled(false);
        this.viewPager.setOnSwipeInterceptListener(listener);
    }

    @Override
    public void reset() {
        this.viewPager.setSwipeEnabled(true);
        this.viewPager.setOnSwipeInterceptListener(null);
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    public void navigateTo(int page) {
        // Moves with a smooth scroll, then clears any swipe lock a page had set, so the new page
        // starts with swiping enabled.
        this.viewPager.setCurrentItem(page, true);
        // Remove any intercept listeners
        this.reset();
        // Call any listeners to the page view.
        PageSelectedListener listener = (PageSelectedListener) ((ConfigPagerAdapter) this.viewPager.getAdapter()).getFragmentAt(page);
        // The fragment for the target page is cast to PageSelectedListener and told it was
        // selected; a null lookup is skipped.
        if (listener != null) {
            listener.onSelected();
        }
    }

    @Override
    protected void onDestroy() {
        // The configured event is sent only for a loaded, fully configured model, while flush runs
        // in every case before the superclass teardown.
        if (dataModel != null && dataModel.isFullyConfigured()) {
            tracker.configured(this.dataModel);
        }
        this.tracker.flush();
        super.onDestroy();
    }
}
