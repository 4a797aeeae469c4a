/*
 * Binds the settings screen's footer row and reacts to taps on it. The constructor looks up the
 * row's required child views and keeps four of them in a FooterViews stored in content. It
 * registers this holder as the click listener of the row and its three link buttons, first shows
 * the made-in text with the buttons hidden, and fills the version text. bind posts a delayed
 * updateFooter(true), which hides the made-in text and reveals the buttons. onClick keeps its tap
 * counter and toast on the owning SettingsFragment, not on the holder.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.viewholders.RecyclerViewCell;
import globus.glmap.GLMapDocumentTreeStorage;
import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapStorage;
import globus.glmap.MapGeoPoint;
import globus.glroute.GLRoute;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The settings screen's footer row (cell_social_networks), moved from ViewHolderBinder (its type 2)
 * with its lines unchanged but for name mends: the social networks' buttons, the made-in and
 * version texts; taps on the row count toward showing the developer options.
 */
public final class SocialNetworksHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Holds the FooterViews built in the constructor; updateFooter and onClick cast it back, so
     * both rely on the constructor having finished every lookup.
     */
    public Object content;
    /**
     * The SettingsFragment given to the constructor, typed Object; bind and onClick cast it back
     * to reach the host activity, the tap counter and the toast.
     */
    public final Object owner;

    /** The footer's views (the renamer's MoveMapViews here). */
    public static final class FooterViews {
        /**
         * Each view is kept as a plain View and cast to its widget type at each use. The version
         * text is not kept here, since it is set once in the constructor.
         */
        public View rootLayout;
        public View facebookButton;
        public View instagramButton;
        public View telegramButton;
        public View madeInText;
    }

    public SocialNetworksHolder(SettingsFragment fragment, View itemView) {
        super(itemView);
        owner = fragment;

        /* Getting views */
        View view = itemView;
        // The item view itself is the row's root, so this cast needs the layout's root to be a
        // ConstraintLayout.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // id follows the view being looked up, so that when a lookup returns null the failure
        // message below names the missing view; each nested success moves it on before the next
        // lookup.
        int id = R.id.btnFacebook;
        ImageButton btnFacebook = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnFacebook);
        if (btnFacebook != null) {
            id = R.id.btnInstagram;
            ImageButton btnInstagram = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnInstagram);
            if (btnInstagram != null) {
                id = R.id.btnTelegram;
                ImageButton btnTelegram = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnTelegram);
                if (btnTelegram != null) {
                    id = R.id.textMadeIn;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textMadeIn);
                    if (textView != null) {
                        // The version view's id is put into id only after this lookup fails, at
                        // the fall-through below.
                        TextView textVersion = (TextView) ViewBindings.findChildViewById(view, R.id.textVersion);
                        if (textVersion != null) {

                            FooterViews mapViews = new FooterViews();
                            mapViews.rootLayout = rootLayout;
                            mapViews.facebookButton = btnFacebook;
                            mapViews.instagramButton = btnInstagram;
                            mapViews.telegramButton = btnTelegram;
                            mapViews.madeInText = textView;
                            content = mapViews;

                            // All four listeners are this holder; onClick tells them apart by
                            // comparing with the stored root view and then by view id.
                            btnTelegram.setOnClickListener(this);
                            btnInstagram.setOnClickListener(this);
                            btnFacebook.setOnClickListener(this);
                            rootLayout.setOnClickListener(this);

                            // Starts in the unforced state: the made-in text is shown and the
                            // three buttons are invisible until bind's delayed call.
                            updateFooter(false);

                            /* Building 'Made in' text & version text */
                            Activity hostActivity = fragment.getHostActivity();
                            // Without a MainActivity host, neither the made-in text nor the
                            // version text is set, but the constructor still returns normally.
                            MainActivity mainActivity = (MainActivity) (hostActivity instanceof MainActivity ? hostActivity : null);
                            if (mainActivity != null) {
                                // On API 28 and below, the footer string's heart emoji sequence is
                                // replaced by a circle emoji sequence before display; newer
                                // releases show the resource text as it is.
                                if (Build.VERSION.SDK_INT <= 28) {
                                    ((TextView) itemView.findViewById(R.id.textMadeIn)).setText(
                                            mainActivity.getText(R.string.settings_footer).toString().replace(
                                            "🤍❤️🤍", "⚪️🔴⚪️"));
                                }
                                String string = "google 6.3.1 (506836)";
                                AppSettings appSettings = AppSettings.INSTANCE;
                                // A non-empty active product id adds a second line: the app name
                                // for that product, then a date-time from a stored double scaled
                                // by 1000 before formatting, so a stored 1.5 becomes 1500.
                                if (appSettings.getActiveProductId().length() > 0) {
                                    Common.INSTANCE.checkAccess(2, 0, null);
                                    Set billingController = BillingController.purchaseProductIds;
                                    String appName = ObjectUtils.getAppName(mainActivity, appSettings.getActiveProductId());
                                    Locale locale = CoordinateFormatter.locale;
                                    string = "google 6.3.1 (506836)\n" + appName + ": "
                                            + CoordinateFormatter.formatDateTime((long) (AppSettings.getDouble(AppSettings.mapUserIdLo, AppSettings.settingDescriptors[24]) * 1000.0));
                                }
                                ((TextView) view.findViewById(R.id.textVersion)).setText(string);
                            }
                            return;
                        }
                        id = R.id.textVersion;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource name of the id
        // left in id.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        throw null;
    }

    @Override
    public final void bind(ListItem item) {
        Activity hostActivity = ((SettingsFragment) owner).getHostActivity();
        MainActivity mainActivity = (MainActivity) (hostActivity instanceof MainActivity ? hostActivity : null);
        // With no MainActivity host, nothing is posted, so the buttons stay hidden and the made-in
        // text stays shown.
        if (mainActivity != null) {
            Application application = mainActivity.getApplication();
            Handler appHandler = ((GalileoApp) application).getMainHandler();
            if (appHandler != null) {
                // This schedules a task for this holder one second after binding; nothing
                // is scheduled when the app has no handler. (DelayedTask kind 0, which exists
                // nowhere: the footer turns from the made-in text to the social buttons.)
                appHandler.postDelayed(() -> updateFooter(true), 1000);
            }
            return;
        }
        return;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = (SettingsFragment) owner;
        // The id is read once; a null view has no id, so it matches none of the button branches
        // below and no action runs.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (ObjectUtils.equal(view, (ConstraintLayout) ((FooterViews) content).rootLayout)) {
            Toast toast = settingsFragment.toast;
            if (toast != null) {
                toast.cancel();
            }

            // Each root tap first cancels any countdown toast, then counts. Taps 2 to 4 show the
            // remaining count (5 minus the count, so 3 at the second tap and 1 at the fourth). The
            // fifth resets the count to 0 and toggles the setting.
            settingsFragment.requestCount++;
            if (settingsFragment.requestCount >= 5) {
                settingsFragment.requestCount = 0;
                AppSettings appSettings = AppSettings.INSTANCE;
                // Reads the current flag and writes its negation, so each fifth tap alternately
                // shows and hides the developer options.
                AppSettings.setBooleanValue(AppSettings.devSettingsVisible, appSettings, AppSettings.settingDescriptors[1], !AppSettings.getBoolean(AppSettings.devSettingsVisible, appSettings, AppSettings.settingDescriptors[1]));
                return;
            } else if (settingsFragment.requestCount >= 2) {
                settingsFragment.toast = Toast.makeText(settingsFragment.getContext(), (5 - settingsFragment.requestCount) + " clicks to toggle dev options", 0);
                Toast toast2 = settingsFragment.toast;
                if (toast2 != null) {
                    toast2.show();
                    return;
                }
                return;
            } else {
                return;
            }

        } else if (valueOf == null || valueOf.intValue() != R.id.btnTelegram) {
            if (valueOf == null || valueOf.intValue() != R.id.btnInstagram) {
                // Each link tap opens its page only when the host is a MainActivity, but still
                // sends its footer event when analytics sending is on.
                if (valueOf != null && valueOf.intValue() == R.id.btnFacebook) {
                    Activity hostActivity3 = settingsFragment.getHostActivity();
                    MainActivity mainActivity3 = (MainActivity) (hostActivity3 instanceof MainActivity ? hostActivity3 : null);
                    if (mainActivity3 != null) {
                        mainActivity3.openUrl("https://www.facebook.com/exampleapp");
                    }
                    Map<String, String> singletonMap2 = Collections.singletonMap("action", "facebook");

                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        AnalyticsTracker.track(AnalyticsCategory.UI, "Settings Footer", null, singletonMap2, null, null, 122);
                        return;
                    }
                    return;
                }
                return;
            }

            Activity hostActivity2 = settingsFragment.getHostActivity();
            MainActivity mainActivity2 = (MainActivity) (hostActivity2 instanceof MainActivity ? hostActivity2 : null);
            if (mainActivity2 != null) {
                mainActivity2.openUrl("https://www.instagram.com/exampleapp.app/");
            }
            Map<String, String> singletonMap3 = Collections.singletonMap("action", "instagram");
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                AnalyticsTracker.track(AnalyticsCategory.UI, "Settings Footer", null, singletonMap3, null, null, 122);
                return;
            }
            return;
        } else if (ObjectUtils.equal(Locale.getDefault().getLanguage(), "ru")) {
            Activity hostActivity5 = settingsFragment.getHostActivity();
            MainActivity mainActivity5 = (MainActivity) (hostActivity5 instanceof MainActivity ? hostActivity5 : null);
            if (mainActivity5 != null) {
                mainActivity5.openUrl("https://t.me/exampleapp_ru");
            }
        } else {
            Activity hostActivity6 = settingsFragment.getHostActivity();
            MainActivity mainActivity6 = (MainActivity) (hostActivity6 instanceof MainActivity ? hostActivity6 : null);
            if (mainActivity6 != null) {
                mainActivity6.openUrl("https://t.me/exampleapp");
            }
        }
        // Reached only from the two btnTelegram branches, which don't return early; the event map
        // is built before the analytics check but is sent only when that check passes.
        Map<String, String> singletonMap = Collections.singletonMap("action", "telegram");
        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsTracker.track(AnalyticsCategory.UI, "Settings Footer", null, singletonMap, null, null, 122);
            return;
        }
        return;
    }

    /**
     * When force is false, the made-in text is shown and the buttons are INVISIBLE. When it is
     * true, the text is GONE and the buttons are VISIBLE. Hidden buttons keep their layout space,
     * while the hidden text gives up its own.
     */
    public void updateFooter(boolean force) {
        FooterViews mapViews = (FooterViews) content;
        // i starts at INVISIBLE for the last button and is raised to VISIBLE below when forced,
        // matching i2 for the other two buttons.
        int i = View.INVISIBLE;
        ((TextView) mapViews.madeInText).setVisibility(force ? View.GONE : View.VISIBLE);
        ImageButton imageButton = (ImageButton) mapViews.telegramButton;
        int i2 = force ? View.VISIBLE : View.INVISIBLE;
        imageButton.setVisibility(i2);
        ((ImageButton) mapViews.instagramButton).setVisibility(i2);
        ImageButton imageButton2 = (ImageButton) mapViews.facebookButton;
        if (force) {
            i = View.VISIBLE;
        }
        imageButton2.setVisibility(i);
    }
}
