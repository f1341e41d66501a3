/*
 * ListDialog that passes its title and item adapter to the parent unchanged and swaps in only the
 * reason list layout through getLayoutId.
 */
package unnamed;

import android.content.Context;

import com.allwell.xzj.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ListDialog;

public class ReasonListDialog<T> extends ListDialog<T> {
    public ReasonListDialog(Context context, String title, ItemAdapter<T> adapter) {
        super(context, title, adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_list_reason;
    }
}
