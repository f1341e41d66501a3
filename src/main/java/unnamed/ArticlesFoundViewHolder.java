/*
 * Binds a found-article entry to a list row that shows its position number in a tinted circle, its
 * title and its description. The circle's tint cycles through three colours by position. Tapping
 * the row opens the article's detail page through CordovaUtils.newPage, with a path built from the
 * article id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.ArticlesFoundBean;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

public class ArticlesFoundViewHolder extends BaseViewHolder2<ArticlesFoundBean> {

    private Context context;
    private TextView indexView;
    private TextView titleView;
    private TextView descView;
    private View root;


    public ArticlesFoundViewHolder(View root) {
        super(root);
        context = root.getContext();
    }

    @Override
    protected void initView2(View root) {
        indexView = (TextView) root.findViewById(R.id.text_index);
        titleView = (TextView) root.findViewById(R.id.text_title);
        descView = (TextView) root.findViewById(R.id.text_desc);
        this.root = root;
    }

    @Override
    public void bindData(final ArticlesFoundBean articlesFoundBean) {
        // The position is both the number shown and the key for the colour. For example, 4 % 3 = 1
        // gives the first tint, 5 gives the second and 6 gives the third. A negative position
        // matches none of the three checks and keeps the current background.
        int posi = articlesFoundBean.getPosition();

        if(posi%3==1){
            indexView.setBackground(DrawableTintHelper.tintDrawable(
                    context.getResources().getDrawable(R.drawable.home_page_found_index_circle),
                    Color.parseColor("#FF9310"))
            );
        }
        if(posi%3==2){
            indexView.setBackground(DrawableTintHelper.tintDrawable(
                    context.getResources().getDrawable(R.drawable.home_page_found_index_circle),
            Color.parseColor("#2DB1EE"))
            );
        }
        if(posi%3==0){
            indexView.setBackground(DrawableTintHelper.tintDrawable(
                    context.getResources().getDrawable(R.drawable.home_page_found_index_circle),
            Color.parseColor("#DF42E0"))
            );
        }
        indexView.setText(String.valueOf(posi));

        titleView.setText(articlesFoundBean.getTitle());
        descView.setText(articlesFoundBean.getArticlesDescribe());
        // The lambda captures this bean, so a recycled row always opens the article bound to it
        // last.
        root.setOnClickListener(v -> openDetail(articlesFoundBean, v));
    }

    /**
     * Builds the path from the fixed prefix and the id, so id 42 gives
     * "articlesFoundDetailForApp/42". It needs only the view's context and none of the holder's
     * fields.
     */
    static void openDetail(ArticlesFoundBean articlesFoundBean, View root) {
        CordovaUtils.newPage(root.getContext(), "articlesFoundDetailForApp/" + String.valueOf(articlesFoundBean.getId()));
    }
}
