/*
 * Reads a push message's JSON into a PushBean to get its type, then parses the same string again
 * as a type-specific bean. The result is used to build an Intent for the matching screen, to start
 * the alarm screen at once, or to derive display text. The three methods share no state and each
 * parses on its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.resident.event.resident.bean.BulletinPushBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderPushBean;
import com.cynonex.o2o.resident.event.resident.bean.PushAlarmBean;
import com.cynonex.o2o.resident.event.resident.bean.PushBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairPushBean;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.WarmingActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity;
import com.fenvinex.ezhan.resident.ui.community.bulletin.BulletinDetialActivity;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.ArrivedActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.pelvetra.R;

/**
 * 推送Intent构造帮助类
 * 
 */
public class PushIntentHelper {

	/**
	 * 创建推送Intent
	 * 
	 * @param pushInfo
	 *            推送消息体, json格式
	 */
	public static Intent createPushIntent(Context context, String pushInfo) {
		PushBean pushBean = JsonUtils.fromJson(pushInfo, PushBean.class);

		Intent intent = null;
		// Unlike launchAlarmPush, this method has no exception handling, so parse failures
		// propagate to the caller.
		switch (pushBean.getType()) {
		// 订单消息
		case 102:
		case 103:
		case 104:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
			// Order pushes open CordovaActivity. The "pushDetialId" extra is added only when the
			// detail has a non-blank order id.
			OrderPushBean infoType = JsonUtils.fromJson(pushInfo, OrderPushBean.class);
			intent = new Intent(context, CordovaActivity.class);
			if (infoType.getDetail() != null
					&& !StringLists.isBlank(infoType.getDetail().getOrderId())) {
				intent.putExtra("pushDetialId", infoType.getDetail().getOrderId());
			}
			break;

		case 601:
			intent = new Intent(context, WarmingActivity.class);
			PushAlarmBean info = JsonUtils.fromJson(pushInfo, PushAlarmBean.class);
			intent.putExtra("pushType", pushBean.getType());
			// putExtra accepts the bean object, so PushAlarmBean must be Serializable or
			// Parcelable.
			intent.putExtra("pushInfo", info);
			break;
		// 欠费通知
		case 801:
		case 802:
			// Arrears pushes, and the 603 push below, open their screens with no extras.
			intent = new Intent(context, PropertyCostsActivity.class);
			break;
		case 603:
			intent = new Intent(context, ArrivedActivity.class);
			break;
		// 报修消息
		case 402:
		case 403:
			// Repair pushes, like bulletin pushes below, pass the detail id as "pushDetialId" only
			// when it is non-blank.
			intent = new Intent(context, RepairDetailActivity.class);
			RepairPushBean repairPushInfo = JsonUtils.fromJson(pushInfo, RepairPushBean.class);
			if (repairPushInfo.getDetail() != null
					&& !StringLists.isBlank(repairPushInfo.getDetail().getId())) {
				intent.putExtra("pushDetialId", repairPushInfo.getDetail().getId());
			}
			break;
		// 公告消息
		case 501:
			intent = new Intent(context, BulletinDetialActivity.class);
			BulletinPushBean bulletinPushBean = JsonUtils.fromJson(pushInfo, BulletinPushBean.class);
			if (bulletinPushBean.getDetail() != null
					&& !StringLists.isBlank(bulletinPushBean.getDetail().getId())) {
				intent.putExtra("pushDetialId", bulletinPushBean.getDetail().getId());
			}
			break;
		default:

			// Unlisted types leave intent null, so callers check for null before starting it.
			break;
		}

		return intent;
	}

	/**
	 * Returns true only for type 601, and only when the top of ActivityStack is an AppActivity
	 * that is not finishing. Any exception, such as a parse failure, is caught and reported as
	 * false.
	 */
	public static boolean launchAlarmPush(Context context, String pushInfo) {
		boolean isOpenPush = false;
		try {
			PushBean pushBean = JsonUtils.fromJson(pushInfo, PushBean.class);

			switch (pushBean.getType()) {
			case 601:
				PushAlarmBean info = JsonUtils.fromJson(pushInfo, PushAlarmBean.class);
				Activity topAvtivty = ActivityStack.getInstance().peek();
				if (null != topAvtivty && !topAvtivty.isFinishing()
						&& topAvtivty instanceof AppActivity) {
					// The Intent is started from the top activity rather than the passed context,
					// so no new-task flag is needed.
					Intent i = new Intent(topAvtivty, WarmingActivity.class);
					i.putExtra("pushType", pushBean.getType());
					i.putExtra("pushInfo", info);
					topAvtivty.startActivity(i);
					isOpenPush = true;
				}
				break;
			default:
				isOpenPush = false;
				break;
			}
		} catch (Exception e) {
			isOpenPush = false;
		}

		return isOpenPush;
	}

	/**
	 * A non-blank desc from the push is returned as is. Only a blank one triggers a fallback built
	 * from the detail. The result is never null.
	 */
	public static String getPushDescription(Context context, String pushInfo) {
		PushBean pushBean = JsonUtils.fromJson(pushInfo, PushBean.class);

		String description = pushBean.getDesc();
		if (StringLists.isBlank(description)) {
			switch (pushBean.getType()) {
			// 订单消息
			case 102:
			case 103:
			case 104:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
				OrderPushBean infoType = JsonUtils.fromJson(pushInfo, OrderPushBean.class);
				if (infoType.getDetail() != null
						&& !StringLists.isBlank(infoType.getDetail().getOrderSn())
						&& StringLists.isBlank(description)) {
					// Order pushes use the push_content_repair template with the order serial
					// number, the same template repair pushes fill with their id.
					// context.getString is used here, not StringResources.
					description = String
							.format(context.getString(R.string.push_content_repair), infoType
									.getDetail().getOrderSn());
				}
				break;
			// 报修消息
			case 402:
			case 403:
				RepairPushBean repairPushInfo = JsonUtils.fromJson(pushInfo, RepairPushBean.class);
				if (repairPushInfo.getDetail() != null
						&& !StringLists.isBlank(repairPushInfo.getDetail().getId())
						&& StringLists.isBlank(description)) {
					description = String
							.format(context.getString(R.string.push_content_repair), repairPushInfo
									.getDetail().getId());
				}
				break;
			default:
				
				break;
			}

			// If no fallback could be built, e.g. for type 501, null or blank becomes "".
			description = (StringLists.isBlank(description) ? "" : description);
		}

		return description;
	}
}
