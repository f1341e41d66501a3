/*
 * Maps a repair state to string resource ids for list text, detail icon and detail text. States 1
 * and 2 have their own entries, and every other value, including 0 and negatives, takes the
 * fallback.
 */
package unnamed;

import com.allwell.xzj.resident.R;

public class RepairStateHelper {

	public static int getRepairStateText(int state) {
		int rid = 0;
		switch (state) {
		case 1:
			rid = R.string.life_repair_state_doing;
			break;
		case 2:
			rid = R.string.life_repair_state_done;
			break;
		default:
			rid = R.string.life_repair_state_none;
			break;
		}
		return rid;
	}

	/**
	 * The icon comes back as a string resource id, not a drawable. Unmatched states default to the
	 * accept icon, while both text methods default to their "none" strings.
	 */
	public static int getRepairStateIcon(int state) {
		int rid;
		switch (state) {
		case 1:
			rid = R.string.life_repair_detail_state_doing_ic;
			break;
		case 2:
			rid = R.string.life_repair_detail_state_done_ic;
			break;
		default:
			rid = R.string.life_repair_detail_state_accept_ic;
			break;
		}
		return rid;
	}

	public static int getRepairDetailStateText(int state) {
		int rid;
		switch (state) {
		case 1:
			rid = R.string.life_repair_detail_state_doing;
			break;
		case 2:
			rid = R.string.life_repair_detail_state_done;
			break;
		default:
			rid = R.string.life_repair_detail_state_none;
			break;
		}
		return rid;
	}
}
