/*
 * Holds shared GLMap drawing styles, each parsed once from a style string when the class is
 * loaded. Cascade styles describe dashed or solid lines and a filled area, each with its own
 * layer; plain styles give bare widths, arrow-filled tracks and label text. selectTrackStyle picks
 * between two of the 7pt styles from a user setting.
 */
package unnamed;

import globus.glmap.GLMapVectorCascadeStyle;
import globus.glmap.GLMapVectorStyle;

public abstract class MapStyles {
    public static final GLMapVectorCascadeStyle lineDashed = GLMapVectorCascadeStyle.createStyle("line{layer:100; linecap:round; dashes-width:5pt; dashes-color:#2077dddd; dashes:8,8;}");
    public static final GLMapVectorCascadeStyle lineDashedGray = GLMapVectorCascadeStyle.createStyle("line{layer:100; linecap:round; dashes-width:5pt; dashes-color:#646464dd; dashes:8,8;}");
    public static final GLMapVectorCascadeStyle lineDashedThick = GLMapVectorCascadeStyle.createStyle("line{layer:100; linecap:round; dashes-width:8pt; dashes-color:#2077dddd; dashes:16,16;}");
    /**
     * The red lines use layer 101 and the dashed lines use layer 100, which keeps those two groups
     * in separate drawing layers.
     */
    public static final GLMapVectorCascadeStyle lineRed = GLMapVectorCascadeStyle.createStyle("line{layer:101; linecap:round; width:3pt; color:#ff000080;}");
    public static final GLMapVectorCascadeStyle lineRedThick = GLMapVectorCascadeStyle.createStyle("line{layer:101; linecap:round; width:6pt; color:#ff000080;}");
    public static final GLMapVectorCascadeStyle areaRed = GLMapVectorCascadeStyle.createStyle("area{fill-color:#ff000088; width:2pt; color:#ff0000;}");
    public static final GLMapVectorStyle trackArrowWide = GLMapVectorStyle.createStyle("{width:14pt; fill-image:\"track-arrow.svg\";}");
    public static final GLMapVectorStyle lineWide10 = GLMapVectorStyle.createStyle("{width:10pt;}");
    public static final GLMapVectorStyle labelText = GLMapVectorStyle.createStyle("{text-color:#000000DD;font-size:11;font-stroke-width:2pt;font-stroke-color:#FFFFFFDD;}");
    public static final GLMapVectorStyle lineWide7 = GLMapVectorStyle.createStyle("{width:7pt;}");
    public static final GLMapVectorStyle trackArrowNarrow = GLMapVectorStyle.createStyle("{width:7pt; fill-image:\"track-arrow.svg\";}");
    public static final GLMapVectorStyle lineWide14 = GLMapVectorStyle.createStyle("{width:14pt;}");
    /**
     * Uses the same style string as trackArrowWide but is created as a separate object.
     */
    public static final GLMapVectorStyle trackArrowWideAlt = GLMapVectorStyle.createStyle("{width:14pt; fill-image:\"track-arrow.svg\";}");

    public static GLMapVectorStyle selectTrackStyle() {
        AppSettings settings = AppSettings.INSTANCE;
        // Reads the showDirectionArrows setting through AppSettings.getBoolean: when it is on, the
        // track draws with the arrow fill image, and otherwise as a plain 7pt line.
        if (AppSettings.getBoolean(AppSettings.showDirectionArrows, settings, AppSettings.settingDescriptors[72])) {
            return trackArrowNarrow;
        }
        return lineWide7;
    }
}
