package unnamed;

import android.content.Context;

import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.model.Toggle;

import com.garvobex.GalileoPro.R;

import globus.glroute.CostingOptions;

/**
 * The car map's settings button: the theme (its list, CarTemplateFactory kind 1) and the car's
 * switches, each written by CarSettingOption: tracks and markers on the car map (13), north up
 * (14), avoid highways (15), toll roads (16) and ferries (17).
 */
public final class ActivityScreen extends Screen {
    public final AndroidAutoScreen session;

    public ActivityScreen(AndroidAutoScreen session) {
        super(session.getCarContext());
        this.session = session;
    }

    private Row toggleRow(int title, boolean checked, int code) {
        return new Row.Builder().setTitle(getCarContext().getString(title))
                .setToggle(new Toggle.Builder(new CarSettingOption(code)).setChecked(checked).build()).build();
    }

    @Override
    public final Template onGetTemplate() {
        Context context = getCarContext();
        AppSettings settings = AppSettings.INSTANCE;
        // A road option is avoided when its use factor is 0.0, as the route options show it.
        CostingOptions.Auto options = AppSettings.getAutoOptions();
        ItemList list = new ItemList.Builder()
                .addItem(new Row.Builder().setTitle(context.getString(R.string.theme)).setBrowsable(true)
                        .setOnClickListener(new ClickListenerAdapter(this, 0)).build())
                .addItem(toggleRow(R.string.tracks_and_markers, AppSettings.getBoolean(AppSettings.androidAutoShowMarkersAndTracks, settings, AppSettings.settingDescriptors[102]), 13))
                .addItem(toggleRow(R.string.north_up, AppSettings.getBoolean(AppSettings.navigationNorthUp, settings, AppSettings.settingDescriptors[53]), 14))
                .addItem(toggleRow(R.string.avoid_highways, options.road.useHighways == 0.0F, 15))
                .addItem(toggleRow(R.string.avoid_toll_toads, options.road.useTolls == 0.0F, 16))
                .addItem(toggleRow(R.string.avoid_ferries, options.road.useFerry == 0.0F, 17))
                .build();
        Header header = new Header.Builder().setTitle(context.getString(R.string.action_settings)).setStartHeaderAction(Action.BACK).build();
        return new ListTemplate.Builder().setHeader(header).setSingleList(list).build();
    }
}
