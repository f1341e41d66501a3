/*
 * Turns request failures into user-facing text and shows it as toasts. showResultError and
 * showResultErrorSkipSys inspect a BaseEvent in one of two ways. A failed event's numeric result
 * code goes through getAppErrorText. A successful event carrying a failed ResultResponse has its
 * string error code trimmed by extractResultCode and mapped by buildResultMessage. Every lookup
 * reads text through StringResources, so its context must be set before these methods run.
 */
package unnamed;

import android.content.Context;

import com.allwell.xzj.resident.R;

/**
 * 错误提示帮助类
 * 
 */
public class ErrorCodeHelper {

	/**
	 * 获取客户端错误编码
	 */
	private static String getAppErrorText(int eventResult, int msg) {
		// errorMsg starts empty and only has the resource text appended, so the result is exactly
		// that text.
		String errorMsg = "";
		// Each listed negative code replaces msg with a generic resource, while -2 and any
		// unlisted code keep the caller's msg. For example, -3 yields the time-out text whatever
		// msg was passed, while -7 yields msg's own text.
		switch (eventResult) {
		case -8:
			msg = R.string.general_error_no_network;
			break;
		case -9:
			msg = R.string.general_error_connect;
			break;
		case -10:
			msg = R.string.general_error_down;
			break;
		case -3:
			msg = R.string.general_error_time_out;
			break;
		case -4:
			msg = R.string.general_error_analysis;
			break;
		case -5:
			msg = R.string.general_error_process;
			break;
		case -2:
			msg = msg;
			break;
		case -11:
			msg = R.string.general_error_database_not_data;
			break;
		case -12:
			msg = R.string.general_error_param_error;
			break;
		case -1:
			msg = R.string.general_error_none;
			break;
		default:
			msg = msg;
			break;
		}
		// StringResources.getString dereferences its static context, so this throws
		// NullPointerException if setContext has not been called.
		errorMsg = errorMsg + StringResources.getString(msg);
		return errorMsg;
	}

	public static void showMonitorError(Context context, int voipErrorCode,
			int msg) {
		// Every code from -121 to -110 replaces msg with a VoIP-specific message. Any other code,
		// e.g. -100, keeps the caller's msg.
		switch (voipErrorCode) {
		case -117:
			msg = R.string.monitor_error_voip_not_account;
			break;
		case -113:
			msg = R.string.monitor_error_voip_not_call;
			break;
		case -116:
			msg = R.string.monitor_error_voip_hand_up_error;
			break;
		case -120:
			msg = R.string.monitor_error_voip_not_connected;
			break;
		case -115:
			msg = R.string.monitor_error_voip_is_not_connneced;
			break;
		case -119:
			msg = R.string.monitor_error_voip_not_idle;
			break;
		case -112:
			msg = R.string.monitor_error_voip_info_is_null;
			break;
		case -114:
			msg = R.string.monitor_error_voip_info_is_not_voip;
			break;
		case -110:
			msg = R.string.monitor_error_voip_not_init;
			break;
		case -121:
			msg = R.string.monitor_error_voip_login_error;
			break;
		case -111:
			msg = R.string.monitor_error_voip_init_error;
			break;
		case -118:
			msg = R.string.monitor_error_voip_not_online;
			break;
		default:
			break;

		}
		ToastHelper.showToastIfAllowed(context, msg);
	}

	/**
	 * Keeps the part before the first dot, and only for codes starting with "WS". For example,
	 * "WS_AUTH_1003.xyz" gives "WS_AUTH_1003". Blank input or input such as "GS_MALL_4041" gives
	 * null. The dot is escaped because split takes a regular expression.
	 */
	public static String extractResultCode(String errorCode) {
		String resultCode = null;

		if (!StringLists.isBlank(errorCode) && errorCode.startsWith("WS")) {
			String[] codes = errorCode.split("\\.");
			if (codes.length > 0) {
				resultCode = codes[0];
			}
		}

		return resultCode;
	}

