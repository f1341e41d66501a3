package unnamed;

import android.view.View;

/**
 * ViewHolder工厂
 */
public interface ViewHolderFactory {

    /**
     * Builds a holder for an inflated item view.
     */
    BaseViewHolder2 createHolder(View itemView);

    /**
     * Layout id of the item view that is inflated for each holder.
     */
    int getLayoutId();
}
