/*
 * Shows bulletins in a list, one row per BulletinBean, from a list the caller supplies and may
 * replace with setBulletins. getView reuses the BulletinHolder stored on a recycled row, or
 * inflates a new row and builds a holder. bindItem then has the holder set the clock text and the
 * unread dot, and sets the title and content itself. Read state drives the row's look: an unread
 * bulletin has its title, date and time views enabled and the dot visible, while a read one has
 * them disabled and the dot hidden.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;

import java.util.List;

public class BulletinAdapter extends BaseAdapter {

  private Context context;

  private List<BulletinBean> bulletins;

  public BulletinAdapter(Context context, List<BulletinBean> bulletins) {
    this.context = context;
    this.bulletins = bulletins;
  }

  /**
   * 绑定数据
   * 
   * @param holder
   * @param bean
   */
  private void bindItem(int position, BulletinHolder holder, BulletinBean bean) {
    holder.bindTime(position, bean);
    holder.setReadState(bean.isRead(), bean);
    holder.titleView.setEnabled(!bean.isRead());
    holder.titleView.setText(bean.getTitle());
    holder.dotView.setTag(bean);
    TextViewHelper.setText(holder.contentView, bean.getContent());
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows, so the list never asks getItem or getView for a row; those
    // two methods read the list without a null check.
    return null == bulletins ? 0 : bulletins.size();
  }

  @Override
  public Object getItem(int position) {
    return bulletins.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    BulletinBean bean = bulletins.get(position);
    // getItemViewType is not overridden, so BaseAdapter's default of 0 applies and every row uses
    // the same tag key.
    int type = getItemViewType(position);
    BulletinHolder holder;

    // holders are stored under a tag key offset by the view type
    if (null != convertView && null != convertView.getTag(2130838095 + type)) {
      holder = (BulletinHolder)convertView.getTag(2130838095 + type);
    } else {
      convertView = LayoutInflater.from(context).inflate(R.layout.bulletin_listitem_xzj, null);
      holder = new BulletinHolder(convertView);
    }
    bindItem(position, holder, bean);
    // The holder is stored even when it was reused, so a freshly inflated row carries it the next
    // time it is recycled.
    convertView.setTag(2130838095 + type, holder);
    return convertView;
  }

  /**
   * Only replaces the reference; the caller must call notifyDataSetChanged for the rows to be
   * rebuilt.
   */
  public void setBulletins(List<BulletinBean> mData) {
    bulletins = mData;
  }

  /**
   * 公告items
   */
  static class BulletinHolder extends BaseViewHolder2 {
    TextView titleView;

    ImageView dotView;

    TextView timeView;

    TextView dateView;

    TextView contentView;

    public BulletinHolder(View rootView) {
      super(rootView);
      this.titleView = (TextView)rootView.findViewById(com.pelvetra.R.id.titleTextView);
      this.dateView = (TextView)rootView.findViewById(R.id.dateTextView);
      this.timeView = (TextView)rootView.findViewById(R.id.timeTextView);
      this.dotView = (ImageView)rootView.findViewById(R.id.circleImageView);
      this.contentView=(TextView)rootView.findViewById(R.id.contentTextView);
    }

    @Override
    protected void initView2(View itemView) {
    }

    /**
     * The adapter binds a row through bindTime and setReadState instead.
     */
    @Override
    public void bindData(Object data) {
    }

    public void bindTime(int position, BulletinBean bean) {
      // The bulletin's time string is parsed once; only its clock part is shown, because the date
      // view is cleared below.
      long datetime = TimeUtils.parseTime(bean.getTime());
      dateView.setEnabled(!bean.isRead());
      timeView.setEnabled(!bean.isRead());
      dateView.setText("");
      timeView.setText(TimeUtils.formatClock(datetime));
    }

    public void setReadState(boolean isRead, BulletinBean bean) {
      if (isRead) {
        // INVISIBLE keeps the dot's space in the layout, so read rows do not shift their other
        // views.
        dotView.setVisibility(View.INVISIBLE);
      } else {
        dotView.setVisibility(View.VISIBLE);
      }
    }
  }
}
