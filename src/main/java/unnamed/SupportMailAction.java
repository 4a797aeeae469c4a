/*
 * Answers the support dialog by composing a mail. Choice 0 or 1 picks the recipient, and any other
 * choice does nothing. The body carries short technical info: app name, device, API level, user
 * id, the first sign-in identity and any last connection error. If no app can send mail, a short
 * toast tells the user instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import io.realm.kotlin.mongodb.User;
import io.realm.kotlin.mongodb.UserIdentity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The support dialog's answer: a mail to the contact or the support address (moved from ActionLambda case 4). */
public final class SupportMailAction implements Function1 {
    /**
     * Held as Object and cast back to BaseMapActivity in invoke.
     */
    public final Object target;

    public SupportMailAction(BaseMapActivity activity) {
        this.target = activity;
    }

    @Override
    public final Object invoke(Object obj) {
                BaseMapActivity baseMapActivity = (BaseMapActivity) this.target;
                // The dialog's choice arrives boxed; anything but an Integer throws
                // ClassCastException.
                int intValue = ((Integer) obj).intValue();
                Intent intent = new Intent("android.intent.action.SENDTO");
                Uri parse = Uri.parse("mailto:");
                parse.getClass();
                intent.setData(parse);
                // A choice other than 0 or 1 returns before any analytics event or mail is sent.
                if (intValue != 0) {
                    if (intValue != 1) {
                        return Unit.INSTANCE;
                    }
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@atlas.example"});
                } else {
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"info@atlas.example"});
                }
                intent.putExtra("android.intent.extra.SUBJECT", "Trail Atlas for Android");
                // The event is recorded only when the user allows app analytics.
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.track$default(AnalyticsCategory.CONTACT, "Contact Support", null, null, null, null, 122);
                }
                try {
                    String string = baseMapActivity.getString(com.garvobex.GalileoPro.R.string.app_name);
                    string.getClass();
                    String str = Build.BRAND + "-" + Build.MANUFACTURER + "-" + Build.MODEL;
                    String apiVersion = "API v" + Build.VERSION.SDK_INT;
                    String userUuid = AppSettings.getUserUuid(baseMapActivity);
                    User appUser = DbHelper.INSTANCE.getRealmApp().getCurrentUser();
                    String identityId;
                    UserIdentity identity;
                    // The identity part stays empty when no user is signed in or the user has no
                    // identities.
                    if (appUser != null && (identity = (UserIdentity) CollectionUtils.firstOrNull(appUser.getIdentities())) != null) {
                        identityId = identity.id;
                    } else {
                        identityId = "";
                    }
                    // The Java literal "\\" is a single backslash, so the fields read like "App \
                    // brand-maker-model \ API v33 \ ...".
                    String sb = "\nShort technical info:\n " + string + " \\ " + str + " \\ " + apiVersion
                            + " \\ google 6.3.1 (506836) \\ " + userUuid + " \\ " + identityId + "\n";
                    // The error line is appended only when an error was kept.
                    Throwable th = AppSettings.lastError;
                    if (th != null) {
                        sb = sb + "Connection error: " + th.getMessage() + "\n";
                    }
                    intent.putExtra("android.intent.extra.TEXT", sb);
                    baseMapActivity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(baseMapActivity, com.garvobex.GalileoPro.R.string.toast_no_email_client, 0).show();
                }
                return Unit.INSTANCE;
    }
}
