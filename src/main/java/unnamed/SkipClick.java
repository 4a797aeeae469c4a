/*
 * Handles the sign-in screen's skip tap. When analytics sending is on, it logs the event with
 * action=skip and every entry of HttpMethodHolder. It then runs the wrapped callback, which runs
 * whether or not the event is sent.
 */
package unnamed;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** (moved from SwitchLambda case 11) The sign-in screen's skip: the "User Auth" skip event, then the callback. */
public final class SkipClick implements Function0 {
    public final Object captured;

    public SkipClick(Function0 onClick) {
        this.captured = onClick;
    }

    @Override
    public final Object invoke() {
                Function0 function0 = (Function0) this.captured;
                HttpMethodHolder httpMethodHolder = HttpMethodHolder.INSTANCE;
                HashMap hashMap = new HashMap(1);
                hashMap.put("action", "skip");
                // putAll runs after the put, so an "action" entry in HttpMethodHolder would
                // replace "skip".
                hashMap.putAll(httpMethodHolder);
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "User Auth", null, hashMap, null, null, 122);
                }
                function0.invoke();
                return Unit.INSTANCE;
    }
}
