/*
 * Lists ReviewsBean comments in a RecyclerView through data-bound rows showing avatar, nickname,
 * content and publish time. bindHolder compares each review's author id with the user returned by
 * UserModelImpl, and reveals the delete link only on the current user's own reviews. It hides the
 * like and reply-count views, and routes long presses and delete taps to the ReviewActionListener.
 * setReviews replaces the list and addReviews appends to it, each followed by a full
 * notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemReviewsBinding;
import android.databinding.DataBindingUtil;
import tw.solvetro.android.bean.ReviewsBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;

public class ReviewsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ReviewsBean> reviews;
    private ReviewActionListener listener;
    private UserModel userModel;

    public void bindHolder(final BindingViewHolder holder, int position){
        final ItemReviewsBinding binding = (ItemReviewsBinding) holder.getBinding();
        final ReviewsBean review=reviews.get(position);
        // Fetched on each bind; its id must be non-null for the author comparison below.
        UserBean user=userModel.getUser();
        int isAgree=0;
        int agreeCount=0;
        Drawable redZan=context.getResources().getDrawable(R.mipmap.zan_red);
        redZan.setBounds(0,0,redZan.getMinimumWidth(),redZan.getMinimumHeight());
        Drawable grayZan=context.getResources().getDrawable(R.mipmap.zan_gray);
        grayZan.setBounds(0,0,grayZan.getMinimumWidth(),grayZan.getMinimumHeight());
        // A null entry returns before any view is touched.
        if(review==null){
            return;
        }else{
            isAgree=review.getIsAgree();
            agreeCount=review.getAgreeCount();

            // With a picture URL, a failed load falls back to the default head image; without one,
            // the default head is loaded directly at 320x320.
            if(!BaseUtils.isEmpty(review.getUserPic())){
                Picasso.with(context).load(review.getUserPic()).placeholder(R.mipmap.loading).error(R.mipmap.my_head).
                        into(binding.imageHead);
            }else {
                Picasso.with(context).load(R.mipmap.my_head).resize(320,320).into(binding.imageHead);
            }

            binding.tvNickname.setText(review.getUserName());
            binding.tvContentReview.setText(review.getContent());
            binding.tvTimeReview.setText(review.getPubDate());
            binding.tvFollowCount.setText(review.getFollowCount()+"回复");

            // The delete link appears only on reviews whose author id equals the current user's
            // id. Both branches set visibility because rows are recycled.
            if(user.getId().equals(review.getUserId())){
                binding.tvDeleteReview.setVisibility(View.VISIBLE);
            }else {
                binding.tvDeleteReview.setVisibility(View.GONE);
            }

            // The like block and reply count are hidden on every row, even though the reply count
            // text was set above.
            binding.llZan.setVisibility(View.GONE);
            binding.tvFollowCount.setVisibility(View.GONE);

            binding.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClickLister(review,binding.rootLayout);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });

            binding.tvDeleteReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(review);
                }
            });

        }
    }

    public ReviewsAdapter(Context context, ReviewActionListener listener){
        this.context=context;
        this.listener=listener;
        reviews=new ArrayList<>();
        userModel=new UserModelImpl();
    }

    public void setReviews(List<ReviewsBean> reviews){
        this.reviews=reviews==null?new ArrayList<ReviewsBean>():reviews;
        notifyDataSetChanged();
    }

    public void addReviews(List<ReviewsBean> reviews){
        // The list is never null here, because the constructor and setReviews always assign one.
        this.reviews.addAll(reviews==null?new ArrayList<ReviewsBean>():reviews);
        notifyDataSetChanged();
    }

    public BindingViewHolder createHolder(ViewGroup parent,int viewType){
        LayoutInflater inflater=LayoutInflater.from(context);
        ItemReviewsBinding binding= DataBindingUtil.inflate(inflater,R.layout.item_reviews,parent,false);
        BindingViewHolder holder=new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Zero for both a null and an empty list.
        return reviews==null || reviews.size()==0? 0: reviews.size();
    }

    /**
     * Replaces the listener given at construction. The click handlers read this field when
     * clicked, so rows bound earlier also use the new listener.
     */
    public void setListener(ReviewActionListener listener){
        this.listener=listener;
    }
    public interface ReviewActionListener{
        void onAgreeClick(ReviewsBean reviews, int agreeType);
        void onFollowClick(ReviewsBean reviews);
        void onDeleteClick(ReviewsBean reviews);
        void onLongClickLister(ReviewsBean reviews,View view);
    }
}