	/**
	 * 构造错误信息
	 */
	public static String buildResultMessage(String errorCode, int msg,
			boolean skipSysError) {
		// The caller's msg text is the default, so a WS code that no branch below names, e.g.
		// "WS_AUTH_9999", shows msg.
		String errorMsg = StringResources.getString(msg);
		String resultCode = extractResultCode(errorCode);
		if (StringLists.isBlank(resultCode)) {
		}
		String logMsg = "";
		// A null result code, from blank input or a prefix other than "WS", replaces msg with the
		// generic empty-result text.
		if (StringLists.isBlank(resultCode)) {
			// 错误码为空
			errorMsg = StringResources.getString(R.string.general_error_result_null) + logMsg;
		} else {
			if (!resultCode.startsWith("WS")) { // 无效的错误信息
				errorMsg = StringResources.getString(R.string.general_error_result) + logMsg;
			} else {
				// 系统错误
				if (resultCode.contains("SYS")) {
					// With skipSysError set, every SYS code shows the caller's msg instead of the
					// generic system texts. An unlisted SYS code such as "WS_SYS_7" shows msg
					// either way.
					if (skipSysError) {
						errorMsg = StringResources.getString(msg);
					} else if (resultCode.equals("WS_SYS_1")) {
						errorMsg = StringResources.getString(R.string.general_error_system);
					} else if (resultCode.equals("WS_SYS_2")) {
						errorMsg = StringResources.getString(R.string.general_error_params);
					} else if (resultCode.equals("WS_SYS_3")) {
						errorMsg = StringResources.getString(R.string.general_error_micro_server);
					} else if (resultCode.equals("WS_SYS_4")) {
						errorMsg = StringResources.getString(R.string.general_error_micro_server_not_found);
					} else if (resultCode.equals("WS_SYS_5")) {
						errorMsg = StringResources.getString(R.string.general_error_export_info);
					} else if (resultCode.equals("WS_SYS_6")) {
						errorMsg = StringResources.getString(R.string.general_error_server);
					}
				}
				// 授权错误
				else if (resultCode.contains("AUTH")) {
					if (resultCode.equals("WS_AUTH_1003")) {
						errorMsg = StringResources.getString(R.string.loginAct_pwd_error);
					} else if (resultCode.equals("WS_AUTH_1002")) {
						errorMsg = StringResources.getString(R.string.loginAct_request_failed);
					} else if (resultCode.equals("WS_AUTH_1005")) {
						errorMsg = StringResources.getString(R.string.msgVerifyAct_failed_account_exit);
					} else if (resultCode.equals("WS_AUTH_1007")) {
						errorMsg = StringResources.getString(R.string.msgVerifyAct_failed_aacount_not_exit);
					} else if (resultCode.equals("WS_AUTH_1008")) {
						errorMsg = StringResources.getString(R.string.msgVerify_failed);
					} else if (resultCode.equals("WS_AUTH_1006")) {
						errorMsg = StringResources.getString(R.string.msgVerifyAct_past_due);
					} else if (resultCode.equals("WS_AUTH_1012")) {
						errorMsg = StringResources.getString(R.string.msgVerifyAct_not_find_custom_account_info);
					}

				}
				// 生活服务错误
				else if (resultCode.contains("MALL")) {
					// 商品分类未找到异常
					if (resultCode.equals("WS_MALL_4001")) {
						errorMsg = StringResources.getString(R.string.mall_error_goods_type_not_found);
					}
					// 获取营业信息时，店铺不营业
					else if (resultCode.equals("WS_MALL_4015")) {
						errorMsg = StringResources.getString(R.string.mall_error_store_not_opened);
					}
					// 商品未找到
					else if (resultCode.equals("WS_MALL_4021")) {
						errorMsg = StringResources.getString(R.string.mall_error_goods_not_found);
					}
					// 商品已禁售
					else if (resultCode.equals("WS_MALL_4022")) {
						errorMsg = StringResources.getString(R.string.mall_error_goods_is_banned);
					}
					// 商品已下架
					else if (resultCode.equals("WS_MALL_4023")) {
						errorMsg = StringResources.getString(R.string.mall_error_goods_is_pull_off);
					}
					// 保存订单地址异常，没有获取到收货地址
					else if (resultCode.equals("GS_MALL_4041")) {
						errorMsg = StringResources.getString(R.string.mall_error_not_address);
					} 
					// 保存订单地址异常，根据地址id未找到收货地址
					else if (resultCode.equals("GS_MALL_4042")) {
						errorMsg = StringResources.getString(R.string.mall_error_address_not_found);
					}
					// 取消订单时当前订单已取消
					else if (resultCode.equals("WS_MALL_4032")) {
						errorMsg = StringResources.getString(R.string.mall_error_order_is_cancel);
					}
					// 取消订单时当前订单已发货
					else if (resultCode.equals("WS_MALL_4033")) {
						errorMsg = StringResources.getString(R.string.mall_error_order_is_shipped);
					}
					// 取消订单时当前订单已完成
					else if (resultCode.equals("WS_MALL_4034")) {
						errorMsg = StringResources.getString(R.string.mall_error_order_is_finish);
					}
					// 购物车为空
					else if (resultCode.equals("WS_MALL_4031")) {
						errorMsg = StringResources.getString(R.string.mall_error_good_empty);
					}
					// 订单评价没有入库
					else if (resultCode.equals("GS_MALL_4036") ) {
						errorMsg = StringResources.getString(R.string.mall_error_order_evaluate_no_in_none);
					}
					// 延时收货异常
					else if (resultCode.equals("GS_MALL_4037") ) {
						errorMsg = StringResources.getString(R.string.mall_error_order_delivery_error);
					}
					// 购买的订单不是未付款
					else if (resultCode.equals("GS_MALL_4046") ) {
						errorMsg = StringResources.getString(R.string.mall_error_order_state_not_unfilled);
					}
					// 申请或取消退款时，退款订单状态错误
					else if (resultCode.equals("GS_MALL_4051") || resultCode.equals("WS_MALL_4051")) {
						errorMsg = StringResources.getString(R.string.mall_error_refund_order_state_error);
					}
					// 申请退款时，退款订单已经存在
					else if (resultCode.equals("GS_MALL_4052") ) {
						errorMsg = StringResources.getString(R.string.mall_error_refund_order_exit);
					}
					// 查看退款信息等时，退款订单已经不存在
					else if (resultCode.equals("GS_MALL_4053") ) {
						errorMsg = StringResources.getString(R.string.mall_error_refund_no_found);
					}
					//商家登录时，商家没有注册
					else if (resultCode.equals("WS_MALL_4000") ) {
						errorMsg = StringResources.getString(R.string.mall_error_vendor_login_failed);
					}
				}
				// 报警设备
				else if (resultCode.contains("DEVICE")) {
					if (resultCode.equals("WS_DEVICE_6001")) {
						errorMsg = StringResources.getString(R.string.general_error_not_fond_apartment);
					} else if (resultCode.equals("WS_DEVICE_6003")) {
						errorMsg = StringResources.getString(R.string.general_error_not_fond_alarm_device);
					} else if (resultCode.equals("WS_DEVICE_6002")) {
						errorMsg = StringResources.getString(R.string.alarmSettingSet_error_no_permission);
					} else if (resultCode.equals("WS_DEVICE_6011")) {
						errorMsg = StringResources.getString(R.string.alarmSettingSet_error_no_suppor);
					} else if (resultCode.equals("WS_DEVICE_6021")) {
						errorMsg = StringResources.getString(R.string.alarmSettingSet_error_deploy);
					} else if (resultCode.equals("WS_DEVICE_6022")) {
						errorMsg = StringResources.getString(R.string.alarmSettingSet_error_alarm);
					} else if (resultCode.equals("WS_DEVICE_6023")) {
						errorMsg = StringResources.getString(R.string.alarmSettingSet_error_no_found);
					} else if (resultCode.equals("WS_DEVICE_6024")) {
						errorMsg = StringResources.getString(R.string.alarmSettingSet_error_password);
					} else if (resultCode.equals("WS_DEVICE_6013")) {
						errorMsg = StringResources.getString(R.string.house_full_error);
					}
				}
				// 缴费
				else if (resultCode.contains("ESTATE")) {
					if (resultCode.equals("WS_ESTATE_2061")) {
						errorMsg = StringResources.getString(R.string.estate_not_found_error);
					} else if (resultCode.equals("WS_ESTATE_2052")) {
						errorMsg = StringResources.getString(R.string.estate_processhain_not_found_error);
					}
				}
				// 获取验证码图形验证码
				else if (resultCode.contains("PRIVATE")) {
					// Codes 0005, 0006 and 0007 set errorMsg to null. Both toast methods treat a
					// null result as "show nothing".
					if (resultCode.equals("WS_PRIVATE_0005")) {
						errorMsg = null;
					} else if (resultCode.equals("WS_PRIVATE_0006")) {
						errorMsg = null;
					} else if (resultCode.equals("WS_PRIVATE_0007")) {
						errorMsg = null;
					} else if (resultCode.equals("WS_PRIVATE_0062")) {
						// 图片验证码不能为空异常
						errorMsg = StringResources.getString(R.string.img_verify_code_null);
					} else if (resultCode.equals("WS_PRIVATE_0061")) {
						// 图片验证码无效异常
						errorMsg = StringResources.getString(R.string.img_verify_code_error);
					}

				}
				// 照片墙错误
				else if (resultCode.contains("WALL")) {
					//没有可以显示的照片
					if (resultCode.equals("WS_WALL_7001")) {
						errorMsg = StringResources.getString(R.string.photoSquareAct_show_photos_null);
					}
					//没有找到当前照片墙
					else if (resultCode.equals("WS_WALL_7002")) {
						errorMsg = StringResources.getString(R.string.photoSquareAct_wall_not_found);
					}
					//照片墙用户信息不存在
					else if (resultCode.equals("WS_WALL_7003")) {
						errorMsg = StringResources.getString(R.string.photoSquareAct_wall_user_no_found);
					}
					//推荐的标签不存在
					else if (resultCode.equals("WS_WALL_7004")) {
						errorMsg = StringResources.getString(R.string.photoSquareAct_sticker_no_found);
					}
					//保存点赞记录失败
					else if (resultCode.equals("WS_WALL_7005")) {
						errorMsg = StringResources.getString(R.string.photoSquareAct_approve_exist);
					}
				}
				// 获取版本更新错误码
				else if (resultCode.equals("WS_VERSION_11023")) {
					// 已是最新版本
					errorMsg = StringResources.getString(R.string.settingAct_check_apk_version_not_update);
				}
			}
			// A null message from the PRIVATE branch is returned here before concatenation, which
			// would otherwise turn it into the text "null".
			if (errorMsg == null) {
				return errorMsg;
			}
			return errorMsg + logMsg;
		}
		return errorMsg;
	}

