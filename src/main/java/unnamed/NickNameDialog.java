/*
 * Builds a fragment dialog for editing the nickname. setNickName and setDialogCallback are read in
 * onCreateView, so they must be called before the view is created. That view is a panel with a
 * single-line field prefilled with the name, plus cancel and OK buttons. Cancel dismisses first
 * and then reports.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Edits the nickname, starting from the current one. OK hands the text entered to the callback's
 * onConfirm (the screen closes the dialog); cancel closes it and calls onCancel.
 */
public class NickNameDialog extends BaseFragment2 {

    private String nickName;
    private DialogCallback callback;
    private EditText nameView;

    public NickNameDialog() {
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDialogCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = createPanel();

        nameView = new EditText(getContext());
        nameView.setSingleLine(true);
        nameView.setText(nickName);
        // Guarded because a null name has no length; setText(null) just leaves the field empty.
        // Otherwise the cursor goes after the last character.
        if (nickName != null) {
            nameView.setSelection(nickName.length());
        }
        root.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addCancelOkButtons(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    // Both callbacks pass null as their first argument.
                    callback.onCancel(null);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so " abc " arrives as "abc" and an all-blank entry as "".
                // With no callback set, OK does nothing and the dialog stays open.
                if (callback != null) {
                    callback.onConfirm(null, nameView.getText().toString().trim());
                }
            }
        });
        return root;
    }
}
