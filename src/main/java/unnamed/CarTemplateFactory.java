/*
 * A car-app Screen whose template depends on kind. Kind 0 builds a list of recent history places
 * read from the Realm history store, newest first, and a tap on a row sends that place to the
 * session's showPlace. Any other kind builds a theme picker: three fixed rows whose selected row
 * comes from the stored Android Auto map theme, wrapped in a MapWithContentTemplate. The session
 * also supplies the car context passed to the Screen constructor and the close icon shown in the
 * theme header.
 */
package unnamed;

import android.content.Context;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.model.constraints.CarIconConstraints;
import androidx.car.app.navigation.model.MapWithContentTemplate;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelHistoryItem;

import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;

import io.realm.kotlin.Realm;
import io.realm.kotlin.query.RealmResults;
import io.realm.kotlin.query.Sort;

import kotlin.jvm.JvmClassMappingKt;

public final class CarTemplateFactory extends Screen {
    public final int kind; // 0 - history, otherwise theme
    /**
     * Shared by both templates: row clicks in the history list call it, and the theme header takes
     * its close icon from it.
     */
    public final AndroidAutoScreen session;

    public CarTemplateFactory(AndroidAutoScreen session, int kind) {
        super(session.getCarContext());
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Template onGetTemplate() {
        CarContext carContext = getCarContext();
        int i = kind;
        switch (i) {
            case 0:
            {
                // -------------------------------------------  History sort by time
                ListTemplate.Builder sectionedItemListBuilder = new ListTemplate.Builder();
                {
                    Header.Builder headerBuilder = new Header.Builder();
                    headerBuilder.setTitle(carContext.getString(R.string.title_sort_time));
                    headerBuilder.setStartHeaderAction(Action.BACK);
                    Header header = headerBuilder.build();
                    sectionedItemListBuilder.setHeader(header);
                }
                {
                    ItemList.Builder rowListBuilder = new ItemList.Builder();

                    DbHelper dbHelper = DbHelper.instance;
                    // When the history store is unavailable, the list stays empty but a template
                    // is still returned.
                    Realm realm = DbHelper.getHistoryRealm();
                    if (realm != null) {
                        // TRUEPREDICATE matches every history item, and the descending date sort
                        // puts the newest first.
                        RealmResults items = realm.query(JvmClassMappingKt.getKotlinClass(ModelHistoryItem.class), "TRUEPREDICATE", new Object[0]).sort("date", Sort.DESCENDING).find();
                        int counter = 0;
                        for (Object x : items) {
                            ModelHistoryItem item = (ModelHistoryItem) x;
                            AndroidAutoScreen androidAutoScreen = session;
                            // getObject needs the app object, so the cast here throws if the
                            // application context is not a GalileoApp.
                            Context applicationContext = androidAutoScreen.getCarContext().getApplicationContext();
                            applicationContext.getClass();

                            GLMapVectorObject obj = item.getObject((GalileoApp) applicationContext);
                            GLMapVectorObjectDescription desc = null;
                            // An item whose map object cannot be resolved gets no description and
                            // therefore produces no row.
                            if (obj != null) {
                                AppSettings appSettings = AppSettings.INSTANCE;
                                appSettings.getClass();
                                desc = SearchResults.buildSearchResult(obj, AppSettings.getLocaleSettings());
                            }
                            GLMapValue name = desc != null ? desc.title : null;
                            Row result = null;
                            // Items without a title string are skipped and do not count toward the
                            // row limit.
                            if (name != null) {
                                String nameCast = name.getString();
                                if (nameCast != null) {
                                    Row.Builder rowBuilder = new Row.Builder();
                                    rowBuilder.setTitle(nameCast);
                                    CarIcon icon = CarIconUtils.createIcon(carContext, R.drawable.cp_history, null);
                                    // The icon is checked against the unconstrained icon limits
                                    // and throws if it fails them.
                                    CarIconConstraints.UNCONSTRAINED.validateOrThrow(icon);
                                    rowBuilder.setImage(icon);
                                    // The lambda captures this item's object; it is converted to a
                                    // route point only when the row is tapped.
                                    rowBuilder.setOnClickListener(() -> session.showPlace(RoutePoint.placeFromVectorObject(obj)));

                                    String descText = null;
                                    GLMapValue descObj = desc != null ? desc.description : null;
                                    if (descObj != null) {
                                        descText = descObj.getString();
                                    }
                                    // The second text line is added only when the description has
                                    // a string.
                                    if (descText != null) {
                                        rowBuilder.addText(descText);
                                    }
                                    result = rowBuilder.build();
                                }
                            }
                            if (result != null) {
                                rowListBuilder.addItem(result);
                                // The count rises before the check, so the loop stops right after
                                // the 11th row: the 11th row makes counter 11, and 11 > 10 breaks.
                                counter++;
                                if (counter > 10) {
                                    break;
                                }
                            }
                        }
                    }

                    sectionedItemListBuilder.setSingleList(rowListBuilder.build());
                }

                return sectionedItemListBuilder.build();
            }
            default:
            {
                // ------------------------------------  Theme

                Header.Builder headerBuilder = new Header.Builder();
                // The header has Back at the start and a close action at the end; the close click
                // goes to a ClickListenerAdapter bound to this screen.
                headerBuilder.setTitle(carContext.getString(R.string.theme));
                headerBuilder.setStartHeaderAction(Action.BACK);
                Action.Builder actionBuilder = new Action.Builder();
                actionBuilder.setIcon(session.closeIcon);
                actionBuilder.setOnClickListener(new ClickListenerAdapter(this, 1));
                Action action = actionBuilder.build();
                headerBuilder.addEndHeaderAction(action);
                Header header = headerBuilder.build();

                ListTemplate.Builder sectionedItemListBuilder = new ListTemplate.Builder();
                sectionedItemListBuilder.setHeader(header);

                ItemList.Builder rowListBuilder = new ItemList.Builder();
                {
                    // Row order matters, because the stored theme value is used directly as the
                    // row index: 0 selects the system row, 1 the light row and 2 the dark row.
                    Row.Builder rowBuilder = new Row.Builder();
                    rowBuilder.setTitle(carContext.getString(R.string.system_theme));
                    Row row = rowBuilder.build();
                    rowListBuilder.addItem(row);
                }
                {
                    Row.Builder rowBuilder = new Row.Builder();
                    rowBuilder.setTitle(carContext.getString(R.string.light_theme));
                    Row row = rowBuilder.build();
                    rowListBuilder.addItem(row);
                }
                {
                    Row.Builder rowBuilder = new Row.Builder();
                    rowBuilder.setTitle(carContext.getString(R.string.dark_theme));
                    Row row = rowBuilder.build();
                    rowListBuilder.addItem(row);
                }

                {
                    AppSettings appSettings = AppSettings.INSTANCE;
                    appSettings.getClass();
                    int themeInt = AppSettings.getInt(AppSettings.androidAutoMapTheme, appSettings, AppSettings.settingDescriptors[101]);
                    // A negative stored value gets no template: the error is logged and null is
                    // returned.
                    if (themeInt >= 0) {
                        rowListBuilder.setSelectedIndex(themeInt);
                        // Selection changes go to a CarSettingOption listener.
                        rowListBuilder.setOnSelectedListener(new CarSettingOption(23));
                        sectionedItemListBuilder.setSingleList(rowListBuilder.build());
                        // Unlike the history branch, which returns its ListTemplate directly, the
                        // theme list is wrapped as the content of a MapWithContentTemplate.
                        MapWithContentTemplate.Builder paneTemplateBuilder = new MapWithContentTemplate.Builder();
                        paneTemplateBuilder.setContentTemplate(sectionedItemListBuilder.build());
                        return paneTemplateBuilder.build();
                    } else {
                        Logger2.error("The item index must be larger than or equal to 0");
                        return null;
                    }
                }
            }
        }
    }
}
