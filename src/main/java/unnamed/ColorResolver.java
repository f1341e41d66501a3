/*
 * Maps integer states and indexes to Android color resource IDs: a repair state picks a highlight
 * or a normal circle color, and an image index picks one of ten background colors. Each method is
 * a self-contained switch with no shared state. Values that match no case fall to a fallback color
 * instead of failing, so every call returns a valid resource ID.
 */
package unnamed;

import com.allwell.xzj.resident.R;

public class ColorResolver {

    /**
     * 获取报修详情圆圈高亮颜色
     * @param repairState 报修状态
     * @return 颜色资源ID
     */
    public static int getRepairCircleHighlightColor(int repairState) {
        int colorRes;
        // State 0 and any value other than 1 or 2 (for example -1 or 5) fall through to the "none"
        // color, so the result is never left unassigned.
        switch (repairState) {
            case 1:
                colorRes = R.color.life_repair_detail_circle_doing_h;
                break;
            case 2:
                colorRes = R.color.life_repair_detail_circle_done_h;
                break;
            case 0:
            default:
                colorRes = R.color.life_repair_detail_circle_none_h;
                break;
        }

        return colorRes;
    }

    /**
     * 获取报修详情圆圈普通颜色
     * @param repairState 报修状态
     * @return 颜色资源ID
     */
    public static int getRepairCircleNormalColor(int repairState) {
        int colorRes;

        // Uses the same state-to-case mapping as the highlight method; keep the two switches in
        // step so a state's normal and highlight colors belong to the same pair.
        switch (repairState) {
            case 1:
                colorRes = R.color.life_repair_detail_circle_doing_nor;
                break;
            case 2:
                colorRes = R.color.life_repair_detail_circle_done_nor;
                break;
            case 0:
            default:
                colorRes = R.color.life_repair_detail_circle_none_nor;
                break;
        }

        return colorRes;
    }

    /**
     * Cycles through ten background colors by index, so neighbouring images differ; for example,
     * index 13 gives 13 % 10 = 3, which is the fourth color.
     */
    public static int getPhotoRecordBackgroundColor(int imageIndex) {
        int colorRes;
        // Java's % keeps the dividend's sign, so a negative index such as -3 yields -3, matches no
        // case and lands on the default, the tenth color.
        switch (imageIndex % 10) {
            case 0:
                colorRes = R.color.life_photorecord_bg1;
                break;
            case 1:
                colorRes = R.color.life_photorecord_bg2;
                break;
            case 2:
                colorRes = R.color.life_photorecord_bg3;
                break;
            case 3:
                colorRes = R.color.life_photorecord_bg4;
                break;
            case 4:
                colorRes = R.color.life_photorecord_bg5;
                break;
            case 5:
                colorRes = R.color.life_photorecord_bg6;
                break;
            case 6:
                colorRes = R.color.life_photorecord_bg7;
                break;
            case 7:
                colorRes = R.color.life_photorecord_bg8;
                break;
            case 8:
                colorRes = R.color.life_photorecord_bg9;
                break;
            case 9:
            default:
                colorRes = R.color.life_photorecord_bg10;
                break;
        }

        return colorRes;
    }
}