	/** 显示错误提示 */
	public static void showResultError(Context context, BaseEvent EvideComEvent, int msg) {
		// There are three paths. A null event toasts msg. A failed event maps its numeric result
		// code. A successful event toasts only if its ResultResponse reports failure, using the
		// server code with SYS codes mapped to their own texts.
		if (EvideComEvent != null) {
			// 执行成功
			if (EvideComEvent.isSuccess()) {
				// A successful event whose response is not a ResultResponse also toasts msg, though
				// no failure has been found.
				if (EvideComEvent.response() != null
						&& EvideComEvent.response() instanceof ResultResponse) {
					if (!((ResultResponse) EvideComEvent.response()).isSuccess()) {
						String errorMsg = ErrorCodeHelper.buildResultMessage(
								((ResultResponse) EvideComEvent.response())
										.getErrorCode(), msg, false);
						// A null message, from the captcha codes, suppresses the toast entirely.
						if (errorMsg != null) {
							ToastHelper.showToast(context, errorMsg);
						}

					}
				} else {
					ToastHelper.showToast(context, msg);
				}
			}
			// 执行失败
			else {
				// The event's local result code picks a generic message, e.g. -8 gives the
				// no-network text. Unlisted codes fall back to msg.
				String errorMsg = ErrorCodeHelper.getAppErrorText(
						EvideComEvent.getResult().getCode(), msg);
				ToastHelper.showToast(context, errorMsg);
			}
		} else {
			ToastHelper.showToast(context, msg);
		}
	}

