/*
 * Binds ShopEvaluationBean rows: head picture, name, rating, text, date with spec name, and an
 * optional strip of pictures. setList replaces the rows and addList appends to them. setShowAll
 * switches between the full list and the preview, and getItemCount and onBindViewHolder both read
 * the flag. Pictures are built as ImageViews at bind time, one per comma-separated URL.
 */
package app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.ShopEvaluationBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ScreenUtils;

/**
 * Goods evaluations. With showAll false it is a short preview: at most two rows, the text cut to
 * three lines and no pictures.
 */
public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationHolder> {

    /**
     * This is the number of rows getItemCount allows in preview mode.
     */
    private static final int PREVIEW_COUNT = 2;

    private Context context;
    private List<ShopEvaluationBean> list = new ArrayList<>();
    private boolean showAll = true;

    public EvaluationAdapter(Context context) {
        this.context = context;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public void setList(List<ShopEvaluationBean> list) {
        this.list = list == null ? new ArrayList<ShopEvaluationBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Rows are appended to the held list. After setList, that is the caller's own list, so it
     * grows too.
     */
    public void addList(List<ShopEvaluationBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public EvaluationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluationHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluation, parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluationHolder holder, int position) {
        ShopEvaluationBean bean = list.get(position);
        // An empty picture field shows the default head and starts no load.
        if (BaseUtils.isEmpty(bean.getUserPic())) {
            holder.head.setImageResource(R.mipmap.default_head_user);
        } else {
            Picasso.with(context).load(bean.getUserPic()).error(R.mipmap.default_head_user).into(holder.head);
        }
        holder.userName.setText(bean.getUserName());
        holder.rating.setRating(bean.getRating());
        holder.content.setText(bean.getContent());
        // Integer.MAX_VALUE lifts the limit in full mode; a recycled row needs this reset after a
        // preview bind.
        holder.content.setMaxLines(showAll ? Integer.MAX_VALUE : 3);
        // A spec name is appended after two spaces. For example, a date D and the spec Red show as
        // "D  Red".
        String spec = BaseUtils.isEmpty(bean.getSpecName()) ? "" : "  " + bean.getSpecName();
        holder.date.setText(bean.getEvaluationDate() + spec);

        // Rows are recycled, so the pictures of an earlier bind are removed before new ones are
        // added.
        holder.images.removeAllViews();
        if (showAll && !BaseUtils.isEmpty(bean.getImages())) {
            // Each picture is a 72 dp square with a 4 dp gap on its right.
            int size = (int) ScreenUtils.dp2px(context, 72);
            for (String url : bean.getImages().split(",")) {
                // Empty pieces, such as the middle one in "a,,b", are skipped.
                if (BaseUtils.isEmpty(url)) {
                    continue;
                }
                ImageView image = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(0, 0, (int) ScreenUtils.dp2px(context, 4), 0);
                image.setLayoutParams(lp);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(context).load(url).error(R.mipmap.ic_default_adimage).into(image);
                holder.images.addView(image);
            }
        }
        // The strip is hidden whenever no picture was added. That covers preview mode, an empty
        // field, and a field made only of commas.
        holder.images.setVisibility(holder.images.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // For example, five evaluations show two rows in preview mode and five in full mode.
        return showAll ? list.size() : Math.min(list.size(), PREVIEW_COUNT);
    }

    static class EvaluationHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView userName;
        RatingBar rating;
        TextView content;
        LinearLayout images;
        TextView date;

        EvaluationHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.iv_head);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            rating = (RatingBar) itemView.findViewById(R.id.rating);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            images = (LinearLayout) itemView.findViewById(R.id.ll_images);
            date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
