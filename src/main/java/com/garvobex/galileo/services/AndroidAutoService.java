/*
 * Builds the host allowlist for an Android Auto car app service from a string array resource, and
 * opens a new car session on each request. Each resource entry is split into two comma-separated
 * fields, then normalized and grouped before being handed to the validator.
 */
package com.garvobex.galileo.services;

import android.content.Context;

import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

import com.garvobex.GalileoPro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CarSession;
import unnamed.Logger2;

public final class AndroidAutoService extends CarAppService {
    @Override
    public final HostValidator createHostValidator() {
        Context context = getApplicationContext();
        Map<String, List<String>> allowlist = new HashMap<>();
        String[] allowlistValues =
                context.getResources().getStringArray(R.array.android_auto_allowlist);
        if (allowlistValues == null) {
            String errorMsg = "Invalid allowlist res id: " + R.array.android_auto_allowlist;
            Logger2.throwIllegalArgument(errorMsg);
            return null;
        }

        for (String entry : allowlistValues) {
            // A limit of -1 keeps trailing empty fields. So "a," yields two fields, while "a,b,c"
            // yields three and fails the check below.
            String[] fields = entry.split(",", -1);
            if (fields.length != 2) {
                String illegalInput = "Invalid allowed host entry: '" + entry + "'";
                Logger2.throwIllegalArgument(illegalInput);
                return null;
            }

            // A fixed locale keeps lowercasing the same on every device, for example avoiding the
            // Turkish dotless i.
            Locale appLocale = Locale.US;
            String appId = fields[0].toLowerCase(appLocale).replace(" ", "");
            String source = fields[1].toLowerCase(appLocale).replace(" ", "");
            // Groups values by the second field; a repeated entry adds the same value to a list
            // twice.
            allowlist.computeIfAbsent(source, s -> new ArrayList<>()).add(appId);
        }

        // Each source is a package name and its list holds the certificate digests allowed for it.
        HostValidator.Builder validator = new HostValidator.Builder(context);
        allowlist.forEach((source, appIds) -> appIds.forEach(appId -> validator.addAllowedHost(source, appId)));
        return validator.build();
    }

    @Override
    public final Session onCreateSession() {
        return new CarSession();
    }
}