	/** 只处理系统参数错误 */
	public static boolean showSysParamError(Context context, BaseEvent retEvent,
			int msg) {
		// Matches with contains on the raw error code rather than the trimmed one from
		// extractResultCode. So "WS_SYS_2.detail" and "WS_SYS_21" both count as parameter errors.
		// The returned flag reports whether a toast was shown.
		boolean isParamError = false;
		// The cast assumes any non-null response is a ResultResponse; other types throw
		// ClassCastException. retEvent itself must not be null.
		if (retEvent.response() != null
				&& !StringLists.isBlank(((ResultResponse) retEvent
						.response()).getErrorCode())
				&& ((ResultResponse) retEvent.response()).getErrorCode()
						.contains("WS_SYS_2")) {
			isParamError = true;
			ToastHelper.showToast(context, msg);
		}
		return isParamError;
	}

	/**
	 * Follows the same flow as showResultError but passes skipSysError as true, so any SYS server
	 * code shows the caller's msg instead of a generic system message.
	 */
	public static void showResultErrorSkipSys(Context context,
			BaseEvent EvideComEvent, int msg) {
		if (EvideComEvent != null) {
			// 执行成功
			if (EvideComEvent.isSuccess()) {
				if (EvideComEvent.response() != null
						&& EvideComEvent.response() instanceof ResultResponse) {
					if (!((ResultResponse) EvideComEvent.response()).isSuccess()) {
						String errorMsg = ErrorCodeHelper.buildResultMessage(
								((ResultResponse) EvideComEvent.response())
										.getErrorCode(), msg, true);
						if (errorMsg != null) {
							ToastHelper.showToast(context, errorMsg);
						}

					}
				} else {
					ToastHelper.showToast(context, msg);
				}
			}
			// 执行失败
			else {
				String errorMsg = ErrorCodeHelper.getAppErrorText(
						EvideComEvent.getResult().getCode(), msg);
				ToastHelper.showToast(context, errorMsg);
			}
		} else {
			ToastHelper.showToast(context, msg);
		}
	}
}
