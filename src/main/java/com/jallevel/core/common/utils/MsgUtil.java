package com.jallevel.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.callback.onResult;
import com.jallevel.core.common.controls.actionsheet.ActionSheet;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.dialogs.HSHLoadingDialog;
import com.jallevel.core.common.dialogs.HSHToastDialog;
import com.jallevel.newyijianpadstu.R;

/**
 * <b>MsgUtil</b>提示消息工具类,用于提示旋转等待,消息弹出框,吐司提示
 */
public class MsgUtil {

	/**
	 * 进度条提示
	 */
	private static HSHLoadingDialog hshLoading;

	/**
	 * 百分数进度条
	 */
	private static HSHLoadingDialog hshPercentLoading;

	/**
	 * 百分数进度条建造器
	 */
	private static HSHLoadingDialog.Builder builder;

	/**
	 * 吐司提示窗
	 */
	private static HSHToastDialog hshToast;

	/**
	 * 显示消息
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showMsg(Context context, String msg) {
		// A plain system toast, separate from hshToast.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 选项菜单栏显示
	 * 
	 * @param activity 界面
	 * @param itemClickListener 单击监听
	 * @param items 多个按钮名称
	 */
	public static void showActionSheet(Activity activity,
			ActionSheet.MenuItemClickListener itemClickListener, String... items) {
		// Set on the activity before the sheet is built. The activity keeps this theme afterwards.
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet actionSheet = new ActionSheet(activity);
		actionSheet.setCancelButtonTitle("取消");
		actionSheet.addItems(items);
		actionSheet.setItemClickListener(itemClickListener);
		actionSheet.setCancelableOnTouchMenuOutside(true);
		actionSheet.showMenu();
	}

