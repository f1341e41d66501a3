/*
 * Generic RecyclerView adapter over a list, with subclasses supplying holders and binding while
 * this class routes item clicks. Each bound item view carries its data item as the view tag and
 * its layout position under R.id.position. One shared click listener reads both back and hands
 * them to the OnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allwell.xzj.resident.R;

import java.util.List;

public abstract class BaseRecyclerAdapter2<K, V extends RecyclerView.ViewHolder> extends
		RecyclerView.Adapter<V> {
	private List<K> data;
	private Context context;
	private unnamed.BaseRecyclerAdapter2.OnItemClickListener<K> itemListener;

	public BaseRecyclerAdapter2(Context context, List<K> data, unnamed.BaseRecyclerAdapter2.OnItemClickListener<K> itemListener) {
		super();
		this.data = data;
		this.context = context;
		this.itemListener = itemListener;
		// One listener is shared by all item views; it relies on the tags set in onBindViewHolder
		// and does nothing when no item listener was given.
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null)
					itemListener.onItemClick((Integer) v.getTag(R.id.position), (K) (v.getTag() == null ? null : v
							.getTag()));
			}
		};
	}

	public View inflateItemView(int layoutresid, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(layoutresid, parent, false);
	}

	public K getItem(int position) {
		return data.get(position);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public final void onBindViewHolder(V holder, int position) {
		onBindItem(holder, getItem(position), position);
		holder.itemView.setTag(getItem(position));
		// The position is captured at bind time, so a click reports where the view was when it was
		// last bound.
		holder.itemView.setTag(R.id.position, holder.getLayoutPosition());
	}

	@Override
	public final V onCreateViewHolder(ViewGroup parent, int viewType) {
		V holder = onCreateItemHolder(parent, viewType);
		holder.itemView.setOnClickListener(clickListener);
		return holder;
	}

	@Override
	public int getItemCount() {
		// A null list reports zero items rather than failing.
		return data == null ? 0 : data.size();
	}

	public void setData(List<K> datas) {
		data = datas;
		notifyDataSetChanged();
	}

	public abstract void onBindItem(V holder, K t, int position);

	public abstract V onCreateItemHolder(ViewGroup parent, int viewType);

	private View.OnClickListener clickListener;

	/**
	 * item点击事件回调
	 * 
	 * @param <K>
	 */
	public interface OnItemClickListener<K> {
		public void onItemClick(int position, K t);
	}

	public List<K> getData() {
		return data;
	}

	
	
	
}
