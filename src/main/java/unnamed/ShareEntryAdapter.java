/*
 * Shows a short list of share targets. When one is tapped, it sends the current invitation's link
 * and expiry text through ShareHelper, then dismisses the hosting dialog if one was set. Without a
 * supplied list, the adapter builds two default entries: QQ friend at position 0 and WeChat friend
 * at position 1. The click handler dispatches on position, not on the entry, so a supplied list
 * must keep that order for its first two items. setInvitation must run before a tap for anything
 * to be shared, since both share branches skip when the link or text is null. It also copies the
 * bundled share image into the cache directory once.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareEntryAdapter extends BaseAdapter {

	public static final String CLASS_NAME = ShareEntryAdapter.class
			.getCanonicalName();

	private Activity context = null;

	private Handler handler;

	private List<MenuItem> shareEntries;

	private WaveBean invitation;

	private String invitationUrl = null;

	private String invitationContent = null;

	private String shareImagePath = null;

	// 分享缩略图的文件名
	private static String shareImageFileName = "share.png";

	// 对话框对象,用于在点击分享入口后关闭对话框
	private BaseFragment2 dialogFragment;

	public ShareEntryAdapter(Activity context, List<MenuItem> list) {

		this.context = context;
		handler = new Handler();

		if (list != null) {
			shareEntries = list;
		} else {
			shareEntries = createShareEntries();
		}

	}

	private List<MenuItem> createShareEntries() {

		List<MenuItem> mShareEntryList = new ArrayList<MenuItem>();

		// Texts and drawables are parallel arrays read with the same index, so both must keep the
		// same length and order.
		String[] itemTexts = {
				context.getResources().getString(
						R.string.discovery_invitation_share_qq_friend),
				context.getResources().getString(
						R.string.discovery_invitation_share_wechat_friend) };

		int[] itemDrawables = { R.drawable.ic_share_entry_qq,
				R.drawable.ic_share_entry_wechat };

		if (itemTexts != null) {
			for (int i = 0; i < itemTexts.length; i++) {
				MenuItem item = new MenuItem(itemDrawables[i], itemTexts[i]);
				mShareEntryList.add(item);
			}
		}
		return mShareEntryList;
	}

	@Override
	public int getCount() {

		return (shareEntries == null) ? 0 : shareEntries.size();
	}

	@Override
	public Object getItem(int idx) {

		return (shareEntries == null) ? null : shareEntries.get(idx);
	}

	@Override
	public long getItemId(int idx) {

		return idx;
	}

	public void setInvitation(WaveBean invitation) {
		this.invitation = invitation;

		if (this.invitation != null) {

			this.invitationUrl = invitation.getUrl();

			// The expiry time is converted to milliseconds, formatted as a date-time string and
			// substituted into the format resource to make the share body text.
			invitationContent = String
					.format(this.context
							.getResources()
							.getString(
									R.string.discovery_invitation_new_expired_time),
							TimeUtils.formatDateTime(TimeUtils
									.toMillis(invitation.getExpiredTime())));

			// The file name is appended to the cache directory string with no separator added
			// here.
			this.shareImagePath = PathUtils.getCacheDir() + shareImageFileName;

			// The copy's result is not checked here; on failure, prepareShareImage clears
			// shareImagePath itself.
			prepareShareImage();

		}
	}

	public void setDialogFragment(BaseFragment2 dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Positions past the end of the list return convertView unchanged, which may be null.
		if (position < shareEntries.size()) {
			ShareEntryViewHolder holder;

			// Only a null convertView is inflated, so any recycled view is expected to carry a
			// ShareEntryViewHolder tag.
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.share_entry_item, null, false);

				holder = new ShareEntryViewHolder();

				holder.iconButton = (ImageButton) convertView
						.findViewById(R.id.shareEntryIconImageButton);

				holder.nameText = (TextView) convertView
						.findViewById(R.id.shareEntryNameTextView);

				convertView.setTag(holder);
			} else {
				holder = (ShareEntryViewHolder) convertView.getTag();
			}

			MenuItem item = shareEntries.get(position);
			// The listener is rebuilt on every bind and captures the position, so the share target
			// follows the row index.
			final int clickPosition = position;
			holder.iconButton.setBackgroundResource(item.getDrawableId());
			holder.iconButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					final String title = context
							.getString(R.string.discovery_invitation_title);
					// Title and content are read when the tap happens, so a setInvitation call
					// made after binding still takes effect.
					final String content = invitationContent;
					switch (clickPosition) {
					case 0:
						// QQ好友
						if (invitationUrl != null
								&& invitationContent != null) {
							ShareHelper.shareToQq(context, title,
									content, invitationUrl,
									new IUiListener() {

										@Override
										public void onComplete(Object arg0) {
											ToastHelper
													.showToast(
															context,
															R.string.discovery_invitation_errcode_success);
										}

										@Override
										public void onError(UiError arg0) {
											Logger.error(
													arg0.errorMessage);
											ToastHelper
													.showToast(
															context,
															R.string.discovery_invitation_errcode_unknown);
										}

										@Override
										public void onCancel() {
											ToastHelper
													.showToast(
															context,
															R.string.discovery_invitation_errcode_cancel);
										}
									});
						}
						break;
					case 1:
						// 微信好友

						if (invitationUrl != null
								&& invitationContent != null) {
							ShareHelper.shareMusicToWeChat(context,
									title, content,
									invitationUrl);
						}

						break;
					default:
						break;
					}

					// The dialog is dismissed after any tap, including when sharing was skipped
					// because of a missing link or text or an unknown position.
					if (dialogFragment != null) {
						dialogFragment.dismiss();
					}
				}
			});

			holder.nameText.setText(item.getTextName());

		}
		return convertView;
	}

	/**
	 * copy绑定的缩略图
	 */
	private boolean prepareShareImage() {

		boolean result = false;

		// Returns false only when no path is set or the copy throws. An existing file counts as
		// success without its contents being checked.
		if (shareImagePath != null) {

			result = true;
			File file = new File(shareImagePath);

			// 图片不存在的话，复制一份出来
			if (!file.exists()) {
				InputStream is = null;
				FileOutputStream fos = null;

				try {
					is = context.getResources().openRawResource(
							R.raw.share);
					// The buffer is sized by available(), filled by one read call and then written
					// out in full.
					byte[] buffer = new byte[is.available()];
					// Read the entire resource into a local byte buffer.

					is.read(buffer);
					fos = new FileOutputStream(file);

					fos.write(buffer, 0, buffer.length);

					fos.close();
					is.close();
				} catch (IOException e) {
					result = false;
					// Clearing the path means later reads of shareImagePath see no share image
					// after a failed copy.
					shareImagePath = null;
					e.printStackTrace();
				} finally {
					// The finally block closes both streams again, which covers the case where the
					// try block stopped before reaching its own close calls.
					try {

						if (fos != null) {
							fos.close();
						}

						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}

		return result;

	}

	static class ShareEntryViewHolder {
		ImageButton iconButton;
		TextView nameText;
	}
	
}
