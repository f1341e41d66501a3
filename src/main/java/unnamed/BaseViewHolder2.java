/*
 * RecyclerView holder base that calls initView2 from its constructor, before any subclass field
 * initializers run; bindData fills the holder for each item.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder2 <T> extends RecyclerView.ViewHolder{

    public BaseViewHolder2(View itemView) {
        super(itemView);
        initView2(itemView);

    }

    /**
     * 初始化布局
     */
    protected   abstract void initView2( View itemView);

    /**
     * 绑定数据
     */
    public abstract void bindData(T data);
}
