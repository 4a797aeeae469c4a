package com.garvobex.galileo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.car.app.CarAppService;
import androidx.car.app.FailureResponse;
import androidx.car.app.HandshakeInfo;
import androidx.car.app.ICarApp;
import androidx.car.app.ICarHost;
import androidx.car.app.IOnDoneCallback;
import androidx.car.app.ScreenManager;
import androidx.car.app.navigation.model.Maneuver;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.navigation.model.Step;
import androidx.car.app.serialization.Bundleable;
import androidx.car.app.serialization.BundlerException;
import androidx.car.app.validation.HostValidator;

import com.garvobex.galileo.GalileoApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

import unnamed.AndroidAutoScreen;
import unnamed.AppSettings;
import unnamed.CoordinateFormatter;
import unnamed.LaneInfo;
import unnamed.LocationServiceConnection;
import unnamed.NavigationStatus;

/** Android Auto: a car host binds AndroidAutoService, which opens the car map; its template follows the navigation. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAutoServiceTest {
    private static final String HOST = "host.example.car";

    private final GalileoApp app = (GalileoApp) RuntimeEnvironment.getApplication();

    @Test
    public void carScreenShowsTheNavigation() throws Exception {
        // The car screen is a client of the location service (it binds it as the map screen does).
        LocationServiceTest.bindService(app, this);
        AndroidAutoScreen screen = startCarSession(app);
        // No navigation: the idle layout.
        assertNull(((NavigationTemplate) screen.onGetTemplate()).getNavigationInfo());

        // The service's status reaches the screen (event 8): turn left in 120 m, two lanes.
        LocationServiceConnection navigation = app.getNavigationController();
        NavigationStatus status = new NavigationStatus(null, 0);
        status.maneuver = 15;
        status.distanceToNextManeuver = 120.0;
        status.instruction = "Turn left onto Main Street";
        status.lanes = new ArrayList<>(Arrays.asList(new LaneInfo(8, 8, 8), new LaneInfo(2 | 32, 0, 0)));
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", status);
        navigation.callback.onRouteStatus(bundle);
        idle();

        NavigationTemplate template = (NavigationTemplate) screen.onGetTemplate();
        Step step = ((RoutingInfo) template.getNavigationInfo()).getCurrentStep();
        assertEquals("Turn left onto Main Street", step.getCue().toString());
        assertEquals(Maneuver.TYPE_TURN_NORMAL_LEFT, step.getManeuver().getType());
        assertEquals(2, step.getLanes().size());
        assertNotNull(step.getLanesImage());
        // The distance as the app shows it (in the user's units).
        double shown = CoordinateFormatter.makeDistanceForUnit(120.0, AppSettings.getLocaleSettings().unitSystem).value;
        assertEquals(shown, ((RoutingInfo) template.getNavigationInfo()).getCurrentDistance().getDisplayDistance(), 1e-9);
    }

    /** A car host binds AndroidAutoService, completes the handshake and creates the app: the car map. */
    static AndroidAutoScreen startCarSession(GalileoApp app) throws Exception {
        // A template host (it holds the renderer permission), signed, under the caller's uid.
        PackageInfo host = new PackageInfo();
        host.packageName = HOST;
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = HOST;
        host.applicationInfo.uid = Binder.getCallingUid();
        host.signingInfo = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(host.signingInfo)).setSignatures(new Signature[]{new Signature(new byte[]{1, 2, 3})});
        host.requestedPermissions = new String[]{HostValidator.TEMPLATE_RENDERER_PERMISSION};
        host.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(host);

        // The host binds the service, completes the handshake and creates the app.
        AndroidAutoService service = Robolectric.setupService(AndroidAutoService.class);
        ICarApp carApp = ICarApp.Stub.asInterface(service.onBind(new Intent(CarAppService.SERVICE_INTERFACE)));
        carApp.onHandshakeCompleted(Bundleable.create(new HandshakeInfo(HOST, 7)), new Done());
        idle();
        carApp.onAppCreate(new CarHost(), new Intent(), new Configuration(app.getResources().getConfiguration()), new Done());
        idle();
        ScreenManager screens = service.getCurrentSession().getCarContext().getCarService(ScreenManager.class);
        return (AndroidAutoScreen) screens.getTop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's end of the binder: it offers no host services, so the app's calls to it are dropped. */
    private static final class CarHost extends ICarHost.Stub {
        @Override
        public void startCarApp(Intent intent) {
        }

        @Override
        public IBinder getHost(String type) {
            return null;
        }

        @Override
        public void finish() {
        }
    }

    private static final class Done extends IOnDoneCallback.Stub {
        @Override
        public void onSuccess(Bundleable response) {
        }

        @Override
        public void onFailure(Bundleable failure) {
            try {
                throw new AssertionError(((FailureResponse) failure.get()).getStackTrace());
            } catch (BundlerException e) {
                throw new AssertionError(e);
            }
        }
    }
}
