/*
 * Binds finished repair requests to rows on top of a base recycler adapter. createViewHolder
 * inflates a row and wraps it in a RepairDoneHolder, and bindViewHolder casts each holder and item
 * and fills them through bindRepair. Each row shows the repair type, finish date, creation date
 * and time, and an evaluation label whose state depends on whether the order has been commented.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairOrder;

import java.util.List;

/**
 * 已完成适配器
 */
public class RepairDoneAdapter extends BaseRecyclerAdapter {
  private Context context;

  public RepairDoneAdapter(Context context, List<RepairBean> datas) {
    this.context = context;
  }

  @Override
  public BaseViewHolder2 createViewHolder(ViewGroup parent) {
    return newHolder(parent);
  }

  @Override
  public void bindViewHolder(BaseViewHolder2 holder, Object bean) {
    // The casts require the holders passed in to come from createViewHolder and every item to be a
    // RepairBean.
    bindRepair((RepairDoneHolder)holder, (RepairBean)bean);
  }

  /**
   * 创建一个新的Holder
   * 
   * @param parent
   * @return
   */
  public RepairDoneHolder newHolder(ViewGroup parent) {
    View root = LayoutInflater.from(context).inflate(R.layout.repair_listitem_done, null);
    return new RepairDoneHolder(root);
  }

  /**
   * 绑定数据
   * 
   * @param holder
   * @param repair
   */
  public void bindRepair(RepairDoneHolder holder, RepairBean repair) {
    RepairBase repairBase = repair.getRepairBase();
    RepairOrder order = repair.getRepairOrders();
    holder.typeView.setText(repairBase.getRepairType().getName());
    // The finish date comes from the repair order, while the creation date and time below come
    // from the repair base, each parsed and then formatted separately.
    holder.doneTimeView.setText(TimeUtils.formatDate(TimeUtils.parseTime(order.getFinishTime())));
    holder.dateView.setText(TimeUtils.formatDate(TimeUtils.parseTime(repairBase.getCreateTime())));
    holder.timeView.setText(TimeUtils.formatTime(TimeUtils.parseTime(repairBase.getCreateTime())));
    // The urge view carries the whole repair, so a handler holding only that view can tell which
    // repair was tapped.
    holder.urgeView.setTag(repair);
    // A commented order shows a disabled view with the already-evaluated text; otherwise the view
    // is enabled and shows the evaluate text.
    holder.urgeView.setEnabled(!order.isCommented());
    holder.urgeView.setText(order.isCommented() ? R.string.life_repair_detail_has_eval
        : R.string.life_repair_detail_eval);
  }

  /**
   * 已完成Viewholder
   */
  public static class RepairDoneHolder extends BaseViewHolder2 {
    TextView typeView;
    TextView timeView;
    TextView dateView;
    TextView doneTimeView;
    TextView urgeView;

    public RepairDoneHolder(View root) {
      super(root);
      this.dateView = (TextView)root.findViewById(R.id.dateTextView);
      this.timeView = (TextView)root.findViewById(R.id.timeTextView);
      this.typeView = (TextView)root.findViewById(R.id.typeTextView);
      this.doneTimeView = (TextView)root.findViewById(R.id.doneTimeTextView);
      this.urgeView = (TextView)root.findViewById(R.id.urgeTextView);
    }
  }

}
