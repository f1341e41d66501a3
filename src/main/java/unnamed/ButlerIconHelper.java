/*
 * Maps string identifiers of butler features to mipmap icon ids, and integer alarm type ids to
 * icons, circle backgrounds and colours. Each method is a stateless switch with a fallback.
 * getSmartButlerIcon overrides nine ids with smart-style icons and hands every other id to
 * getButlerIcon.
 */
package unnamed;

import com.allwell.xzj.resident.R;

/**
 * 管家图标帮助类
 * 
 */
public class ButlerIconHelper {

	/**
	 * 根据管家ID, 获得对应图标 <br>
	 * 若无，返回-1
	 */
	public static int getButlerIcon(String butlerId) {
		// A switch on a String calls butlerId.hashCode(), so a null id throws NullPointerException
		// rather than reaching the -1 fallback. For example, "6005" gives the photo square icon
		// and "9999" falls through to -1.
		switch (butlerId) {
		case "1001":
			return R.mipmap.ic_bulter_announcement_xzj;
		case "2001":
			return R.mipmap.ic_bulter_arrived_record_xzj;
		case "2002":
			return R.mipmap.ic_bulter_visited_record_xzj;
		case "2003":
			return R.mipmap.ic_bulter_alarm_record_xzj;
		case "3001":
			return R.mipmap.ic_bulter_sound_xzj;
		case "2006":
			return R.mipmap.ic_bulter_photo_xzj;
		case "6005":
			return R.mipmap.ic_bulter_photo_square;
		case "2004":
			return R.mipmap.ic_bulter_suppervision_xzj;
		case "1003":
			return R.mipmap.ic_bulter_repair_xzj;
		case "1002":
			return R.mipmap.ic_bulter_estate_bill_xzj;
		case "2005":
			return R.mipmap.ic_bulter_alarm_setting_xzj;
		case "1004":
			return R.mipmap.ic_bulter_complaint;
		case "3002":
			return R.mipmap.ic_bulter_estate_evaluation;
		case "3004":
			return R.mipmap.ic_bulter_smart_home;
		case "6004":
			return R.mipmap.ic_bulter_activity;
		case "6003":
			return R.mipmap.ic_bulter_yellow_page;
		case "6002":
			return R.mipmap.ic_bulter_house_rent;
		case "6011":
			return R.mipmap.ic_bulter_express_box;
		case "6009":
			return R.mipmap.ic_bulter_park_car;
		case "6012":
			return R.mipmap.ic_bulter_articles_found;
		case "6013":
			return R.mipmap.ic_bulter_old;
		case "1005":
			return R.mipmap.ic_bulter_building_manager;
		case "1006":
			return R.mipmap.ic_bulter_facility;
		case "1007":
			return R.mipmap.ic_bulter_dynamic_pwd;
		case "more":
			return R.mipmap.ic_bulter_more;
		}
		// -1 is not a usable resource id, so callers test for it before loading an image.
		return -1;
	}

	/**
	 * Only "2003", "3001", "2006", "2004", "2005", "3004", "6011", "6009" and "6013" have smart
	 * icons. Any other id, e.g. "1001", gets the regular icon from getButlerIcon, so unknown ids
	 * still give -1 and null still throws.
	 */
	public static int getSmartButlerIcon(String butlerId) {
		switch (butlerId) {
		case "2003":
			return R.mipmap.ic_smart_bulter_alarm_record;
		case "3001":
			return R.mipmap.ic_smart_bulter_sound;
		case "2006":
			return R.mipmap.ic_smart_bulter_photo;
		case "2004":
			return R.mipmap.ic_smart_bulter_suppervision;
		case "2005":
			return R.mipmap.ic_smart_bulter_alarm_setting;
		case "3004":
			return R.mipmap.ic_smart_bulter_smart_home;
		case "6011":
			return R.mipmap.ic_smart_bulter_express_box;
		case "6009":
			return R.mipmap.ic_smart_bulter_park_car;
		case "6013":
			return R.mipmap.ic_smart_bulter_old;
		}
		return getButlerIcon(butlerId);
	}

	/**
	 * 获得报警图标的Layout资源
	 */
	public static int getAlarmIconLayout(int commonAlarmTypeId) {
		// Types 1 to 4 get their own icon. Every other value, including 5, 99 and 1004, falls back
		// to the emergency icon.
		switch (commonAlarmTypeId) {
		case 1:
			return R.mipmap.alarm_type_infrared_small;
		case 2:
			return R.mipmap.alarm_type_magnetic_small;
		case 3:
			return R.mipmap.alarm_type_smoke_small;
		case 4:
			return R.mipmap.alarm_type_gas_small;
		}
		return R.mipmap.alarm_type_emergency_small;
	}

	/**
	 * Unlike getAlarmIconLayout, only 5 and 99 give the emergency icon. 1004, 1006 and any
	 * unlisted value, e.g. 7, get the unknown icon.
	 */
	public static int getAlarmItemLayout(int commonAlarmTypeId) {
		switch (commonAlarmTypeId) {
		case 1:
			return R.mipmap.alarm_type_infrared_small;
		case 2:
			return R.mipmap.alarm_type_magnetic_small;
		case 3:
			return R.mipmap.alarm_type_smoke_small;
		case 4:
			return R.mipmap.alarm_type_gas_small;
		case 5:
		case 99:
			return R.mipmap.alarm_type_emergency_small;
		case 1004:
			return R.mipmap.alarm_type_unknown_small;
		case 1006:
			return R.mipmap.alarm_type_unknown_small;
		}
		return R.mipmap.alarm_type_unknown_small;
	}

	/**
	 * 获得报警 - 警情 item中图标所在圆圈的背景资源
	 */
	public static int getAlarmBgDrawable(int commonAlarmTypeId) {
		// Uses the same 1 to 4 split and emergency fallback as getAlarmIconLayout, so a circle's
		// background matches the icon drawn in it.
		switch (commonAlarmTypeId) {
		case 1:
			return R.drawable.alarm_ic_bg_circle_infrared;
		case 2:
			return R.drawable.alarm_ic_bg_circle_magnetic;
		case 3:
			return R.drawable.alarm_ic_bg_circle_smoke;
		case 4:
			return R.drawable.alarm_ic_bg_circle_gas;
		}
		return R.drawable.alarm_ic_bg_circle_emergency;
	}

	/**
	 * 获得报警 - 警情 item中图标所在圆圈的背景颜色
	 */
	public static int getAlarmBgColor(int commonAlarmTypeId) {
		// Returns a colour resource id, not a resolved ARGB value, so it must go through Resources
		// or a Context before painting.
		switch (commonAlarmTypeId) {
		case 1:
			return R.color.alarm_ic_bg_infrared;
		case 2:
			return R.color.alarm_ic_bg_magnetic;
		case 3:
			return R.color.alarm_ic_bg_smoke;
		case 4:
			return R.color.alarm_ic_bg_gas;
		}
		return R.color.alarm_ic_bg_emergency;
	}
}
