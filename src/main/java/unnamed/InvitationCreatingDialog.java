/*
 * Shows a fixed-width, untitled dialog that cannot be cancelled and holds a wave visualizer. The
 * visualizer starts when the view is built, is started and activated again on resume, and is
 * stopped on pause. So it runs only while the fragment is in the foreground.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.allwell.xzj.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.WaveVisualizer;

public class InvitationCreatingDialog extends BaseFragment2 implements View.OnClickListener {

	public final static String TAG = InvitationCreatingDialog.class.getCanonicalName();

	private WaveVisualizer visualizer;

	public InvitationCreatingDialog() {

	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		int width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
		// Runs after the dialog exists, so its window can be sized. The width comes from a
		// dimension resource and the height wraps the content.
		getDialog().getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Back presses and outside taps do not close this dialog; it must be dismissed from code.
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle paramBundle) {
		// The style is set before super.onCreateDialog builds the dialog, so the created dialog
		// uses it.
		setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
		Dialog dialog = super.onCreateDialog(paramBundle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater infalter, ViewGroup parent, Bundle bundle) {
		View view = infalter.inflate(R.layout.invitation_creating, null);
		visualizer = (WaveVisualizer) view.findViewById(R.id.visualizer);
		visualizer.start();
		return view;
	}

	@Override
	public void onClick(View view) {
		((Integer) view.getTag()).intValue();
	}

	@Override
	public void onResume() {
		super.onResume();
		visualizer.start();
		visualizer.activate();
	}

	@Override
	public void onPause() {
		super.onPause();
		visualizer.stop();
	}
}