	/**
	 * 确认提示
	 * 
	 * @param context
	 * @param msg
	 * @param callback
	 */
	public static void conform(Context context, String msg, final Callback callback) {
		// The cancel button only dismisses. The callback runs only on confirm, after the
		// dismissal, with a null argument.
		HSHAlertDialog.showDialog(context, "提示", msg, "取消", "确定", false,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onCallback(null);
						}
					}
				});
	}

	/**
	 * 确认提示
	 * 
	 * @param context
	 * @param title 确认提示框标题
	 * @param msg 确认提示框内容
	 * @param callback
	 */
	public static void conform(Context context, String title, String msg, final Callback callback) {
		HSHAlertDialog.showDialog(context, title, msg, "取消", "确定", false,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onCallback(null);
						}
					}
				});
	}

	/**
	 * 确认提示
	 * 
	 * @param context
	 * @param title 确认提示框标题
	 * @param msg 确认提示框内容
	 * @param result
	 */
	public static void conform(Context context, String title, String msg, final onResult result) {
		HSHAlertDialog.showDialog(context, title, msg, "取消", "确定", false,
				new DialogInterface.OnClickListener() {
					// Cancel reports onFail(null) before dismissing. Confirm reports
					// onSuccess(null) after dismissing.
					public void onClick(DialogInterface dialog, int which) {
						if (result != null) {
							result.onFail(null);
						}
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (result != null) {
							result.onSuccess(null);
						}
					}
				});
	}

	/**
	 * 确认提示
	 * 
	 * @param msg
	 * @param callback
	 */
	public static void conform(Context context, String title, String msg, String item1,
			String item2, final Callback callback) {
		// By position, item1 only dismisses and item2 triggers the callback.
		HSHAlertDialog.showDialog(context, title, msg, item1, item2, false,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onCallback(null);
						}
					}
				});
	}

	/**
	 * 显示旋转等待提示
	 * 
	 * @param context
	 */
	public static void showLoading(Context context) {
		// Only one loading dialog exists at a time. An existing one is dismissed and rebuilt with
		// the new context, so dialogs never stack.
		if (hshLoading == null) {
			hshLoading = new HSHLoadingDialog.Builder(context).setMessage("加载中...")
					.setCancelable(false).setCancelOutside(false).create();
		} else {
			hshLoading.dismiss();
			hshLoading = new HSHLoadingDialog.Builder(context).setMessage("加载中...")
					.setCancelable(false).setCancelOutside(false).create();
		}
		hshLoading.show();
	}

	/**
	 * 显示旋转等待提示
	 * 
	 * @param context
	 */
	public static void showLoading(Context context, String msg) {
		if (hshLoading == null) {
			hshLoading = new HSHLoadingDialog.Builder(context).setMessage(msg).setCancelable(false)
					.setCancelOutside(false).create();
		} else {
			hshLoading.dismiss();
			hshLoading = new HSHLoadingDialog.Builder(context).setMessage(msg).setCancelable(false)
					.setCancelOutside(false).create();
		}
		hshLoading.show();
	}

	/**
	 * 隐藏提示信息
	 */
	public static void hideLoading() {
		try {
			// Only a dialog that is showing gets dismissed and released. If dismiss throws, the
			// reference is dropped anyway so the next show starts fresh.
			if (hshLoading != null && hshLoading.isShowing()) {
				hshLoading.dismiss();
				hshLoading = null;
			}
		} catch (Exception e) {
			hshLoading = null;
		}
	}

	/**
	 * 显示百分数进度条
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showPercentLoading(Context context, String msg) {
		// The dialog is built and shown when none is showing. Otherwise the call just changes the
		// text through the kept builder and ignores the context.
		if (hshPercentLoading == null || !hshPercentLoading.isShowing()) {
			builder = new HSHLoadingDialog.Builder(context).setMessage(msg).setCancelable(false)
					.setCancelOutside(false);
			hshPercentLoading = builder.create();
			hshPercentLoading.show();
		} else {
			builder.setLoadingText(msg);
		}
	}

	/**
	 * 隐藏百分数进度条
	 */
	public static void hidePercentLoading() {
		if (builder != null) {
			// dispose runs on every call. The builder reference itself is kept.
			builder.dispose();
		}
		// The reference is cleared only when the dialog was showing. Otherwise the next
		// showPercentLoading rebuilds it because it is not showing.
		if (hshPercentLoading != null && hshPercentLoading.isShowing()) {
			hshPercentLoading.dismiss();
			hshPercentLoading = null;
		}
	}

	/**
	 * 显示吐司，成功
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToastSuccess(Context context, String msg) {
		// Any current toast is cancelled and replaced, so only one is shown.
		if (hshToast == null) {
			hshToast = new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(true).create();
		} else {
			hshToast.cancel();
			hshToast = new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(true).create();
		}
		hshToast.show();
	}
	
	/**
	 * 显示吐司，成功
	 * 
	 * @param context
	 * @param msg 吐司内容
	 * @param callback
	 */
	public static void showToastSuccess(Context context, String msg, final Callback callback) {
		if (hshToast == null) {
			hshToast = new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(true).create();
		} else {
			hshToast.cancel();
			hshToast = new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(true).create();
		}
		hshToast.show();
		final HSHToastDialog shownToast = hshToast;
		// Attached after show(). The callback fires when the toast view leaves the window, then
		// hshToast is cleared if it still holds this toast. A later toast cancelling this one
		// also triggers the callback.
		hshToast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				if (callback != null) {
					callback.onCallback(null);
				}
				if (hshToast == shownToast) {
					hshToast = null;
				}
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
			}
		});
	}

	/**
	 * 显示吐司，失败
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToastFailure(Context context, String msg) {
		// This variant never clears hshToast itself. The toast is cancelled on the next call.
		if (hshToast == null) {
			hshToast = new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(false).create();
		} else {
			hshToast.cancel();
			hshToast = new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(false).create();
		}
		hshToast.show();
	}
	
	/**
	 * 显示吐司，失败
	 * 
	 * @param context
	 * @param msg 吐司内容
	 * @param callback
	 */
	public static void showToastFailure(Context context, String msg, final Callback callback) {
		if (hshToast == null) {
			hshToast = new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(false).create();
		} else {
			hshToast.cancel();
			hshToast = new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(false).create();
		}
		hshToast.show();
		final HSHToastDialog shownToast = hshToast;
		hshToast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				if (callback != null) {
					callback.onCallback(null);
				}
				if (hshToast == shownToast) {
					hshToast = null;
				}
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
			}
		});
	}
}
