/*
 * Shows one invitation in a dialog with a front panel and a hidden share panel. Tapping the icon
 * asks ResidentManager for the invitation's wave file. The public play(path) then swaps the icon
 * for the visualizer and plays that file through AudioPlayer. Completion or error goes to
 * unlockPlayerCallback, which stops playback and returns to the front view. The first error after
 * each request re-posts the request with its final flag true; later errors show a toast.
 * setInvitation and setTitle are read in onActivityCreated, so they must be called before the
 * dialog is shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.InvitationCreateEvent;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.ui.widget.WaveVisualizer;

public class InvitationDialog extends BaseFragment2 implements View.OnClickListener, AdapterView.OnItemClickListener {

	public final static String TAG = InvitationDialog.class.getCanonicalName();

	private WaveBean invitation;
	private DialogCallback callback;
	private boolean hasPlayed = false;
	private String pendingUrl = null;
	private String title;

	private View frontView;
	private View shareView;
	private WaveVisualizer visualizer;
	private ImageView iconView;
	private TextView timeView;
	private TextView leftView;
	private TextView rightView;
	private TextView titleView;
	private GridView shareGrid;
	private TextView cancelView;

	private ShareEntryAdapter shareAdapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private PlaybackCallback unlockPlayerCallback;
	/**
	 * Null when nothing is playing. play creates it on demand, and stopPlaying clears it.
	 */
	private AudioPlayer player = null;

	private PlaybackCallback defaultPlayerCallback = new PlaybackCallback() {
		@Override
		public void onPlaybackCompleted(MediaPlayer mp) {
			showFront();
		}

		@Override
		public void onPlaybackError(MediaPlayer mp, int what, int extra) {
			ToastHelper.showToast(getActivity(), R.string.common_wave_player_fail);
			if (player != null) {
				player.stop();
				player = null;
			}
			showFront();
		}
	};

	public InvitationDialog() {

	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Unlike the creating dialog, this one closes on back presses and outside taps.
		setCancelable(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		// The root is inflated without a parent, so its own layout params are ignored; the window
		// is sized later in onActivityCreated.
		View view = inflater.inflate(R.layout.invitation_rotate, null);
		frontView = view.findViewById(R.id.newOKDialogView);
		frontView.setVisibility(View.VISIBLE);
		iconView = (ImageView) view.findViewById(R.id.iconImageView);
		visualizer = (WaveVisualizer) view.findViewById(R.id.visualizer);
		timeView = (TextView) view.findViewById(R.id.timeTextView);
		leftView = (TextView) view.findViewById(R.id.leftTextView);
		rightView = (TextView) view.findViewById(R.id.rightTextView);
		titleView = (TextView) view.findViewById(com.pelvetra.R.id.titleTextView);
		leftView.setText(R.string.general_konw);
		rightView.setText(R.string.general_forward);
		rightView.setTextColor(getResources().getColor(R.color.general_text_base_color));
		shareView = view.findViewById(R.id.shareDialogView);
		// The share panel starts hidden; setShowFront swaps the two panels.
		shareView.setVisibility(View.GONE);
		shareGrid = (GridView) view.findViewById(R.id.shareEntryGridView);
		cancelView = (TextView) view.findViewById(R.id.cancelTextView);

		// On a playback error, the first time it asks for the wave resource again with the final
		// flag true; after hasPlayed is set it shows a toast.
		unlockPlayerCallback = new PlaybackCallback() {

			@Override
			public void onPlaybackError(MediaPlayer mp, int what, int extra) {
				// Playback is stopped and the visuals are reset before deciding whether to retry
				// or show a toast.
				stopPlaying();
				if (hasPlayed) {
					ToastHelper.showToast(getContext(), R.string.general_wave_play);
				} else {
					WaveBean wave = UserSession.getInstance().getWave();
					// With no wave in the session, only a loading toast is shown and hasPlayed
					// stays false, so a later error can still retry.
					if (wave == null) {
						ToastHelper.showToast(getContext(), R.string.general_wave_loading);
					} else {
						ResidentManager mgr = ResidentManager.getInstance();
						// Uses the same URL and target file as requestWave (the download dir plus
						// a name derived from the URL), but with the final flag set to true.
						mgr.postEvent(InvitationCreateEvent.getVisitorWaveResource(
								2051L, invitation.getUrl(),
								PathUtils.getDownloadDir() + StreamUtils.toFileName(invitation.getUrl()), true));
						// Once set, later errors show the play toast instead of re-posting the
						// request.
						hasPlayed = true;
					}
				}
			}

			@Override
			public void onPlaybackCompleted(MediaPlayer mp) {
				stopPlaying();
			}
		};
		return view;
	}

	/**
	 * Deactivates the visualizer, restores the icon, then stops and drops the player. The next
	 * play call therefore builds a fresh player with unlockPlayerCallback attached.
	 */
	private void stopPlaying() {
		visualizer.deactivate();
		showFront();
		if (player != null) {
			player.stop();
			player = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// Each clickable view carries an Integer tag that onClick unboxes and switches on. Every
		// view wired to this listener needs such a tag.
		iconView.setTag(Integer.valueOf(273));
		rightView.setTag(Integer.valueOf(259));
		leftView.setTag(Integer.valueOf(261));
		iconView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		leftView.setOnClickListener(this);
		// Called before setAdapter so the share adapter exists. With no invitation, the adapter
		// stays null.
		setupShare();
		cancelView.setTag(Integer.valueOf(264));
		cancelView.setOnClickListener(this);
		shareGrid.setOnItemClickListener(this);
		shareGrid.setAdapter(shareAdapter);
		int btnWidth = getResources().getDimensionPixelSize(R.dimen.dialog_two_btn_width);
		// The window is twice the two-button width wide, and its height wraps the content.
		getDialog().getWindow().setLayout(btnWidth * 2, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public Dialog onCreateDialog(Bundle paramBundle) {
		setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
		Dialog dialog = super.onCreateDialog(paramBundle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// Only the visuals are reset here; the player itself is stopped in onDestroyView through
		// stopPlaying.
		showFront();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Playback is stopped before the views are torn down, while the visualizer and icon are
		// still referenced.
		stopPlaying();
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		int command = (Integer) view.getTag();
		switch (command) {
		case 273:
			// The icon only requests the wave file and returns before the callback.
			requestWave();
			return;
		case 259:
			// An expired invitation shows a toast and stops here. A valid one falls through to the
			// callback.
			if (!invitation.isValib()) {
				ToastHelper.showToast(getActivity(), R.string.discovery_invitation_expired);
				return;
			}
			break;
		case 264:
		// Cancel and the left button dismiss the dialog and still reach the callback below.
		case 261:
			dismiss();
			break;
		default:
			break;
		}
		if (callback != null) {
			// The callback gets this fragment's tag, not the command, together with the
			// invitation. Unknown commands reach it too.
			callback.onAction(getTag(), invitation);
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	private void setupShare() {
		if (invitation != null) {
			// The expiry time is converted to a date, formatted, and put into the expiry string
			// resource.
			String time = TimeUtils.formatDateTime(TimeUtils.toDate(invitation.getExpiredTime()));
			String strExpire = String.format(getString(R.string.discovery_invitation_new_expired_time), time);
			timeView.setText(strExpire);
			shareAdapter = new ShareEntryAdapter(getActivity(), null);
			shareAdapter.setInvitation(invitation);
			shareAdapter.setDialogFragment(this);

			// The title is applied only if setTitle ran before onActivityCreated.
			if (title != null) {
				titleView.setText(title);
			}
		}
	}

	public void setShowFront(boolean showFront) {

		if (showFront) {
			// The two panels are always set to opposite visibility. Needs onCreateView to have
			// run, or the views are still null.
			frontView.setVisibility(View.VISIBLE);
			shareView.setVisibility(View.GONE);
		} else {
			shareView.setVisibility(View.VISIBLE);
			frontView.setVisibility(View.GONE);
		}
	}

	public void setInvitation(WaveBean invitation) {
		this.invitation = invitation;
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	private void requestWave() {
		if (invitation == null) {
			// A null invitation gives a toast and no request.
			ToastHelper.showToast(getActivity(), R.string.general_invitaion_wave_not_exit);
		} else {
			// Each new request resets hasPlayed so the first playback error retries instead of
			// showing a toast.
			hasPlayed = false;
			ResidentManager mgr = ResidentManager.getInstance();
			mgr.postEvent(InvitationCreateEvent.getVisitorWaveResource(2051L,
					invitation.getUrl(), PathUtils.getDownloadDir() + StreamUtils.toFileName(invitation.getUrl()), false));
		}

	}

	public void play(String path) {
		showPlayer();
		visualizer.activate();
		// The first call creates the player with unlockPlayerCallback. Later calls reuse it,
		// pausing any playback in progress before loading the new path.
		if (player == null) {
			player = new AudioPlayer(null);
			player.setPlaybackCallback(unlockPlayerCallback);
		} else if (player.isPlaying()) {
			player.pause();
		}

		player.loadUrl(path);

		if (player != null) {
			player.play();
		}
		// The visualizer is activated both before and after play starts.
		visualizer.activate();
	}

	private void showPlayer() {
		// Hides the icon but keeps its space (INVISIBLE), while the visualizer takes its place and
		// starts animating.
		iconView.setVisibility(View.INVISIBLE);
		visualizer.setVisibility(View.VISIBLE);
		visualizer.start();
	}

	private void showFront() {
		iconView.setVisibility(View.VISIBLE);
		// The visualizer is stopped before it is removed from the layout, so it does not keep
		// running while hidden.
		visualizer.stop();
		visualizer.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards activity results to the share helper, so share actions started from this dialog
		// receive their results.
		ShareHelper.getTencent(getActivity()).onActivityResult(requestCode, resultCode, data);
	}

	public WaveBean getInvitation() {
		return invitation;
	}

	public void setTitle(String text) {
		this.title = text;
	}
}
