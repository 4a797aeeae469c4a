package unnamed;

import android.content.Context;

import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Header;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.OnSelectedDelegateImpl;
import androidx.car.app.model.Row;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelHistoryItem;

import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;

/**
 * Android Auto screen: kind 0 builds the recent-history list, and any other kind builds the theme
 * picker.
 */
public final class CarTemplateFactory extends BaseCarScreen {
    public final int kind; // 0 - history, otherwise theme
    public final AndroidAutoScreen session;

    public CarTemplateFactory(AndroidAutoScreen session, int kind) {
        super(session.carContext);
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final CarTemplate createTemplate() {
        int i = kind;
        switch (i) {
            case 0:
            {
                // -------------------------------------------  History sort by time
                ListTemplateBuilder sectionedItemListBuilder = new ListTemplateBuilder();
                {
                    HeaderBuilder headerBuilder = new HeaderBuilder();
                    headerBuilder.setTitle(carContext.getString(R.string.title_sort_time));
                    headerBuilder.setStartHeaderAction(Action.BACK);
                    Header header = headerBuilder.build();
                    sectionedItemListBuilder.setHeader(header);
                }
                {
                    ItemListBuilder rowListBuilder = new ItemListBuilder();

                    DbHelper dbHelper = DbHelper.instance;
                    GalileoRealm realm = DbHelper.getLocalRealm();
                    // Without a local realm the history list is built empty.
                    if (realm != null) {
                        RealmQueryResults items =  (RealmQueryResults) ((RealmQueryResults) ((QueryableRealm) realm).query(KClassFactory.INSTANCE.kotlinClass(ModelHistoryItem.class), "TRUEPREDICATE", new Object[0])).sort("date", SortOrder.DESCENDING);
                        int counter = 0;
                        // History items come newest first by date. Items whose object or title
                        // cannot be resolved are skipped without counting. The loop stops once the
                        // counter passes 10, so at most 11 rows are shown.
                        for (Object x : (BookmarkList) items.find()) {
                            ModelHistoryItem item = (ModelHistoryItem) x;
                            AndroidAutoScreen androidAutoScreen = session;
                            Context applicationContext = androidAutoScreen.carContext.getApplicationContext();
                            applicationContext.getClass();

                            GLMapVectorObject obj = item.getObject((GalileoApp) applicationContext);
                            GLMapVectorObjectDescription desc = null;
                            if (obj != null) {
                                AppSettings appSettings = AppSettings.INSTANCE;
                                appSettings.getClass();
                                String locale = AppSettings.getLocaleSettings2();
                                desc = FavoritesHolder.buildSearchResult(obj, locale);
                            }
                            GLMapValue name = desc != null ? desc.title : null;
                            Row result = null;
                            if (name != null) {
                                String nameCast = name.getString();
                                if (nameCast != null) {
                                    RowBuilder rowBuilder = new RowBuilder();
                                    rowBuilder.setTitle(nameCast);
                                    CarIcon icon = CarIconUtils.createIcon(carContext, R.drawable.cp_history, null);
                                    DispatchWrapper.ROLE_FLAGS_FULL.validate(icon);
                                    rowBuilder.image = icon;
                                    // The row click carries the resolved vector object to the
                                    // screen callback.
                                    rowBuilder.onClickDelegate = OnClickDelegateImpl.create(new ScreenObjectCallback(this, obj, 2));

                                    String descText = null;
                                    GLMapValue descObj = desc != null ? desc.description : null;
                                    if (descObj != null) {
                                        descText = descObj.getString();
                                    }
                                    if (descText != null) {
                                        rowBuilder.addText(descText);
                                    }
                                    result = rowBuilder.build();
                                }
                            }
                            if (result != null) {
                                rowListBuilder.items.add(result);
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

                HeaderBuilder headerBuilder = new HeaderBuilder();
                headerBuilder.setTitle(carContext.getString(R.string.theme));
                headerBuilder.setStartHeaderAction(Action.BACK);
                ActionBuilder actionBuilder = new ActionBuilder();
                actionBuilder.setIcon(session.closeAction);
                actionBuilder.onClickDelegate = OnClickDelegateImpl.create(new ScreenCallback(this, 1));
                Action action = actionBuilder.build();
                headerBuilder.endActions.add(action);
                Header header = headerBuilder.build();

                ListTemplateBuilder sectionedItemListBuilder = new ListTemplateBuilder();
                sectionedItemListBuilder.setHeader(header);

                // Row order matters: the stored theme value is used directly as the selected index
                // into system, light, dark.
                ItemListBuilder rowListBuilder = new ItemListBuilder();
                {
                    RowBuilder rowBuilder = new RowBuilder();
                    rowBuilder.setTitle(carContext.getString(R.string.system_theme));
                    Row row = rowBuilder.build();
                    rowListBuilder.items.add(row);
                }
                {
                    RowBuilder rowBuilder = new RowBuilder();
                    rowBuilder.setTitle(carContext.getString(R.string.light_theme));
                    Row row = rowBuilder.build();
                    rowListBuilder.items.add(row);
                }
                {
                    RowBuilder rowBuilder = new RowBuilder();
                    rowBuilder.setTitle(carContext.getString(R.string.dark_theme));
                    Row row = rowBuilder.build();
                    rowListBuilder.items.add(row);
                }

                {
                    AppSettings appSettings = AppSettings.INSTANCE;
                    appSettings.getClass();
                    int themeInt = AppSettings.getInt(AppSettings.androidAutoMapTheme, appSettings, AppSettings.settingDescriptors[101]);
                    // A negative stored value is logged and null is returned instead of a
                    // template, since the list needs a selected index of 0 or more.
                    if (themeInt >= 0) {
                        rowListBuilder.selectedIndex = themeInt;
                        rowListBuilder.onSelectedDelegate = OnSelectedDelegateImpl.create(new SelectionCallback(23));
                        sectionedItemListBuilder.setSingleList(rowListBuilder.build());
                        MapContentTemplateBuilder paneTemplateBuilder = new MapContentTemplateBuilder();
                        paneTemplateBuilder.contentTemplate = sectionedItemListBuilder.build();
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
