/*
 * Function1 result handlers for onboarding steps. One records a completed auth action, one accepts
 * a Boolean result without using it, and one records the answer to the push-notification prompt.
 * Analytics events are logged only while isAppAnalyticsSend() is true, but the push answer is
 * always stored as a user property.
 */
package unnamed;

import com.garvobex.galileo.GalileoApp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * caseId selects the result handler. Every branch ends by moving the onboarding on
 * (OnboardingViews.showNextStep(owner)).
 */
public final class ResultCallback implements Function1 {
    /**
     * 0 handles the auth result, 1 handles a plain Boolean, and any other value handles the
     * push-permission answer.
     */
    public final int caseId;
    public final OnboardingState owner;

    public ResultCallback(OnboardingState renderTarget, int i) {
        this.caseId = i;
        this.owner = renderTarget;
    }

    @Override
    public final Object invoke(Object obj) {
        Map map;
        HashMap hashMap;
        switch (this.caseId) {
            case 0:
                ((String) obj).getClass();
                String str = ComposeFragment.pendingTitle;
                if (str != null) {
                    // Clearing the title first means a later call without a new title logs
                    // nothing.
                    ComposeFragment.pendingTitle = null;
                    map = Collections.singletonMap("result", "success");
                    map.getClass();
                    // Room for the "result" entry plus "action", giving {action: title, result:
                    // success}.
                    hashMap = new HashMap(map.size() + 1);
                    hashMap.put("action", str);
                    hashMap.putAll(map);
                    AppSettings appSettings = AppSettings.INSTANCE;
                    if (appSettings.isAppAnalyticsSend()) {
                        AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "User Auth", null, hashMap, null, null, 122);
                    }
                }
                OnboardingViews.showNextStep(this.owner);
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj).getClass();
                OnboardingViews.showNextStep(this.owner);
                return Unit.INSTANCE;
            default:
                boolean granted = ((Boolean) obj).booleanValue();
                // A true argument is recorded as "granted" and false as "denied".
                String str2 = granted ? "granted" : "denied";
                Map map2 = MapsKt.mapOf(new Pair("screen", "push"), new Pair("action", str2));
                AppSettings appSettings2 = AppSettings.INSTANCE;
                if (appSettings2.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "Onboarding", null, map2, null, null, 122);
                }
                Map userProperties = Collections.singletonMap("NotifyAuth", str2);
                userProperties.getClass();
                // The property is stored through the application object of the hosting activity.
                GalileoApp galileoApp = (GalileoApp) this.owner.fragment.requireActivity().getApplication();
                UserProperties.set(galileoApp, userProperties);
                OnboardingViews.showNextStep(this.owner);
                return Unit.INSTANCE;
        }
    }
}
