/*
 * Shows selectable room tags and tracks the chosen ones, matching tags by Id or name rather than
 * by object identity. setTagList and setOldTagList both resolve the selection against the current
 * tag list, so either order works: old tags given first are kept as given, then swapped for the
 * matching objects once setTagList arrives. Only user taps notify the listener; the two setters
 * just redraw.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Lease.LeaseMarkBean;

/**
 * 发布房源时可多选的房屋标签。编辑已有房源时，setOldTagList 传入的标签（按Id或名称匹配）预先勾选。
 * 每次勾选变化都把当前选中的全部标签交给OnTagClickListener。
 */
public class RoomTagAdapter extends RecyclerView.Adapter<RoomTagAdapter.TagHolder> {

    public interface OnTagClickListener {
        void onSelected(List<LeaseMarkBean> selected);
    }

    private Context context;
    private OnTagClickListener listener;
    private List<LeaseMarkBean> tags = new ArrayList<>();
    /**
     * Entries are objects from tags when a match exists. An old tag with no match in tags stays as
     * its own object.
     */
    private List<LeaseMarkBean> selected = new ArrayList<>();

    public RoomTagAdapter(Context context, OnTagClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 可选标签，已勾选的保留在新列表中能匹配上的那些
     */
    public void setTagList(List<LeaseMarkBean> tagList) {
        tags = tagList == null ? new ArrayList<LeaseMarkBean>() : tagList;
        // Anything selected that has no match in the new list is dropped: with Pet selected, a new
        // list without Pet leaves the selection empty.
        List<LeaseMarkBean> kept = new ArrayList<>();
        for (LeaseMarkBean tag : tags) {
            if (indexOf(selected, tag) >= 0) {
                kept.add(tag);
            }
        }
        selected = kept;
        notifyDataSetChanged();
    }

    /**
     * 预先勾选的标签（编辑时房源原有的标签）
     */
    public void setOldTagList(List<LeaseMarkBean> oldTags) {
        selected = new ArrayList<>();
        if (oldTags != null) {
            for (LeaseMarkBean old : oldTags) {
                int i = indexOf(tags, old);
                selected.add(i >= 0 ? tags.get(i) : old);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A match needs either a non-empty Id on the list item equal to tag's Id, or a non-null name
     * on the list item equal to tag's name. The first match wins, so a tag with an empty Id but
     * the name Pet still matches the list entry named Pet.
     */
    private static int indexOf(List<LeaseMarkBean> list, LeaseMarkBean tag) {
        for (int i = 0; i < list.size(); i++) {
            LeaseMarkBean item = list.get(i);
            boolean sameId = item.getId() != null && !item.getId().isEmpty() && item.getId().equals(tag.getId());
            boolean sameName = item.getName() != null && item.getName().equals(tag.getName());
            if (sameId || sameName) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_room_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        final LeaseMarkBean tag = tags.get(position);
        // Clears any checked-change listener before setChecked, so restoring a recycled row's
        // state raises no callback. Taps are handled by the click listener below.
        holder.cbTag.setOnCheckedChangeListener(null);
        holder.cbTag.setText(tag.getName());
        holder.cbTag.setChecked(indexOf(selected, tag) >= 0);
        holder.cbTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is taken before the toggle, so checking never adds a duplicate, and
                // unchecking removes the matched entry, which may be a different object than tag.
                int i = indexOf(selected, tag);
                if (((CheckBox) v).isChecked()) {
                    if (i < 0) {
                        selected.add(tag);
                    }
                } else if (i >= 0) {
                    selected.remove(i);
                }
                listener.onSelected(new ArrayList<>(selected));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        CheckBox cbTag;

        TagHolder(View itemView) {
            super(itemView);
            cbTag = itemView.findViewById(R.id.cb_tag);
        }
    }
}
